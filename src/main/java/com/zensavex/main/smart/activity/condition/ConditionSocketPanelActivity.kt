/*
 * Lets the user choose, for one device, which writable properties act as scene conditions and
 * whether each must be on or off. On start it reads the device and any existing conditions from
 * the intent. It then requests the device's thing model by iotId, keeps the properties whose
 * access mode is "rw", and marks those matching an existing condition as enabled with their stored
 * value. Each list row's switch and open/close options write straight into the shared
 * SwitchProperty objects. Saving turns every enabled property into an equality condition, posts it
 * with the device details on the event bus, and closes the selection screens along with this one.
 */
package com.zensavex.main.smart.activity.condition

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.GsonBuilder
import com.zensavex.Api
import com.zensavex.R
import com.zensavex.base.BaseAdapter
import com.zensavex.base.BaseMyActivity
import com.zensavex.base.util.listener.MyIotCallListener
import com.zensavex.base.util.listener.OnBaseAdapterListener
import com.zensavex.http.RxIotUtil
import com.zensavex.main.smart.activity.AddConditionActivity
import com.zensavex.main.smart.activity.DelayTimeActivity
import com.zensavex.main.smart.activity.SelectDeviceListActivity
import com.zensavex.main.smart.adapter.DeviceAdapter
import com.zensavex.main.smart.bean.BaseDeviceProperty
import com.zensavex.main.smart.bean.ConditionProperty
import com.zensavex.main.smart.bean.SceneDeviceList
import com.zensavex.main.smart.bean.SwitchModel
import com.zensavex.main.smart.bean.SwitchProperty
import com.zensavex.main.smart.hash.AddConditionKeyAndValue
import com.zensavex.main.smart.hash.AddSceneActionKey
import com.zensavex.util.EventBusUtil
import com.zensavex.util.Ts
import com.zensavex.view.SpaceItemDecoration

import java.io.Serializable
import java.util.HashMap

/**
 * 描述:规则条件-插座面板-两路10A计量插座
 */
class ConditionSocketPanelActivity : BaseMyActivity() {

    /**
     * Starts this screen; conditions is only added when non-null, so init keeps its empty default
     * list when there are none.
     */
    companion object {

        /**
         * 进入该界面
         */
        fun actionStart(
            activity: Activity,
            device: SceneDeviceList.ActionDevice?,//设备信息
            conditions: MutableList<ConditionProperty>?,//设置属性信息
        ) {
            val intent = Intent(activity, ConditionSocketPanelActivity::class.java)
            intent.putExtra("device", device)
            if (conditions != null) {
                // The cast selects the Serializable overload of putExtra, since MutableList is not
                // statically Serializable.
                intent.putExtra("conditions", conditions as Serializable)
            }
            activity.startActivity(intent)
        }
    }

    //适配器
    private lateinit var adapter: BaseAdapter<SwitchProperty>

    //设备数据
    private var actionDevice: SceneDeviceList.ActionDevice? = null

    //自定义序列化
    var gson = GsonBuilder().setDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss'.'SSS'Z'")
        .registerTypeAdapter(BaseDeviceProperty::class.java, DeviceAdapter()).create()

    //数据列表
    private val properties: MutableList<SwitchProperty> = mutableListOf()

    //已设置的条件
    var conditions: MutableList<ConditionProperty> = mutableListOf()

