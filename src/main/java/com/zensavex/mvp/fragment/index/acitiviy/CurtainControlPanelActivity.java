/*
 * Shows and drives one curtain's position, either as a live device or as a stored scene action,
 * chosen by the isFromScene extra. The controls are a seek bar (0 to 100) and three preset radio
 * buttons at 0, 50 and 100. On load the position is fetched from the server (in scene mode only
 * for a nonzero scene device id). On a drag release or a preset click it is sent back: as a move
 * command for a live device, or as a scene-device update for a scene. Every request first fetches
 * a signature asynchronously and then posts signed JSON built with the shared Gson, while
 * applyingState and EventBus position events keep the presets in step with reported state without
 * echoing commands.
 */
package com.zensavex.mvp.fragment.index.acitiviy;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zensavex.App;
import com.zensavex.R;
import com.zensavex.base.BaseBackActivity;
import com.zensavex.bean.BaseBean;
import com.zensavex.bean.ExtrasEvent;
import com.zensavex.bean.HttpRequestStruct;
import com.zensavex.bean.HttpResponseStruct;
import com.zensavex.httputil.HttpUtil;
import com.zensavex.httputil.InterfaceUrl;
import com.zensavex.httputil.JsonCallBack;
import com.zensavex.util.AccountHelper;
import com.zensavex.util.TsUtils;
import com.zensavex.weight.IosChoosDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 窗帘控制面板
 */

public class CurtainControlPanelActivity extends BaseBackActivity {

    /**
     * Filled in by the view binding class; mLin_back gets its own listener in initView, while
     * lin_more is routed to onClick.
     */
    @BindView(R.id.lin_back)
    LinearLayout mLin_back;
    @BindView(R.id.img_icon)
    ImageView mImg_icon;
    @BindView(R.id.seekbar)
    SeekBar mSeekBar;
    @BindView(R.id.rg_switch)
    RadioGroup mRg_switch;
    @BindView(R.id.radio_seated)
    RadioButton mRadio_seated;
    @BindView(R.id.radio_half)
    RadioButton mRadio_half;
    @BindView(R.id.radio_fully)
    RadioButton mRadio_fully;
    @BindView(R.id.tv_title)
    TextView mTv_title;

    /**
     * Read from the intent in initView; deviceId and sceneDeviceId default to 0, and a
     * sceneDeviceId of 0 stops every scene request made in this class.
     */
    private int deviceId;
    private String deviceType;
    private boolean isFromScene;
    private int sceneDeviceId;
    /**
     * Holds the raw JSON string of the last detail or scene params response, as received before
     * parsing.
     */
    private String deviceStates;
    private String deviceName;
    /**
     * True only while code checks a preset to mirror a reported position, so onCheckedChanged
     * returns early and sends nothing; it is reset right after, on the main thread.
     */
    private boolean applyingState;

