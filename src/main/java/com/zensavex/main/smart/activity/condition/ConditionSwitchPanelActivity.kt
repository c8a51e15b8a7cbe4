/*
 * Lets the user choose which writable properties of one switch-panel device become scene trigger
 * conditions, and which on/off value each must equal. actionStart passes the device and any
 * earlier conditions in the intent. init wires the save button and the list adapter, then
 * getThingModel loads the device's thing model, keeps its writable properties, re-applies earlier
 * choices and shows them. Row controls edit the shared properties list in place. Saving turns the
 * enabled entries into conditions, posts them on the event bus and closes this screen together
 * with the two selection screens before it.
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
import com.zensavex.main.smart.adapter.DeviceAdapter
import com.zensavex.main.smart.bean.BaseDeviceProperty
import com.zensavex.main.smart.bean.ConditionProperty
import com.zensavex.main.smart.bean.SceneDeviceList.ActionDevice
import com.zensavex.main.smart.bean.SwitchModel
import com.zensavex.main.smart.bean.SwitchProperty
import com.zensavex.main.smart.hash.AddConditionKeyAndValue
import com.zensavex.main.smart.hash.AddSceneActionKey
import com.zensavex.util.EventBusUtil
import com.zensavex.util.Ts
import com.zensavex.view.SpaceItemDecoration
import java.io.Serializable

class ConditionSwitchPanelActivity : BaseMyActivity() {

  /**
   * Read from the "device" extra; later code dereferences it with !!, so the screen expects it to
   * be present.
   */
  private var actionDevice: ActionDevice? = null
  /**
   * Registers DeviceAdapter for BaseDeviceProperty so getThingModel can parse the thing-model
   * response into a SwitchModel.
   */
  var gson: Gson = GsonBuilder().setDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss'.'SSS'Z'")
    .registerTypeAdapter(BaseDeviceProperty::class.java, DeviceAdapter()).create()
  /**
   * Backs the adapter: row listeners write isEnable and powerSwitch straight onto these objects,
   * and save reads them back.
   */
  private val properties: MutableList<SwitchProperty> = ArrayList()
  private lateinit var adapter: BaseAdapter<SwitchProperty>
  /**
   * Holds the incoming conditions until getThingModel restores from them; save then clears it and
   * refills it with the new selection.
   */
  var conditions: MutableList<ConditionProperty> = ArrayList()
  var builderDes = StringBuilder()

  override fun getLayout(savedInstanceState: Bundle?): Int {
    return R.layout.activity_operate_device
  }

  override fun init(savedInstanceState: Bundle?) {
    super.init(savedInstanceState)
    if (intent.getSerializableExtra("device") != null) {
      actionDevice = intent.getSerializableExtra("device") as ActionDevice?

    }
    if (intent.getSerializableExtra("conditions") != null) {
      conditions = intent.getSerializableExtra("conditions") as MutableList<ConditionProperty>
    }

    // The two-key title is used only when the product key equals that literal; any other key, or a
    // null device, gets the three-key title.
    setTitle(if (actionDevice?.productKey == "a1NhcQj1EO1") "两键开关面板" else "三键开关面板",
      "保存", object : RightClickListener {
        override fun onRightClick() {
          val action = AddSceneActionKey()
          action.deviceName = actionDevice!!.deviceName
          action.iotId = actionDevice!!.iotId
          action.productKey = actionDevice!!.productKey
          action.deviceNickName = actionDevice!!.nickName
          action.productImage = actionDevice!!.image

          // Rebuilt from scratch, so conditions unticked on this screen are dropped instead of
          // kept from the incoming list.
          conditions.clear()
          for (i in properties.indices) {
            if (properties[i].isEnable) {
              // For example, an enabled row with powerSwitch 1 yields the compare value "1" and
              // the description "开启"; 0 yields "0" and "关闭".
              val params = ConditionProperty.Params(
                action.productKey,
                actionDevice!!.deviceName,
                properties[i].identifier,
                "==",
                properties[i].powerSwitch.toString(),
                if (properties[i].powerSwitch == 0) "关闭" else "开启",
                properties[i].name,
                "",
                ""
              )
              val condition = ConditionProperty("condition/device/property", params)
              conditions.add(condition)
            }
          }

          // With nothing enabled, a toast is shown and the screen stays open.
          if (conditions.size == 0) {
            Ts.show("请先选择设备属性")
          } else {
            // Sends event code 10 carrying the device info and the built conditions.
            EventBusUtil.sendModel(
              10,
              AddConditionKeyAndValue(action, conditions)
            )
            // Closes the device-list and add-condition screens as well, so the user returns past
            // the whole selection flow.
            ActivityUtils.finishActivity(SelectDeviceListActivity::class.java)
            ActivityUtils.finishActivity(AddConditionActivity::class.java)
            finish()
          }
        }
      })

    findViewById<RecyclerView>(R.id.rv_list).addItemDecoration(SpaceItemDecoration(ConvertUtils.dp2px(16f), 1))
    adapter = BaseAdapter.Builder<SwitchProperty>(findViewById<RecyclerView>(R.id.rv_list), mActivity, R.layout.item_condition_switch)
      .build(object : OnBaseAdapterListener<SwitchProperty> {
        override fun convert(holder: BaseViewHolder, property: SwitchProperty) {
          val linSwitch = holder.getView<LinearLayout>(R.id.lin_switch)
          val linOpen = holder.getView<LinearLayout>(R.id.lin_open)
          val linClose = holder.getView<LinearLayout>(R.id.lin_close)
          val imgOpen = holder.getView<ImageView>(R.id.img_open)
          val imgClose = holder.getView<ImageView>(R.id.img_close)
          val switchPower = holder.getView<Switch>(R.id.switchPower)

          // The old listener is detached first so setting isChecked on a recycled row does not
          // fire it and overwrite another property's state.
          switchPower.setOnCheckedChangeListener(null)
          switchPower.isChecked = property.isEnable
          if (switchPower.isChecked) {
            linSwitch.visibility = View.VISIBLE
          } else {
            linSwitch.visibility = View.GONE
          }
          switchPower.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
              linSwitch.visibility = View.VISIBLE
              property.isEnable = true
            } else {
              linSwitch.visibility = View.GONE
              property.isEnable = false
              // Disabling resets the value to 0, so re-enabling a row starts at the close option.
              property.powerSwitch = 0
              imgOpen.visibility = View.GONE
              imgClose.visibility = View.VISIBLE
            }
          }

          // Redraws the stored value, because recycled views may still show another row's
          // selection.
          if (property.powerSwitch == 0) {
            imgOpen.visibility = View.GONE
            imgClose.visibility = View.VISIBLE
          } else {
            imgOpen.visibility = View.VISIBLE
            imgClose.visibility = View.GONE
          }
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
    // Runs after the adapter is built, because the success callback calls setNewInstance on it.
    getThingModel()
  }

  private fun getThingModel() {
    val map: MutableMap<String, Any> = HashMap()
    map["iotId"] = actionDevice!!.iotId
    RxIotUtil().iotRequest(Api.thingModel, map, object :
      MyIotCallListener(mActivity) {
      override fun onHttpSuccess(data: String) {
        LogUtils.json(data)
        val baseModel = gson.fromJson(data, SwitchModel::class.java)
        properties.clear()
        for (property in baseModel.properties) {
          // Only read-write properties are offered. The cast relies on DeviceAdapter having
          // produced SwitchProperty instances.
          if (property != null && property.accessMode == "rw") {
            properties.add(property as SwitchProperty)
          }
        }

        // Restore the selection and values from previously chosen conditions
        if (conditions.size != 0) {
          for (i in conditions.indices) {
            for (j in properties.indices) {
              // Matching is by identifier against propertyName. For example, a stored compareValue
              // of "1" re-enables that row with powerSwitch 1.
              if (properties[j].identifier == conditions[i].params.propertyName) {
                properties[j].isEnable = true
                properties[j].powerSwitch = conditions[i].params.compareValue.toInt()
              }
            }
          }
        }

        // The adapter receives the same list object that save later reads.
        adapter.setNewInstance(properties)
      }
    })
  }

  companion object {
    fun actionStart(activity: Activity,device: ActionDevice?,conditions: List<ConditionProperty>?){
      val intent = Intent(activity, ConditionSwitchPanelActivity::class.java)
      intent.putExtra("device",device)
      if (conditions != null) {
        // The conditions extra is only added when non-null, so init then keeps its empty list.
        intent.putExtra("conditions",conditions as Serializable)
      }
      activity.startActivity(intent)
    }
  }


}
