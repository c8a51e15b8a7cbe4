/*
 * Lets the user build a smart-scene trigger condition for a curtain device, either from a position
 * on a seek bar or from an open/close mode picked in a list. On init it reads the device and any
 * earlier conditions from the intent, wires up the seek bar and the list, and then fetches the
 * device's thing model. The response sets the seek bar range, fills the mode list and restores the
 * earlier selection. The seek bar and the mode list stay in step through the shared curtainModes
 * list: the ends of the bar check a mode, and tapping a mode moves the bar. Saving replaces
 * conditions with one entry, posts it with event code 10 and finishes the device-selection and
 * add-condition screens.
 */
package com.zensavex.main.smart.activity.condition

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.zensavex.Api
import com.zensavex.R
import com.zensavex.base.BaseAdapter
import com.zensavex.base.BaseMyActivity
import com.zensavex.base.util.listener.MyIotCallListener
import com.zensavex.base.util.listener.OnBaseAdapterListener
import com.zensavex.http.RxIotUtil
import com.zensavex.main.smart.activity.AddConditionActivity
import com.zensavex.main.smart.activity.SelectDeviceListActivity
import com.zensavex.main.smart.adapter.CurtainPanelAdapter
import com.zensavex.main.smart.bean.BaseDeviceProperty
import com.zensavex.main.smart.bean.ConditionProperty
import com.zensavex.main.smart.bean.CurtainMode
import com.zensavex.main.smart.bean.CurtainProperty
import com.zensavex.main.smart.bean.SceneDeviceList
import com.zensavex.main.smart.bean.SwitchModel
import com.zensavex.main.smart.hash.AddConditionKeyAndValue
import com.zensavex.main.smart.hash.AddSceneActionKey
import com.zensavex.util.EventBusUtil
import com.zensavex.util.Ts
import com.zensavex.view.SpaceItemDecoration

import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap

import com.chad.library.adapter.base.viewholder.BaseViewHolder

import android.view.View

class ConditionCurtainPanelActivity : BaseMyActivity() {
    /**
     * Holds only the writable ("rw") properties from the thing model. The save loop runs once per
     * entry, so an empty list makes saving show the prompt instead.
     */
    private val properties: MutableList<CurtainProperty?> = ArrayList()
    /**
     * Built from the CurtainOperation specs. Index 0 is the "two" spec with value "1", and index 1
     * is the "one" spec with value "0". The seek bar listener indexes by this order.
     */
    private val curtainModes: MutableList<CurtainMode> = ArrayList()
    /**
     * Starts with the conditions passed in and is used to restore the earlier selection. On save
     * it is cleared, rebuilt and sent in the event.
     */
    var conditions: MutableList<ConditionProperty?> = ArrayList()
    override fun getLayout(savedInstanceState: Bundle?): Int {
        return R.layout.activity_condition_curtain_panel
    }

