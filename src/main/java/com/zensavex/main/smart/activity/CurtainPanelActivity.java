/*
 * Edits one scene action for a curtain device: the user picks an operation from a mode list or a
 * position on a seek bar, adds a delay, and saving posts the action for the scene being built.
 * init reads the device and any existing actions from the intent, wires up the seek bar and list,
 * then fetches the device's thing model. That model's callback builds the modes and the bar's
 * range and restores a previous action. The seek bar and the mode checks stay in step: positions 0
 * and 100 check a mode, and tapping a mode moves the bar. DelayTimeActivity supplies the delay
 * through onActivityResult.
 */
package com.zensavex.main.smart.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.zensavex.main.smart.adapter.CurtainPanelAdapter;
import com.zensavex.main.smart.bean.Action;
import com.zensavex.main.smart.bean.BaseDeviceProperty;
import com.zensavex.main.smart.bean.CurtainMode;
import com.zensavex.main.smart.bean.CurtainProperty;
import com.zensavex.main.smart.bean.SceneDeviceList;
import com.zensavex.main.smart.bean.SwitchModel;
import com.zensavex.main.smart.hash.AddSceneActionKey;
import com.zensavex.main.smart.hash.AddSceneActionKeyAndValue;
import com.zensavex.util.EventBusUtil;
import com.zensavex.view.SpaceItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CurtainPanelActivity extends BaseMyActivity {


    @BindView(R.id.rv_mode)
    RecyclerView rvMode;
    @BindView(R.id.seek_bar)
    SeekBar seekBar;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_progress)
    TextView tvProgress;


    private BaseAdapter<CurtainMode> adapter;
    /**
     * The date format applies to dates in parsed JSON. The registered CurtainPanelAdapter builds
     * every BaseDeviceProperty in the thing model, and the cast to CurtainProperty in
     * getThingModel depends on it producing that type.
     */
    Gson gson = new GsonBuilder().setDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss'.'SSS'Z'")
            .registerTypeAdapter(BaseDeviceProperty.class, new CurtainPanelAdapter())
            .create();

    /**
     * Holds the device's writable properties and is refilled on each thing-model response; the
     * save loop runs once per entry, so an empty list saves no action.
     */
    private List<CurtainProperty> properties = new ArrayList<>();
    /**
     * Holds two entries once the model loads: index 0 is the spec's second option with value "1",
     * and index 1 is the first option with value "0". The seek bar listener and mode taps rely on
     * this order.
     */
    private List<CurtainMode> curtainModes = new ArrayList<>();
    /**
     * Delay in seconds for the saved action, set either from a restored action or from
     * DelayTimeActivity's result.
     */
    int delayTime;

    private SceneDeviceList.ActionDevice actionDevice;

    List<Action> actions = new ArrayList<>();

    StringBuilder builderDes = new StringBuilder();

    /**
     * Both extras travel as Serializable, so the list passed in must be a serializable
     * implementation at runtime, or the cast throws ClassCastException.
     */
    public static void actionStart(Activity context, SceneDeviceList.ActionDevice actionDevice, List<Action> actions) {
        Intent openBleIntent = new Intent(context, CurtainPanelActivity.class);
        openBleIntent.putExtra("device", actionDevice);
        openBleIntent.putExtra("actions", (Serializable) actions);
        context.startActivity(openBleIntent);
    }


    @Override
    protected int getLayout(Bundle savedInstanceState) {
        return R.layout.activity_curtain_panel;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Keeps the mode checks in step with the bar: 0 checks index 1 (value "0"), 100
                // checks index 0 (value "1"), and any value in between clears both. Skipped until
                // the model has produced modes.
                if (curtainModes != null && curtainModes.size() != 0) {
                    if (progress == 0) {
                        curtainModes.get(0).setCheck(false);
                        curtainModes.get(1).setCheck(true);
                    } else if (progress == 100) {
                        curtainModes.get(1).setCheck(false);
                        curtainModes.get(0).setCheck(true);
                    } else {
                        for (CurtainMode curtainMode : curtainModes) {
                            curtainMode.setCheck(false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
                tvProgress.setText(progress + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {

            }
        });
        actionDevice = (SceneDeviceList.ActionDevice) getIntent().getSerializableExtra("device");
        // A missing actions extra becomes an empty list, so the save path can clear and fill it
        // without a null check.
        actions = (List<Action>) getIntent().getSerializableExtra("actions");
        if (actions == null) {
            actions = new ArrayList<>();
        }
        setTitle("窗帘电机", "保存", new RightClickListener() {
            @Override
            public void onRightClick() {
                AddSceneActionKey key = new AddSceneActionKey();
                key.setDeviceName(actionDevice.getDeviceName());
                key.setIotId(actionDevice.getIotId());
                key.setProductKey(actionDevice.getProductKey());
                key.setDeviceNickName(actionDevice.getNickName());
                key.setProductImage(actionDevice.getImage());
                // Previous actions are dropped. The loop below adds at most one, because it stops
                // once the list holds an entry, and it adds none when properties is empty.
                actions.clear();
                String action = "";
                for (int i = 0; i < properties.size(); i++) {
                    if (actions.size() == 1) {
                        break;
                    }
                    // At either end of the bar the action is an operation chosen by the checked
                    // mode's name; anywhere in between it is a position. For example, progress 40
                    // saves CurtainPosition with value 40 and an action text ending in 40%.
                    if (seekBar.getProgress() == 0 || seekBar.getProgress() == 100) {
                        Action a = new Action();
                        Action.Param param = new Action.Param();
                        param.setDelayedExecutionSeconds(delayTime);
                        param.setPropertyName("CurtainOperation");
                        param.setIotId(actionDevice.getIotId());
                        // The value follows the checked mode's display name: close gives 0, open
                        // gives 1 and pause gives 2. If no mode is checked, the value stays 0 and
                        // the action text stays empty.
                        int value = 0;
                        for (int j = 0; j < curtainModes.size(); j++) {
                            if (curtainModes.get(j).isCheck()) {
                                if (curtainModes.get(j).getName().equals("关窗帘")) {
                                    value = 0;
                                    action = "关窗帘";
                                } else if (curtainModes.get(j).getName().equals("开窗帘")) {
                                    value = 1;
                                    action = "开窗帘";
                                } else if (curtainModes.get(j).getName().equals("暂停窗帘")) {
                                    value = 2;
                                    action = "暂停窗帘";
                                }
                            }
                        }
                        param.setPropertyValue(value);
                        param.setAction(action);
                        a.setParams(param);
                        actions.add(a);
                    } else {
                        Action a = new Action();
                        Action.Param param = new Action.Param();
                        param.setDelayedExecutionSeconds(delayTime);
                        param.setPropertyName("CurtainPosition");
                        param.setIotId(actionDevice.getIotId());
                        action = "窗帘位置" + seekBar.getProgress() + "%";
                        param.setPropertyValue(seekBar.getProgress());
                        param.setAction(action);
                        a.setParams(param);
                        actions.add(a);
                    }
                }
                // Event code 8 carries the device key and the action list to its listeners, and
                // the device-selection and add-task pages are finished along with this one.
                EventBusUtil.sendModel(8, new AddSceneActionKeyAndValue(key, actions));
                ActivityUtils.finishActivity(SelectDeviceListActivity.class);
                ActivityUtils.finishActivity(AddTaskActivity.class);
                finish();
            }
        });
        rvMode.addItemDecoration(new SpaceItemDecoration(ConvertUtils.dp2px(1), 1));
        adapter = new BaseAdapter.Builder<CurtainMode>(rvMode, mActivity, R.layout.item_operate_curtain)
                .build(new OnBaseAdapterListener<CurtainMode>() {
                    private void checkPos(int pos) {
                        for (int i = 0; i < curtainModes.size(); i++) {
                            curtainModes.get(i).setCheck(false);
                        }
                        curtainModes.get(pos).setCheck(true);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void convert(BaseViewHolder helper, CurtainMode item) {
                        ImageView imgSelect = helper.getView(R.id.img_select);
                        if (item.isCheck()) {
                            imgSelect.setVisibility(View.VISIBLE);
                        } else {
                            imgSelect.setVisibility(View.GONE);
                        }
                        helper.setText(R.id.tv_mode, item.getName());
                        // A tap checks only this row, then maps the item's value to a bar
                        // position. "0" becomes 0 and moves the bar to 0; "1" becomes 2 and moves
                        // it to 100; "2" becomes 1 and leaves the bar alone; anything else does
                        // nothing. Moving the bar fires the listener, which derives the checks
                        // again from the new position.
                        helper.itemView.setOnClickListener(v -> {
                            checkPos(helper.getAdapterPosition());
                            int value;
                            switch (item.getValue()) {
                                case "0":
                                    value = 0;
                                    break;
                                case "1":
                                    value = 2;
                                    break;
                                case "2":
                                    value = 1;
                                    break;
                                default:
                                    value = -1;
                                    break;
                            }
                            switch (value) {
                                case 0:
                                    seekBar.setProgress(0);
                                    break;
                                case 1:
                                    break;
                                case 2:
                                    seekBar.setProgress(100);
                                    break;

                            }
                        });
                    }
                });
        // Called last, after the adapter exists, because its callback hands the modes to that
        // adapter.
        getThingModel();
    }

    private void getThingModel() {
        Map<String, Object> map = new HashMap<>();
        map.put("iotId", actionDevice.getIotId());
        new RxIotUtil().iotRequest(Api.thingModel, map, new MyIotCallListener(mActivity) {
            @Override
            protected void onHttpSuccess(String s) {
                LogUtils.json(s);
                SwitchModel baseDeviceModel = gson.fromJson(s, SwitchModel.class);
                properties.clear();
                for (BaseDeviceProperty property : baseDeviceModel.getProperties()) {
                    // Null entries are skipped, and only properties whose access mode is rw are
                    // kept.
                    if (property != null && property.getAccessMode().equals("rw")) {
                        properties.add((CurtainProperty) property);
                    }
                }

                for (CurtainProperty property : properties) {
                    if (property.getIdentifier().equals("CurtainPosition")) {
                        // The bar's maximum is the position spec's max string parsed as an
                        // integer; a non-numeric max throws NumberFormatException.
                        seekBar.setMax(Integer.parseInt(property.getDataType().getSpecs().getMax()));
                    } else if (property.getIdentifier().equals("CurtainOperation")) {
                        curtainModes.clear();
                        curtainModes.add(new CurtainMode(property.getDataType().getSpecs().getTwo(), "1"));
                        curtainModes.add(new CurtainMode(property.getDataType().getSpecs().getOne(), "0"));
                    }
                }

                // Restores the first saved action. A position action moves the bar to its value.
                // An operation action checks the mode with the same value string and moves the
                // bar, 0 or 2 to 0 and 1 to 100. For example, a saved value of 1 sets the bar to
                // 100 and checks the mode with value "1".
                if (actions != null && actions.size() != 0) {
                    Action a = actions.get(0);
                    if (a.getParams().getPropertyName().equals("CurtainPosition")) {
                        seekBar.setProgress(a.getParams().getPropertyValue());
                    } else if (a.getParams().getPropertyName().equals("CurtainOperation")) {
                        for (CurtainMode mode : curtainModes) {
                            if (mode.getValue().equals("" + a.getParams().getPropertyValue())) {
                                if (a.getParams().getPropertyValue() == 0 || a.getParams().getPropertyValue() == 2) {
                                    seekBar.setProgress(0);
                                } else if (a.getParams().getPropertyValue() == 1) {
                                    seekBar.setProgress(100);
                                }
                                mode.setCheck(true);
                            }
                        }
                    }
                    // The delay is restored from the same action, whichever kind it is.
                    delayTime = a.getParams().getDelayedExecutionSeconds();
                    tvTime.setText(a.getParams().getDelayedExecutionSeconds() + "秒钟");
                }
                adapter.setNewInstance(curtainModes);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from DelayTimeActivity that has its success code and data is used; leaving
        // that page without choosing keeps the current delay.
        if (requestCode == DelayTimeActivity.DELAY_PAGE_REQUEST_CODE && resultCode == DelayTimeActivity.DELAY_PAGE_RESULT_CODE && data != null) {
            Bundle bundle = data.getExtras();
            this.delayTime = bundle.getInt("time");
            tvTime.setText(delayTime + "秒钟");
        }
    }

    @OnClick(R.id.tv_time)
    public void onViewClicked() {
        // The property name depends on where the bar sits: either end means an operation and
        // anything in between means a position, matching what save would produce.
        String propertyName = "CurtainPosition";
        if (seekBar.getProgress() == 0 || seekBar.getProgress() == 100) {
            propertyName = "CurtainOperation";
        } else {
            propertyName = "CurtainPosition";
        }
        DelayTimeActivity.actionStart(mActivity, propertyName, delayTime);
    }
}
