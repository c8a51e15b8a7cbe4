/*
 * Lists the current home's scenes, lets the user check one, and on Save turns checked scenes into
 * scene-trigger actions posted through EventBus. Control runs from startRefresh to onRefresh, then
 * getScenes; the response is parsed into datas and handed to the adapter with setRefreshData.
 * convert draws each row's check mark from isCheck, and checkPos makes a tap check exactly one
 * row. A sceneId passed to actionStart pre-checks the matching scene when the list loads.
 */
package com.zensavex.main.smart.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zensavex.Api
import com.zensavex.R
import com.zensavex.base.BaseAdapter
import com.zensavex.base.BaseMyActivity
import com.zensavex.base.util.listener.MyIotCallListener
import com.zensavex.base.util.listener.OnBaseAdapterListener
import com.zensavex.bean.BaseSceneList
import com.zensavex.http.RxIotUtil
import com.zensavex.main.smart.bean.Action
import com.zensavex.main.smart.hash.AddSceneActionKey
import com.zensavex.main.smart.hash.AddSceneActionKeyAndValue
import com.zensavex.util.EventBusUtil
import com.zensavex.util.SpUtils
import java.util.ArrayList
import java.util.HashMap

/**
 * 添加任务 选择场景
 */
class SelectSceneActivity : BaseMyActivity() {
    /**
     * Assigned in init before startRefresh, so the success callback in getScenes can read it.
     */
    private lateinit var sceneId: String
    companion object {
        fun actionStart(activity: Activity, sceneId: String) {
            val intent = Intent(activity, SelectSceneActivity::class.java)
            intent.putExtra("sceneId", sceneId)
            activity.startActivity(intent)
        }
    }

    override fun getLayout(savedInstanceState: Bundle?): Int {
        return R.layout.activity_select_scene
    }

    var datas: MutableList<BaseSceneList.ScenesBean> = mutableListOf()
    private lateinit var sceneAdapter: BaseAdapter<BaseSceneList.ScenesBean>
    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)

        sceneId = intent.getStringExtra("sceneId")
        setTitle("选择场景", "保存", object : RightClickListener {
            override fun onRightClick() {
                // One AddSceneActionKeyAndValue is built for each checked bean; the list is empty
                // if nothing is checked, and it is still sent.
                val list = ArrayList<AddSceneActionKeyAndValue>()
                for (bean in datas) {
                    if (bean.isCheck) {
                        val action = Action()
                        val param = Action.Param()
                        param.sceneId = bean.id
                        // Every action built here uses this trigger uri, with the scene id as the
                        // only parameter set.
                        action.uri = "action/scene/trigger"
                        action.params = param

                        // The key carries the scene's display data (name, description, icon)
                        // alongside its id.
                        val key = AddSceneActionKey()
                        key.sceneAction = true
                        key.sceneName = bean.name
                        key.sceneDes = bean.description
                        key.sceneId = bean.id
                        key.sceneIcon = bean.icon

                        val actionKey = ArrayList<Action>()
                        actionKey.add(action)

                        // The value side wraps the single trigger action in its own list.
                        val keyAndValue = AddSceneActionKeyAndValue(key, actionKey)

                        list.add(keyAndValue)
                    }
                }
                // Subscribers to event code 11 receive the list.
                EventBusUtil.sendModel(11, list)
                // AddTaskActivity is finished as well, so after saving, both the task-kind picker
                // and this screen close.
                ActivityUtils.finishActivity(AddTaskActivity::class.java)
                finish()
            }
        })
        sceneAdapter = BaseAdapter.Builder<BaseSceneList.ScenesBean>(findViewById(R.id.rv_list), mActivity, R.layout.adapter_select_scene).build(object : OnBaseAdapterListener<BaseSceneList. ScenesBean> {
            override fun convert(holder: BaseViewHolder, bean: BaseSceneList.ScenesBean) {
                val imageView = holder.getView<ImageView>(R.id.img_head)
                Glide.with(mActivity).load(bean.icon).into(imageView)
                holder.setText(R.id.tv_title, bean.name).setText(R.id.tv_content, bean.description)
                if (bean.isCheck) {
                    holder.getView<ImageView>(R.id.img_check).visibility = View.VISIBLE
                } else {
                    holder.getView<ImageView>(R.id.img_check).visibility = View.GONE
                }
                // adapterPosition is read at click time, so the index matches the row's current
                // position in datas.
                holder.itemView.setOnClickListener { checkPos(holder.adapterPosition) }
            }
        })
        setRefresh(findViewById<SmartRefreshLayout>(R.id.smartRefresh), false)
        // The refresh flow calls onRefresh with a page number, which loads that page through
        // getScenes.
        startRefresh()
    }

    internal fun checkPos(pos: Int) {
        // Every bean is cleared before the tapped one is set, keeping a single selection. Example:
        // with index 0 checked, tapping index 2 leaves only 2 checked. notifyDataSetChanged then
        // redraws all rows.
        for (i in datas.indices) {
            datas[i].isCheck = false
        }
        datas[pos].isCheck = true
        sceneAdapter.notifyDataSetChanged()
    }

    override fun onRefresh(page: Int) {
        super.onRefresh(page)
        getScenes(page)
    }
    private fun getScenes(page: Int) {
        // The request sends catalogId "0", the page number, a page size of 30, and the home id
        // stored by SpUtils.
        val map = HashMap<String, Any>()
        map.put("catalogId", "0")
        map.put("pageNo", page)
        map.put("pageSize", 30)
        var homeId: String = SpUtils.getHomeId()
        map.put("homeId", homeId)

        RxIotUtil().iotRequest(Api.sceneList, map, object : MyIotCallListener(mPublicConfig) {
            override fun onHttpSuccess(data: String) {
                var s: String = data
                val json: Gson = Gson()
                val sceneList: BaseSceneList = json.fromJson(s, BaseSceneList::class.java)
                // datas is replaced by this response's scenes, and checkPos and the Save handler
                // read the replacement.
                datas = sceneList.scenes
                for (bean in datas) {
                    // With sceneId "abc", only a bean whose id equals "abc" is pre-checked. With
                    // the empty string that AddTaskActivity passes, nothing is checked.
                    if (sceneId.isNotEmpty()) {
                        if (sceneId.equals(bean.id)) {
                            bean.isCheck = true
                        }
                    }
                }
                setRefreshData(sceneAdapter, datas)
            }
        })
    }

}
