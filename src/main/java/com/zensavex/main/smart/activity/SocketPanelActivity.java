/*
 * Edits the on/off state of each writable channel of a socket device and saves the result as scene
 * actions. actionStart passes in the device and any earlier actions. init builds the switch list
 * and calls getThingModel, which loads the device's property model, keeps the read-write
 * properties and copies earlier values onto them. Toggling a switch changes the property in place.
 * Save turns every property into an Action, posts the device and the actions over the event bus,
 * and closes the device list, the task screen and this page. onActivityResult applies a delay
 * chosen on another screen to the matching property.
 */
package com.zensavex.main.smart.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zensavex.Api;
import com.zensavex.R;
import com.zensavex.base.BaseAdapter;
import com.zensavex.base.BaseMyActivity;
import com.zensavex.base.util.listener.MyIotCallListener;
import com.zensavex.base.util.listener.OnBaseAdapterListener;
import com.zensavex.http.RxIotUtil;
import com.zensavex.main.smart.adapter.DeviceAdapter;
import com.zensavex.main.smart.bean.Action;
import com.zensavex.main.smart.bean.BaseDeviceProperty;
import com.zensavex.main.smart.bean.SceneDeviceList;
import com.zensavex.main.smart.bean.SwitchModel;
import com.zensavex.main.smart.bean.SwitchProperty;
import com.zensavex.main.smart.hash.AddSceneActionKey;
import com.zensavex.main.smart.hash.AddSceneActionKeyAndValue;
import com.zensavex.util.EventBusUtil;
import com.zensavex.util.SpUtils;
import com.zensavex.util.Ts;
import com.zensavex.view.SpaceItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SocketPanelActivity extends BaseMyActivity {


    @BindView(R.id.rvList)
    RecyclerView rvList;

    /**
     * Both extras go in as Serializable, so the device and the action list travel inside the
     * intent; actions may be null for a new entry.
     */
    public static void actionStart(Activity mActivity, SceneDeviceList.ActionDevice actionDevice, List<Action> actions) {
        Intent intent = new Intent(mActivity, SocketPanelActivity.class);
        intent.putExtra("device", actionDevice);
        intent.putExtra("actions", (Serializable)actions);
        mActivity.startActivity(intent);
    }

    private SceneDeviceList.ActionDevice actionDevice;
    private BaseAdapter<SwitchProperty> adapter;

    /**
     * DeviceAdapter is registered for BaseDeviceProperty so that model properties deserialize into
     * concrete subclasses; the cast to SwitchProperty in getThingModel depends on this.
     */
    Gson gson = new GsonBuilder()
      .setDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss'.'SSS'Z'")
      .registerTypeAdapter(BaseDeviceProperty.class, new DeviceAdapter())
      .create();
    /**
     * Holds the rows on screen. The switches write into these objects directly and Save reads them
     * back, so this list is the single source of the current state.
     */
    private List<SwitchProperty> properties = new ArrayList<>();
    /**
     * Starts as the actions passed in and is used once to prefill values. It is then cleared and
     * refilled on each Save.
     */
    List<Action> actions = new ArrayList<>();

    StringBuilder builderDes = new StringBuilder();

    @Override
    protected int getLayout(Bundle savedInstanceState) {
        return R.layout.activity_operate_device;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        actionDevice = (SceneDeviceList.ActionDevice) getIntent().getSerializableExtra("device");
        // A missing extra becomes an empty list, so prefill is skipped and Save can still clear
        // and add.
        actions = (List<Action>) getIntent().getSerializableExtra("actions");
        if(actions == null){
            actions = new ArrayList<>();
        }
        setTitle("两路10A计量插座","保存", new RightClickListener() {
            @Override
            public void onRightClick() {
                AddSceneActionKey trigger = new AddSceneActionKey();
                trigger.setDeviceName(actionDevice.getDeviceName());
                trigger.setIotId(actionDevice.getIotId());
                trigger.setProductKey(actionDevice.getProductKey());
                trigger.setDeviceNickName(actionDevice.getNickName());
                trigger.setProductImage(actionDevice.getImage());
                // Clearing first keeps repeated Save taps from appending a second copy of each
                // action.
                actions.clear();
                for (int i = 0; i < properties.size(); i++) {
                    Action action = new Action();
                    Action.Param param = new Action.Param();
                    param.setDelayedExecutionSeconds(properties.get(i).getDelayedExecutionSeconds());
                    param.setPropertyName(properties.get(i).getIdentifier());
                    param.setIotId(actionDevice.getIotId());
                    param.setPropertyValue(properties.get(i).getPowerSwitch());
                    param.setName(properties.get(i).getName());
                    // A powerSwitch of 0 gives "关闭" and any other value gives "开启"; the raw value
                    // also goes into propertyValue.
                    param.setAction((properties.get(i).getPowerSwitch() == 0) ? "关闭" : "开启");
                    action.setParams(param);
                    if(properties.get(i).getDelayedExecutionSeconds()!=0) {
                        builderDes.append("延时" + properties.get(i).getDelayedExecutionSeconds() + "秒");
                    }
                    builderDes.append(properties.get(i).getName());
                    builderDes.append("  ");
                    builderDes.append((properties.get(i).getPowerSwitch() == 0) ? "关闭" : "开启");
                    builderDes.append("  ");
                    actions.add(action);
                }
                // The payload carries the device as the trigger key and one action per writable
                // property, in list order.
                EventBusUtil.sendModel(8, new AddSceneActionKeyAndValue(trigger,actions));
                // finishActivity by class closes those screens if they are open, so after Save the
                // user lands behind the device picker and the task screen.
                ActivityUtils.finishActivity(SelectDeviceListActivity.class);
                ActivityUtils.finishActivity(AddTaskActivity.class);
                finish();
            }
        });
        rvList.addItemDecoration(new SpaceItemDecoration(ConvertUtils.dp2px(16), 1));
        adapter = new BaseAdapter.Builder<SwitchProperty>(rvList, mActivity, R.layout.item_socket)
          .build(new OnBaseAdapterListener<SwitchProperty>() {
              @Override
              public void convert(BaseViewHolder holder, SwitchProperty item) {
                  Switch switchScoket = holder.getView(R.id.switchScoket);
                  // Detaching the listener before setChecked stops a recycled view's old listener
                  // from firing and writing to the previous row's item.
                  switchScoket.setOnCheckedChangeListener(null);
                  if (item.getPowerSwitch() == 0) {
                      switchScoket.setChecked(false);
                  } else {
                      switchScoket.setChecked(true);
                  }
                  switchScoket.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                      @Override
                      public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                          if (b) {
                              // Checked maps to 1 and unchecked to 0; Save turns these values into
                              // "开启" and "关闭".
                              item.setPowerSwitch(1);
                          } else {
                              item.setPowerSwitch(0);
                          }
                          // Rebinds every row. Because convert removes the listener before
                          // setChecked, the rebind does not re-enter this callback.
                          adapter.notifyDataSetChanged();
                      }
                  });
                  holder.setText(R.id.tv_name, item.getName());
              }
          });

        getThingModel();
    }

    private void getThingModel() {
        Map<String, Object> params = new HashMap<>();
        params.put("iotId", actionDevice.getIotId());
        new RxIotUtil().iotRequest(Api.thingModel, params, new MyIotCallListener(mActivity) {
            @Override
            protected void onHttpSuccess(String response) {
                LogUtils.json(response);
                // The response is parsed with the gson field above, not a plain Gson, so
                // properties arrive as subclasses.
                SwitchModel model = gson.fromJson(response, SwitchModel.class);
                properties.clear();
                for (BaseDeviceProperty property : model.getProperties()) {
                    // Null entries and properties whose access mode is not "rw" are skipped, so
                    // read-only properties never become actions.
                    if (property != null && property.getAccessMode().equals("rw")) {
                        properties.add((SwitchProperty) property);
                    }
                }
                // Earlier actions are matched by position: action i updates property i only when
                // their identifiers agree. Example: properties [A, B] and one action for A with
                // value 0 switch A off and leave B as loaded.
                if (actions != null && actions.size() != 0) {
                    for (int i = 0; i < actions.size(); i++) {
                        if (properties.get(i).getIdentifier().equals(actions.get(i).getParams().getPropertyName())) {
                            properties.get(i).setDelayedExecutionSeconds(actions.get(i).getParams().getDelayedExecutionSeconds());
                            properties.get(i).setPowerSwitch(actions.get(i).getParams().getPropertyValue());
                        }
                    }
                }
                adapter.setNewInstance(properties);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only for the delay screen's request and result codes, and only when data is
        // present.
        if (requestCode == DelayTimeActivity.DELAY_PAGE_REQUEST_CODE && resultCode == DelayTimeActivity.DELAY_PAGE_RESULT_CODE && data != null) {
            Bundle bundle = data.getExtras();
            int time = bundle.getInt("time");
            String propertyName = bundle.getString("propertyName");
            for (int i = 0; i < properties.size(); i++) {
                if (properties.get(i).getIdentifier().equals(propertyName)) {
                    // A returned time of 0 leaves the property's current delay unchanged rather
                    // than clearing it.
                    if (time != 0) {
                        properties.get(i).setDelayedExecutionSeconds(time);
                    }
                }
            }
            adapter.setNewInstance(properties);
            adapter.notifyDataSetChanged();
        }
    }

    private List<Action> buildScenes() {
        actions.clear();
        for (SwitchProperty prop : properties) {
            Action action = new Action();
            Action.Param param = new Action.Param();
            param.setDelayedExecutionSeconds(prop.getDelayedExecutionSeconds());
            param.setPropertyName(prop.getIdentifier());
            param.setIotId(actionDevice.getIotId());
            param.setPropertyValue(prop.getPowerSwitch());
            param.setName(prop.getName());
            action.setParams(param);
            actions.add(action);
        }
        return actions;
    }

    private void addScene(String sceneName) {
        Map<String, Object> params = new HashMap<>();
        params.put("catalogId", "0");
        params.put("homeId", SpUtils.getHomeId());
        params.put("enable", true);
        params.put("icon", "https://tse4-mm.cn.bing.net/th/id/OIP.SkoWWGbUqKDC6zHZWnBM_QHaHa?pid=Api&rs=1");
        params.put("iconColor", "#FFFFFF");
        params.put("actions", JSONArray.parseArray(JSON.toJSONString(buildScenes())));
        params.put("name", sceneName);
        params.put("sceneType", "CA");
        params.put("mode", "any");
        new RxIotUtil().iotRequest(Api.addScene, params, new MyIotCallListener(mActivity) {
            @Override
            protected void onHttpSuccess(String response) {
                Ts.show("添加成功！");
                startRefresh();
            }
        });
    }
}