    /**
     * The type adapter registered for BaseDeviceProperty decides what objects the thing-model
     * properties become, and getThingModel casts them to CurtainProperty.
     */
    var gson: Gson = GsonBuilder().setDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss'.'SSS'Z'")
        .registerTypeAdapter(BaseDeviceProperty::class.java, CurtainPanelAdapter())
        .create()
    /**
     * Assigned only when the intent carries a "device" extra. getThingModel and the save click
     * both read it.
     */
    private lateinit var actionDevice: SceneDeviceList.ActionDevice
    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)
        findViewById<SeekBar>(R.id.seekBar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The listener can fire before the thing model arrives, while curtainModes is
                // still empty and indexing it would fail.
                if (curtainModes.size != 0) {
                    // Fully closed / fully open positions select the matching operation mode
                    when (progress) {
                        // Progress 0 checks index 1 (value "0") and progress 100 checks index 0
                        // (value "1"). For example, dragging to 100 marks the value "1" mode.
                        0 -> {
                            curtainModes[0].isCheck = false
                            curtainModes[1].isCheck = true
                        }

                        100 -> {
                            curtainModes[1].isCheck = false
                            curtainModes[0].isCheck = true
                        }

                        else -> {
                            // A position between the ends clears every mode, so saving takes the
                            // CurtainPosition branch.
                            for (mode in curtainModes) {
                                mode.isCheck = false
                            }
                        }
                    }
                    adapter.notifyDataSetChanged()
                }
                findViewById<TextView>(R.id.tv_progress).text = "" + progress
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        if (intent.getSerializableExtra("device") != null) {
            actionDevice = intent.getSerializableExtra("device") as SceneDeviceList.ActionDevice
        }
        if (intent.getSerializableExtra("conditions") != null) {
            conditions = intent.getSerializableExtra("conditions") as MutableList<ConditionProperty?>
        }
        // The right button saves. It copies the device identity into the action and then builds
        // exactly one condition from the current UI state.
        setTitle("窗帘电机", "保存", object : BaseMyActivity.RightClickListener {
            override fun onRightClick() {
                var act_pos = 0
                var title = ""
                val action = AddSceneActionKey()
                action.deviceName = actionDevice.deviceName
                action.iotId = actionDevice.iotId
                action.productKey = actionDevice.productKey
                action.deviceNickName = actionDevice.nickName
                action.productImage = actionDevice.image
                // Cleared first so the result holds only what this screen selected and never the
                // incoming conditions.
                conditions.clear()
                for (i in properties.indices) {
                    // Once one condition is added, this check stops any more, so at most one
                    // results whatever the property count. For example, two writable properties
                    // still yield one condition.
                    if (conditions.size != 1) {
                        // Progress strictly between 0 and 100 gives a CurtainPosition condition
                        // whose value is the progress. For example, 40 gives compare value "40"
                        // and title "窗帘位置40%".
                        if (!(findViewById<SeekBar>(R.id.seekBar).progress == 0 || findViewById<SeekBar>(R.id.seekBar).progress == 100)) {
                            title = "窗帘位置" + findViewById<SeekBar>(R.id.seekBar).progress + "%"
                            val params =
                                ConditionProperty.Params(actionDevice.productKey, actionDevice.deviceName, "CurtainPosition", "==", findViewById<SeekBar>(R.id.seekBar).progress.toString(), title , title, "", "")
                            val property =
                                ConditionProperty("condition/device/property", params)
                            conditions.add(property)
                        } else {
                            // At 0 or 100, the checked mode's name picks the value and title. If
                            // no checked name matches, act_pos stays 0 and the title stays empty,
                            // giving the label "窗帘".
                            for (j in curtainModes.indices) {
                                if(curtainModes[j].isCheck) {
                                    when(curtainModes[j].name) {
                                        "开窗帘"-> {
                                            title = "打开"
                                            act_pos = 1
                                        }
                                        "关窗帘"-> {
                                            title = "关闭"
                                            act_pos = 0
                                        }
                                        "暂停窗帘" -> {
                                            title = "暂停"
                                            act_pos = 2
                                        }
                                    }
                                }
                            }
                            val params = ConditionProperty.Params(
                                actionDevice.productKey,
                                actionDevice.deviceName,
                                "CurtainOperation",
                                "==",
                                act_pos.toString(),
                                title,
                                "窗帘"+title,
                                "",
                                ""
                            )
                            val property =
                                ConditionProperty("condition/device/property", params)
                            conditions.add(property)
                        }
                    }
                }
                // This is empty when properties is empty, that is, before the thing model loads or
                // when it has no writable property.
                if (conditions.size == 0) {
                    Ts.show("请先选择设备属性")
                } else {
                    // Posts the action and conditions under code 10, then finishes the picker
                    // screens and this one.
                    EventBusUtil.sendModel(10, AddConditionKeyAndValue(action, conditions))
                    ActivityUtils.finishActivity(SelectDeviceListActivity::class.java)
                    ActivityUtils.finishActivity(AddConditionActivity::class.java)
                    finish()
                }
            }
        })
        findViewById<RecyclerView>(R.id.rv_mode).addItemDecoration(SpaceItemDecoration(ConvertUtils.dp2px(1f), 1))
        // Assigned before getThingModel so that the response callback can hand it the mode list.
        adapter = BaseAdapter.Builder<CurtainMode>(findViewById(R.id.rv_mode), mActivity, R.layout.item_operate_curtain)
            .build(object : OnBaseAdapterListener<CurtainMode> {
                override fun convert(helper: BaseViewHolder, item: CurtainMode) {
                    val imgSelect = helper.getView<ImageView>(R.id.img_select)
                    if (item.isCheck) {
                        imgSelect.visibility = View.VISIBLE
                    } else {
                        imgSelect.visibility = View.GONE
                    }
                    helper.setText(R.id.tv_mode, item.name)
                    // Rebound on every convert and reads adapterPosition at click time. Setting
                    // the progress triggers onProgressChanged, which checks the matching mode
                    // again. Value "2" only shows a toast.
                    helper.itemView.setOnClickListener {
                        checkPos(helper.adapterPosition)
                        when (item.value) {
                            "0" -> findViewById<SeekBar>(R.id.seekBar).progress = 0
                            "1" -> findViewById<SeekBar>(R.id.seekBar).progress = 100
                            "2" -> Ts.show("暂停")
                        }
                    }
                }
            })
        getThingModel()
    }
    /**
     * Keeps a single selection: it unchecks all modes, checks the one at pos and redraws. pos must
     * be a valid index into curtainModes.
     */
    fun checkPos(pos: Int) {
        for (j in 0 until curtainModes.size) {
            curtainModes[j].isCheck  = false
        }
        curtainModes[pos].isCheck = true
        adapter.notifyDataSetChanged()
    }

    private lateinit var adapter: BaseAdapter<CurtainMode>
    /**
     * Requests the thing model for actionDevice's iotId. The callback fills properties and
     * curtainModes, sizes the seek bar and restores any prior condition.
     */
    private fun getThingModel() {
        val map: MutableMap<String, Any> = HashMap()
        map["iotId"] = actionDevice.iotId
        RxIotUtil().iotRequest(Api.thingModel, map, object : MyIotCallListener(mActivity) {
            override fun onHttpSuccess(data: String) {
                LogUtils.json(data)
                val switchModel = gson.fromJson(data, SwitchModel::class.java)
                properties.clear()
                for (property in switchModel.properties) {
                    // Non-writable properties are skipped, so they neither shape the UI nor drive
                    // the save loop.
                    if (property != null && property.accessMode == "rw") properties.add(property as CurtainProperty?)
                }
                for (property in properties) {
                    when (property!!.identifier) {
                        "CurtainPosition" -> {
                            // The seek bar's range comes from the property's spec max.
                            findViewById<SeekBar>(R.id.seekBar).max = property.dataType.specs.max.toInt()
                        }
                        "CurtainOperation" -> {
                            // Rebuilt on each response in the fixed order that the seek bar
                            // listener's index cases rely on.
                            curtainModes.clear(); curtainModes.add(CurtainMode(property.dataType.specs.two, "1"))
                            curtainModes.add(CurtainMode(property.dataType.specs.one, "0"))
                        }
                    }
                }

                // Only the first incoming condition is restored. A position value sets the
                // progress and so fires the listener. An operation value checks every mode whose
                // value matches.
                if (conditions.size != 0) {
                    val property = conditions[0]
                    if (property!!.params.propertyName == "CurtainPosition") {
                        findViewById<SeekBar>(R.id.seekBar).progress = property.params.compareValue.toInt()
                    } else if (property.params.propertyName == "CurtainOperation") {
                        for (mode in curtainModes) {
                            if (mode.value == property.params.compareValue) {
                                mode.isCheck = true
                            }
                        }
                    }
                }
                // The adapter receives the same list object, so later isCheck changes show after
                // notifyDataSetChanged.
                adapter.setNewInstance(curtainModes)
            }
        })
    }
    companion object {
        /**
         * Starts this screen. The conditions extra is added only when non-null, and the cast means
         * the runtime list must itself be Serializable, such as an ArrayList.
         */
        fun actionStart(
            activity: Activity,
            device: SceneDeviceList.ActionDevice?,
            conditions: List<ConditionProperty>?
        ) {
            val intent = Intent(activity, ConditionCurtainPanelActivity::class.java)
            intent.putExtra("device", device)
            if (conditions != null) intent.putExtra("conditions", conditions as Serializable)
            activity.startActivity(intent)
        }
    }
}