    /**
     * activity的启动方法
     */
    public static void actionStart(Context context, int deviceId, String deviceType, boolean isFromScene, int sceneDeviceId, String deviceName) {
        // Packs the five values under the exact keys initView reads back, so callers and initView
        // must agree on these names.
        Intent intent = new Intent(context, CurtainControlPanelActivity.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("deviceType", deviceType);
        intent.putExtra("isFromScene", isFromScene);
        intent.putExtra("sceneDeviceId", sceneDeviceId);
        intent.putExtra("deviceName", deviceName);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_curtain_control_panel;
    }

    @Override
    protected void initView() {
        super.initView();
        // Registered here and unregistered in onDestroy; in between, Event receives position
        // updates on the main thread.
        EventBus.getDefault().register(this);
        mLin_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow goes through finishData like the system back key, so scene mode
                // returns its result either way.
                finishData();
            }
        });
        deviceId = getIntent().getIntExtra("deviceId", 0);
        deviceType = getIntent().getStringExtra("deviceType");

        isFromScene = getIntent().getBooleanExtra("isFromScene", false);
        sceneDeviceId = getIntent().getIntExtra("sceneDeviceId", 0);
        deviceName = getIntent().getStringExtra("deviceName");
        if (!"".equals(deviceName)) {
            mTv_title.setText(deviceName);
        }
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // After a drag no preset stays checked, even if the bar lands exactly on 50.
                mRg_switch.clearCheck();
                if (!isFromScene) {
                    // Live device: only the release sends, not each progress change; e.g. a drag
                    // ending at 30 sends curtainsPosition "30" with group "0", endpoint "1" and
                    // command type 1.
                    electricCurtains(deviceId, "0", "1", seekBar.getProgress() + "", 1);
                } else {

                    if (sceneDeviceId != 0) {

                        // Scene mode: the released position is stored as the scene action, a
                        // one-entry list built from the current seek bar value.
                        updateSceneDevice(sceneDeviceId, gson.toJson(getDeviceParams()));
                    }
                }
            }
        });
        mRg_switch.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Clearing the presets (a drag does) is reported with no id: only a checked preset
                // moves the curtain, and not one checked to show a reported position.
                if (applyingState || checkedId == View.NO_ID || !((RadioButton) group.findViewById(checkedId)).isChecked()) return;
                // Each preset first moves the seek bar to its value so getDeviceParams then reads
                // it; e.g. radio_half in scene mode stores position 50 at endpoint 1. Setting
                // progress in code does not call onStopTrackingTouch, which only follows a touch,
                // so each press sends at most one request.
                switch (checkedId) {
                    case R.id.radio_seated:
                        mSeekBar.setProgress(0);
                        if (!isFromScene) {
                            electricCurtains(deviceId, "0", "1", "0", 1);
                        } else {
                            if (sceneDeviceId != 0) {
                                updateSceneDevice(sceneDeviceId, gson.toJson(getDeviceParams()));
                            }
                        }
                        break;
                    case R.id.radio_half:
                        mSeekBar.setProgress(50);
                        if (!isFromScene) {
                            electricCurtains(deviceId, "0", "1", "50", 1);
                        } else {
                            if (sceneDeviceId != 0) {
                                updateSceneDevice(sceneDeviceId, gson.toJson(getDeviceParams()));
                            }
                        }
                        break;
                    case R.id.radio_fully:
                        mSeekBar.setProgress(100);
                        if (!isFromScene) {
                            electricCurtains(deviceId, "0", "1", "100", 1);
                        } else {
                            if (sceneDeviceId != 0) {
                                updateSceneDevice(sceneDeviceId, gson.toJson(getDeviceParams()));
                            }
                        }
                        break;
                }
            }
        });
        // Initial state: a live device loads its detail; a scene entry loads its stored action
        // only with a nonzero id; otherwise the seek bar keeps its layout default.
        if (!isFromScene) {
            getDeviceDetail(deviceId);
        }
        if (isFromScene) {
            if (sceneDeviceId != 0) {
                sceneDeviceDetail(sceneDeviceId);
            }
        }
    }

    @OnClick({R.id.lin_more})
    public void onClick(View view) {
        // The dialog reports a flag: "remarks" opens the rename screen with request code 0,
        // handled in onActivityResult, and "device" opens the device detail screen; other flags do
        // nothing.
        switch (view.getId()) {
            case R.id.lin_more:
                IosChoosDialog dialog = new IosChoosDialog(this);
                dialog.setOnResultChangeListener(new IosChoosDialog.OnResultChangeListener() {
                    @Override
                    public void resultChanged(String flag) {
                        if ("remarks".equals(flag)) {
                            Intent intent = new Intent(CurtainControlPanelActivity.this, UpdateRemarksActivity.class);
                            intent.putExtra("remark", mTv_title.getText().toString().trim());
                            intent.putExtra("type", 1);
                            startActivityForResult(intent, 0);
                        } else if ("device".equals(flag)) {
                            DeviceDetailActivity.actionStart(CurtainControlPanelActivity.this, deviceId, deviceType);
                        }
                    }
                });
                dialog.show();

                break;
        }
    }

    /**
     * One Gson instance shared by every request body, every response parse and finishData.
     */
    Gson gson = new Gson();

    /**
     * 获取 场景设备详情
     */
    public void sceneDeviceDetail(final int sceneDeviceId) {

        // The millisecond timestamp and random string go both into the signature request and into
        // msgReq, so they must be the same values; they are final so the callback can capture
        // them.
        final long timestamp = new Date().getTime();
        final String random = HttpUtil.getRandom();
        HttpUtil.getSignature(App.getContext(), timestamp + "", random, new HttpUtil.NetListener() {
            @Override
            public void success(String signature) {
                HttpRequestStruct.SceneDeviceDetail sceneDeviceDetail = new HttpRequestStruct.SceneDeviceDetail();
                sceneDeviceDetail.msgReq = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(), signature, timestamp + "", random);
                sceneDeviceDetail.sceneDeviceId = sceneDeviceId;
                String s = gson.toJson(sceneDeviceDetail);

                OkGo.<BaseBean<HttpResponseStruct.SceneDeviceDetailData>>post(InterfaceUrl.SCENE_DEVICE_DETAIL).tag(this)
                        .upJson(s)
                        .execute(new JsonCallBack<BaseBean<HttpResponseStruct.SceneDeviceDetailData>>(App.getContext()) {
                            @Override
                            public void onSuccess(Response<BaseBean<HttpResponseStruct.SceneDeviceDetailData>> response) {
                                // The handlers in this class act only on result code "00000"; here
                                // any other code leaves the screen unchanged.
                                if ("00000".equals(response.body().getResultCode())) {
                                    deviceStates = response.body().getData().params;
                                    // params is parsed as a JSON list of CurtainControl, and only
                                    // the first entry's curtainsPosition sets the seek bar; no
                                    // preset is checked in this path, and an empty or null list
                                    // leaves the bar unchanged.
                                    List<HttpResponseStruct.CurtainControl> data = gson.fromJson(deviceStates, new TypeToken<List<HttpResponseStruct.CurtainControl>>() {
                                    }.getType());
                                    if (data != null && data.size() != 0) {
                                        mSeekBar.setProgress(data.get(0).curtainsPosition);
                                    }
                                }
                            }
                        });


            }
        });
    }

    /**
     * 获取 设备详情
     */
    public void getDeviceDetail(final int deviceId) {

        // Same signing steps as sceneDeviceDetail, but posts the device id to the device detail
        // endpoint.
        final long timestamp = new Date().getTime();
        final String random = HttpUtil.getRandom();
        HttpUtil.getSignature(App.getContext(), timestamp + "", random, new HttpUtil.NetListener() {
            @Override
            public void success(String signature) {
                HttpRequestStruct.GetDeviceDetail getDeviceDetail = new HttpRequestStruct.GetDeviceDetail();
                getDeviceDetail.msgReq = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(), signature, timestamp + "", random);
                getDeviceDetail.deviceId = deviceId;
                String s = gson.toJson(getDeviceDetail);

                OkGo.<BaseBean<HttpResponseStruct.DeviceStateData>>post(InterfaceUrl.DEVICE_DETAIL).tag(this)
                        .upJson(s)
                        .execute(new JsonCallBack<BaseBean<HttpResponseStruct.DeviceStateData>>(App.getContext()) {
                            @Override
                            public void onSuccess(Response<BaseBean<HttpResponseStruct.DeviceStateData>> response) {
                                if ("00000".equals(response.body().getResultCode())) {
                                    deviceStates = response.body().getData().detail;
                                    // detail is parsed as a list of Curtain; the first entry's
                                    // level drives the seek bar and, for exactly 0, 50 or 100,
                                    // also a preset.
                                    List<HttpResponseStruct.Curtain> data = gson.fromJson(deviceStates, new TypeToken<List<HttpResponseStruct.Curtain>>() {
                                    }.getType());
                                    if (data != null && data.size() != 0) {
                                        mSeekBar.setProgress(data.get(0).level);
                                        // Checking a preset here only shows the position; nothing
                                        // is sent back. A level such as 30 checks nothing.
                                        applyingState = true;
                                        if (data.get(0).level == 50) {
                                            mRadio_half.setChecked(true);
                                        } else if (data.get(0).level == 0) {
                                            mRadio_seated.setChecked(true);
                                        } else if (data.get(0).level == 100) {
                                            mRadio_fully.setChecked(true);
                                        }
                                        applyingState = false;

                                    }
                                }
                            }
                        });


            }
        });
    }

    /**
     * Request body of the latest move command, replaced in each electricCurtains signature
     * callback.
     */
    HttpRequestStruct.OperateCurtains operateCurtains;

    /**
     * 设备操作
     * 电动窗帘
     */
    public void electricCurtains(final int deviceId, final String groupId, final String endPointId, final String curtainsPosition, final int commandType) {

        // The arguments are captured by the signature callback, so the position sent is the one at
        // call time even if the bar moves before the signature arrives.
        final long timestamp = new Date().getTime();
        final String random = HttpUtil.getRandom();
        HttpUtil.getSignature(App.getContext(), timestamp + "", random, new HttpUtil.NetListener() {
            @Override
            public void success(String signature) {
                operateCurtains = new HttpRequestStruct.OperateCurtains();
                operateCurtains.msgReq = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(), signature, timestamp + "", random);
                operateCurtains.deviceId = deviceId;
                operateCurtains.groupId = groupId;
                operateCurtains.endPointId = endPointId;
                operateCurtains.commandType = commandType;
                operateCurtains.curtainsPosition = curtainsPosition;
                String s = gson.toJson(operateCurtains);

                // The response result is read but changes nothing on screen; the seek bar already
                // shows the requested position.
                OkGo.<BaseBean<HttpResponseStruct.AddFamilyData>>post(InterfaceUrl.ELECTRIC_CURTAINS).tag(this)
                        .upJson(s)
                        .execute(new JsonCallBack<BaseBean<HttpResponseStruct.AddFamilyData>>(App.getContext()) {
                            @Override
                            public void onSuccess(Response<BaseBean<HttpResponseStruct.AddFamilyData>> response) {
                                if ("00000".equals(response.body().getResultCode())) {
                                    boolean flag = response.body().getData().result;
                                }
                            }
                        });


            }
        });
    }

    /**
     * 修改场景按钮设备
     */
    public void updateSceneDevice(final int sceneDeviceId, final String sceneDeviceAct) {
        // sceneDeviceAct arrives as already-serialized JSON from getDeviceParams and is passed as
        // a string to SceneDeviceAct together with the scene device id.
        final long timestamp = new Date().getTime();
        final String random = HttpUtil.getRandom();
        HttpUtil.getSignature(App.getContext(), timestamp + "", random, new HttpUtil.NetListener() {
            @Override
            public void success(String signature) {
                HttpRequestStruct.UpdateSceneDevice updateSceneDevice = new HttpRequestStruct.UpdateSceneDevice();
                updateSceneDevice.msgReq = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(), signature, timestamp + "", random);
                updateSceneDevice.sceneDeviceAct = new HttpRequestStruct.SceneDeviceAct(sceneDeviceId, sceneDeviceAct);

                String s = gson.toJson(updateSceneDevice);

                OkGo.<BaseBean<HttpResponseStruct.DelSceneData>>post(InterfaceUrl.UPDATE_SCENE_DEVICE).tag(this)
                        .upJson(s)
                        .execute(new JsonCallBack<BaseBean<HttpResponseStruct.DelSceneData>>(App.getContext()) {
                            @Override
                            public void onSuccess(Response<BaseBean<HttpResponseStruct.DelSceneData>> response) {
                                if ("00000".equals(response.body().getResultCode())) {
                                    boolean flag = response.body().getData().flag;
                                }
                            }
                        });


            }
        });
    }

    /**
     * 获取设备的params
     */
    public List<HttpResponseStruct.CurtainControl> getDeviceParams() {
        // Builds the scene action from the current seek bar: one CurtainControl at endPointId 1;
        // e.g. progress 75 gives a single entry with position 75.
        List<HttpResponseStruct.CurtainControl> data = new ArrayList<>();
        HttpResponseStruct.CurtainControl curtainControl = new HttpResponseStruct.CurtainControl();
        curtainControl.curtainsPosition = mSeekBar.getProgress();
        curtainControl.endPointId = 1;
        data.add(curtainControl);
        return data;
    }

    /**
     * 系统 返回键
     */
    @Override
    public void onBackPressed() {
        // The system back key takes the same path as the back arrow.
        finishData();
    }

    public void finishData() {
        // Scene mode returns result code 1 with deviceId and deviceParams, a bracketed one-entry
        // JSON list of the current position at endpoint 1, the same content getDeviceParams
        // builds; live mode just closes and sets no result here.
        if (isFromScene) {
            HttpResponseStruct.CurtainControl curtainControl = new HttpResponseStruct.CurtainControl();
            curtainControl.endPointId = 1;
            curtainControl.curtainsPosition = mSeekBar.getProgress();
            String s = "[" + gson.toJson(curtainControl) + "]";
            Intent intent = new Intent();
            intent.putExtra("deviceId", deviceId);
            intent.putExtra("deviceParams", s);
            setResult(1, intent);
            finish();
        } else {
            finish();
        }
    }


    /**
     * 设备修改
     */
    public void updateDeviceDetail(final int deviceId, final String groupId, final String deviceName, final String indexDisplay) {

        // Renames the device; the only caller, onActivityResult, passes empty groupId and
        // indexDisplay, which are sent as regionId and indexDisplay.
        final long timestamp = new Date().getTime();
        final String random = HttpUtil.getRandom();
        HttpUtil.getSignature(this, timestamp + "", random, new HttpUtil.NetListener() {
            @Override
            public void success(String signature) {
                HttpRequestStruct.UpdateDevice updateDevice = new HttpRequestStruct.UpdateDevice();
                updateDevice.msgReq = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(), signature, timestamp + "", random);
                updateDevice.deviceId = deviceId;
                updateDevice.regionId = groupId;
                updateDevice.deviceName = deviceName;
                updateDevice.indexDisplay = indexDisplay;
                String s = gson.toJson(updateDevice);

                OkGo.<BaseBean<HttpResponseStruct.AddFamilyData>>post(InterfaceUrl.UPDATE_DEVICE).tag(this)
                        .upJson(s)
                        .execute(new JsonCallBack<BaseBean<HttpResponseStruct.AddFamilyData>>(App.getContext()) {
                            @Override
                            public void onSuccess(Response<BaseBean<HttpResponseStruct.AddFamilyData>> response) {
                                if ("00000".equals(response.body().getResultCode())) {
                                    boolean flag = response.body().getData().result;
                                    // The title changes only after the server confirms, so a
                                    // failed rename keeps the old name; a code other than "00000"
                                    // shows the server's message instead.
                                    if (flag) {
                                        if (!"".equals(deviceName)) {
                                            mTv_title.setText(deviceName);
                                        }
                                    }
                                } else {
                                    TsUtils.show((response.body().getResultMsg()));
                                }
                            }
                        });


            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the remarks screen opened from onClick; result code 1 with a "remark"
        // extra is taken as a new name.
        if (requestCode == 0 && resultCode == 1) {
            if (data != null) {
                String remark = data.getStringExtra("remark");// 文本
                // A rename is sent only when the text is non-empty and differs from the shown
                // title; e.g. returning the unchanged name sends nothing.
                if (!"".equals(remark) && !remark.equals(mTv_title.getText().toString().trim())) {
                    updateDeviceDetail(deviceId, "", remark, "");
                }
            }
        }
    }

    /**
     * Runs on the main thread because it touches views; events arrive only while registered,
     * between initView and onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ExtrasEvent extrasEvent) {
        String endPoint = extrasEvent.getEndpointId();

        // Only endpoint "1" is handled. Only the end levels "0" and "100" update the screen.
        // Checking a preset here sends nothing back.
        applyingState = true;
        switch (endPoint) {
            case "1":
                if ("0".equals(extrasEvent.getLevel())) {
                    mSeekBar.setProgress(0);
                    mRadio_seated.setChecked(true);
                } else if ("100".equals(extrasEvent.getLevel())) {
                    mSeekBar.setProgress(100);
                    mRadio_fully.setChecked(true);
                }
                break;
        }
        // Reset after the switch so later user clicks on presets send commands again.
        applyingState = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered check keeps unregister from being called for an activity that is not
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }
}