    /**
     * Setup order matters: intent extras first, then the save handler, the adapter, and finally
     * the network request that fills the list.
     */
    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)

        //设备信息
        if (intent.getSerializableExtra("device") != null) {
            actionDevice =
                intent.getSerializableExtra("device") as SceneDeviceList.ActionDevice
        }

        // Unchecked cast; the extra is whatever list actionStart stored.
        if (intent.getSerializableExtra("conditions") != null) {
            conditions = intent.getSerializableExtra("conditions") as MutableList<ConditionProperty>
        }

        setTitle("两路10A计量插座", "保存", object : RightClickListener {
            override fun onRightClick() {
                val deviceProperty = AddSceneActionKey()
                // Requires a device extra; without one these dereferences throw when saving.
                deviceProperty.deviceName = actionDevice!!.deviceName
                deviceProperty.iotId = actionDevice!!.iotId
                deviceProperty.productKey = actionDevice!!.productKey
                deviceProperty.deviceNickName = actionDevice!!.nickName
                deviceProperty.productImage = actionDevice!!.image
                // The list is rebuilt from the current toggles, so passed-in conditions are
                // replaced rather than duplicated.
                conditions.clear()
                for (i in properties.indices) {
                    if (properties[i].isEnable) {
                        val productKey = deviceProperty.productKey
                        val deviceName = actionDevice!!.deviceName
                        val identifier = properties[i].identifier
                        // For example, powerSwitch 1 gives compareValue "1" and compareStr "开启",
                        // while 0 gives "0" and "关闭".
                        val compareValue = properties[i].powerSwitch.toString()
                        val compareStr = if (properties[i].powerSwitch == 0) {
                            "关闭"
                        } else {
                            "开启"
                        }
                        val compareUnit = properties[i].name
                        // Builds an equality condition on the property identifier, with the row
                        // name as the unit text and the last two fields empty.
                        val params = ConditionProperty.Params(
                            productKey, deviceName, identifier, "==", compareValue,
                            compareStr, compareUnit, "", ""
                        )
                        val condition = ConditionProperty("condition/device/property", params)
                        conditions.add(condition)
                    }
                }

                // When no row is enabled, a toast is shown, nothing is posted, and the screen
                // stays open.
                if (conditions.size == 0) {
                    Ts.show("请先选择设备属性")
                } else {
                    EventBusUtil.sendModel(
                        10, AddConditionKeyAndValue(deviceProperty, conditions)
                    )
                    // Also closes the device list and add-condition screens, so the user goes back
                    // past them.
                    ActivityUtils.finishActivity(SelectDeviceListActivity::class.java)
                    ActivityUtils.finishActivity(AddConditionActivity::class.java)
                    finish()
                }

            }
        })

        findViewById<RecyclerView>(R.id.rv_list).addItemDecoration(
            SpaceItemDecoration(
                ConvertUtils.dp2px(16f), 1
            )
        )

        adapter = BaseAdapter.Builder<SwitchProperty>(
            findViewById(R.id.rv_list),
            mActivity, R.layout.item_condition_switch
        ).build(object : OnBaseAdapterListener<SwitchProperty> {
            override fun convert(holder: BaseViewHolder, property: SwitchProperty) {
                val linear: LinearLayout = holder.getView(R.id.lin_switch)
                val linOpen: LinearLayout = holder.getView(R.id.lin_open)
                val linClose: LinearLayout = holder.getView(R.id.lin_close)
                val imgOpen: ImageView = holder.getView(R.id.img_open)
                val imgClose: ImageView = holder.getView(R.id.img_close)
                val switched: Switch = holder.getView(R.id.switchPower)
                // The old listener is detached before isChecked is set; otherwise a recycled row's
                // previous listener would fire and write into another property.
                switched.setOnCheckedChangeListener(null)
                switched.isChecked = property.isEnable
                if (switched.isChecked) {
                    linear.visibility = View.VISIBLE
                } else {
                    linear.visibility = View.GONE
                }
                //开关
                switched.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        linear.visibility = View.VISIBLE
                        property.isEnable = true
                    } else {
                        linear.visibility = View.GONE
                        property.isEnable = false
                        property.powerSwitch = 0
                        imgOpen.visibility = View.GONE
                        imgClose.visibility = View.VISIBLE
                    }
                }
                // The icons show the current value, because a reused view may still show another
                // row's state.
                if (property.powerSwitch == 0) {
                    imgOpen.visibility = View.GONE
                    imgClose.visibility = View.VISIBLE
                } else {
                    imgOpen.visibility = View.VISIBLE
                    imgClose.visibility = View.GONE
                }
                // The open and close choices only change the property and icons; nothing is saved
                // until the title button is pressed.
                linOpen.setOnClickListener {
                    property.powerSwitch = 1
                    imgOpen.visibility = View.VISIBLE
                    imgClose.visibility = View.GONE
                }
                linClose.setOnClickListener {
                    property.powerSwitch = 0
                    imgOpen.visibility = View.GONE
                    imgClose.visibility = View.VISIBLE
                }

                holder.setText(R.id.tv_name, property.name)
            }

        })

        // Called last so the adapter exists when the response arrives.
        getThingModel()

    }

    private fun getThingModel() {
        val hashMap: MutableMap<String, Any> = HashMap()
        // The thing model is looked up by the device's iotId, and a missing device throws here.
        hashMap["iotId"] = actionDevice!!.iotId
        RxIotUtil().iotRequest(Api.thingModel,
            hashMap,
            object : MyIotCallListener(mActivity) {
                override fun onHttpSuccess(data: String) {
                    LogUtils.json(data)
                    val thingModel = gson.fromJson(data, SwitchModel::class.java)

                    properties.clear()
                    for (property in thingModel.properties) {
                        // Null entries and properties that are not read-write are skipped, so only
                        // settable properties can become conditions.
                        if (property != null && property.accessMode == "rw") {
                            properties.add(property as SwitchProperty)
                        }
                    }
                    // Restores earlier choices. A condition whose propertyName matches a row's
                    // identifier with compareValue "1" makes that row enabled and on. A
                    // non-numeric compareValue would throw in toInt.
                    if (conditions.size != 0) {
                        for (i in conditions.indices) {
                            for (j in properties.indices) {
                                if (properties[j].identifier == conditions[i].params.propertyName) {
                                    properties[j].isEnable = true
                                    properties[j].powerSwitch = conditions[i].params.compareValue.toInt()
                                }
                            }
                        }
                    }

                    // Hands over the shared list, so later edits to these objects show up on
                    // rebind.
                    adapter.setNewInstance(properties)
                }

            })
    }

    /**
     * Handles the delay-time result and updates the matching property by propertyName.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == DelayTimeActivity.DELAY_PAGE_REQUEST_CODE && resultCode == DelayTimeActivity.DELAY_PAGE_RESULT_CODE && data != null) {//延时时间回调
            val bundle = data.extras
            val time = bundle!!.getInt("time")
            val propertyName = bundle.getString("propertyName")
            for (i in properties.indices) {
                if (properties[i].identifier == propertyName) {
                    // A time of 0 leaves any existing delay unchanged.
                    if (time != 0) {
                        properties[i].delayedExecutionSeconds = time
                    }
                }
            }
            // The same list instance is passed again, and notifyDataSetChanged forces every row to
            // rebind.
            adapter.setNewInstance(properties)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Uses the shared operate-device layout, which must contain the rv_list RecyclerView looked up
     * in init.
     */
    override fun getLayout(savedInstanceState: Bundle?): Int =
        R.layout.activity_operate_device
}
