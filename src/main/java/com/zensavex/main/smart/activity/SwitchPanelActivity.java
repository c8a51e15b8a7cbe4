/*
 * Lets the user set the on/off state and delay of each writable property of one switch device,
 * then hands the result back as scene actions. init reads the device and any earlier actions from
 * the intent and sets up the list. getThingModel then fetches the device's property model, fills
 * the list and lays earlier values over it. Delay edits go out to DelayTimeActivity and come back
 * through onActivityResult, matched by identifier. Save turns the shown list into one action per
 * property, posts them with the device key over the event bus, and closes this screen and two
 * earlier ones.
 */
package com.zensavex.main.smart.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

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
import com.zensavex.view.SpaceItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SwitchPanelActivity extends BaseMyActivity {

    /**
     * Routes every BaseDeviceProperty through DeviceAdapter, so each model entry comes back as a
     * SwitchProperty, or as null for the CountDownList and LocalTimer identifiers.
     */
    Gson gson = new GsonBuilder()//创建Gson对象
            .setDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss'.'SSS'Z'")
            .registerTypeAdapter(BaseDeviceProperty.class,new DeviceAdapter())
            .create();
    @BindView(R.id.rvList)
    RecyclerView rvList;
    private BaseAdapter<SwitchProperty> adapter;
    /**
     * Rows shown in the list. This same list object is given to the adapter, so the switch toggles
     * and delay results change the items that save reads.
     */
    private List<SwitchProperty> properties = new ArrayList<>();//展示属性集合
    private SceneDeviceList.ActionDevice actionDevice;
    /**
     * Actions from the caller. After init it is never null, and save clears and refills it.
     */
    List<Action> actions = new ArrayList<>();
    StringBuilder builderDes = new StringBuilder();

    /**
     * Starts this screen for one device. Actions may carry values saved earlier, and the list
     * travels as a Serializable extra, so it must be serializable at runtime.
     */
    public static void actionStart(Activity activity, SceneDeviceList.ActionDevice actionDevice,List<Action> actions) {
        Intent it = new Intent(activity, SwitchPanelActivity.class);
        it.putExtra("device", actionDevice);
        it.putExtra("actions", (Serializable) actions);
        activity.startActivity(it);
    }

    @Override
    protected int getLayout(Bundle savedInstanceState) {
        return R.layout.activity_operate_device;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        actionDevice = (SceneDeviceList.ActionDevice) getIntent().getSerializableExtra("device");
        actions = (List<Action>) getIntent().getSerializableExtra("actions");
        // Started without earlier actions, so begin from an empty list; getThingModel then skips
        // the overlay step.
        if (actions==null) {
            actions = new ArrayList<>();
        }
        setTitle("两位开关面板", "保存", new RightClickListener() {
            @Override
            public void onRightClick() {
                AddSceneActionKey addSceneActionKey = new AddSceneActionKey();
                addSceneActionKey.setDeviceName(actionDevice.getDeviceName());
                addSceneActionKey.setIotId(actionDevice.getIotId());
                addSceneActionKey.setProductKey(actionDevice.getProductKey());
                addSceneActionKey.setDeviceNickName(actionDevice.getNickName());
                addSceneActionKey.setProductImage(actionDevice.getImage());
                // Replaces whatever came in, so each save yields one action per shown property, in
                // list order.
                actions.clear();
                for (int i = 0; i < properties.size(); i++) {
                    Action action = new Action();
                    Action.Param param = new Action.Param();
                    param.setDelayedExecutionSeconds(properties.get(i).getDelayedExecutionSeconds());
                    param.setPropertyName(properties.get(i).getIdentifier());
                    param.setIotId(actionDevice.getIotId());
                    param.setPropertyValue(properties.get(i).getPowerSwitch());
                    param.setName(properties.get(i).getName());
                    // Any value other than 0 gets the on label, which matches how the switch is
                    // drawn.
                    param.setAction(properties.get(i).getPowerSwitch() == 0 ? "关闭" : "开启");
                    action.setParams(param);
                    // The delay prefix is added only when the delay is nonzero; for example, 5
                    // seconds puts 延时5秒 before the name.
                    if (properties.get(i).getDelayedExecutionSeconds()!=0) {
                        builderDes.append("延时"+properties.get(i).getDelayedExecutionSeconds()+"秒");
                    }
                    builderDes.append(properties.get(i).getName());
                    builderDes.append("  ");
                    builderDes.append(properties.get(i).getPowerSwitch() == 0 ? "关闭" : "开启");
                    builderDes.append("  ");
                    actions.add(action);
                }
                // Posts the device key and actions under event code 8. It then finishes the device
                // selection and add-task screens along with this one, so none of the three stays
                // on the back stack.
                EventBusUtil.sendModel(8, new AddSceneActionKeyAndValue(addSceneActionKey, actions));
                ActivityUtils.finishActivity(SelectDeviceListActivity.class);
                ActivityUtils.finishActivity(AddTaskActivity.class);
                finish();
            }
        });
        rvList.addItemDecoration(new SpaceItemDecoration(ConvertUtils.dp2px(16), 1));
        adapter = new BaseAdapter.Builder<SwitchProperty>(rvList, mActivity, R.layout.item_switch)
                .build(new OnBaseAdapterListener<SwitchProperty>() {
                    @Override
                    public void convert(BaseViewHolder helper, SwitchProperty item) {
                        LinearLayout lin_time = helper.getView(R.id.lin_time);
                        Switch switchPower = helper.getView(R.id.switchPower);
                        // Detach the old listener first. The view holder may be reused, and
                        // setChecked below would otherwise fire the previous row's listener and
                        // overwrite that item.
                        switchPower.setOnCheckedChangeListener(null);
                        if (item.getPowerSwitch() == 0) {
                            switchPower.setChecked(false);
                        } else {
                            switchPower.setChecked(true);
                        }
                        // Toggling writes 1 or 0 back into the bound item and redraws the list.
                        switchPower.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    item.setPowerSwitch(1);
                                } else {
                                    item.setPowerSwitch(0);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        });
                        helper.setText(R.id.tv_name, item.getName());
                        TextView tv_time = helper.getView(R.id.tv_time);
                        tv_time.setText(item.getDelayedExecutionSeconds() + "秒钟");
                        tv_time.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Opens the delay editor with this row's identifier and current
                                // seconds; the chosen value comes back in onActivityResult, keyed
                                // by that identifier.
                                DelayTimeActivity.actionStart(mActivity, item.getIdentifier(), item.getDelayedExecutionSeconds());
                            }
                        });

                    }
                });
        getThingModel();

    }

    /**
     * Requests the thing model for this device's iotId and rebuilds properties from it on success.
     */
    private void getThingModel() {
        Map<String, Object> params = new HashMap<>();
        params.put("iotId", actionDevice.getIotId());
        new RxIotUtil().iotRequest(Api.thingModel, params, new MyIotCallListener(mActivity) {
            @Override
            protected void onHttpSuccess(String result) {
                LogUtils.json(result);
                SwitchModel switchModel = gson.fromJson(result, SwitchModel.class);
                properties.clear();
                for (BaseDeviceProperty p : switchModel.getProperties()) {
                    if (p!=null){
                        // Keeps only read-write properties. The cast holds because DeviceAdapter
                        // produces only SwitchProperty objects or null, and nulls are filtered out
                        // above.
                        if (p.getAccessMode().equals("rw")){
                            properties.add((SwitchProperty) p);
                        }
                    }
                }
                // Earlier actions are matched to properties by position, and a value is applied
                // only when the identifiers at the same index agree; for example, properties [A,
                // B] with actions [B, A] restore nothing.
                if (actions != null){
                    if (actions.size() != 0){
                        for (int i = 0; i < actions.size(); i++) {
                            if (properties.get(i).getIdentifier().equals(actions.get(i).getParams().getPropertyName())){
                                properties.get(i).setDelayedExecutionSeconds(actions.get(i).getParams().getDelayedExecutionSeconds());
                                properties.get(i).setPowerSwitch(actions.get(i).getParams().getPropertyValue());
                            }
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
        // Accepts only the delay screen's own request and result codes, and only when data is
        // present.
        if (requestCode == DelayTimeActivity.DELAY_PAGE_REQUEST_CODE && resultCode == DelayTimeActivity.DELAY_PAGE_RESULT_CODE && data != null) {
            Bundle bundle = data.getExtras();
            int time = bundle.getInt("time");
            String propertyName = bundle.getString("propertyName");
            // Every property with the returned identifier gets the new delay. If none matches,
            // nothing changes, but the list still refreshes.
            for (int i = 0; i < properties.size(); i++) {
                if (properties.get(i).getIdentifier().equals(propertyName)) {
                    properties.get(i).setDelayedExecutionSeconds(time);
                }
            }
            adapter.setNewInstance(properties);
            adapter.notifyDataSetChanged();
        }
    }


}
