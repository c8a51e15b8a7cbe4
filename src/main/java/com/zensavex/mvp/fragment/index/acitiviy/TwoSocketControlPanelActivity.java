/*
 * Shows a two-outlet socket panel whose checkboxes either switch a device directly or edit a saved
 * scene action, depending on the isFromScene extra read in initView. At start, initView loads the
 * current outlet states from either the device detail or the scene device detail request. Event
 * later applies pushed ExtrasEvent states. Both of these write the checkboxes while the shared
 * applyingState flag is set, so the change listeners stay quiet. In direct mode a toggle calls
 * intelligentSocket for that outlet; in scene mode it calls updateSceneDevice with the list from
 * getDeviceParams. Every request first fetches a signature asynchronously, then posts Gson JSON
 * carrying the user token, signature, time and random value.
 */
package com.zensavex.mvp.fragment.index.acitiviy;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.zensavex.util.GlideLoaderUtil;
import com.zensavex.util.TsUtils;
import com.zensavex.weight.IosChoosDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TwoSocketControlPanelActivity extends BaseBackActivity {

    @BindView(R.id.img_icon)
    ImageView mImg_icon;
    @BindView(R.id.tv_title)
    TextView mTv_title;
    /**
     * Set from the intent extras in initView. A missing extra yields 0, and that 0 is then sent as
     * the device id in control and detail requests.
     */
    private int deviceId;
    private String deviceType;
    /**
     * Chooses between two modes: false sends each toggle straight to the device, while true edits
     * a stored scene action and returns the parameters on back.
     */
    private Boolean isFromScene;
    /**
     * Zero means there is no scene device record. In that case toggles in scene mode send nothing
     * and no scene detail is loaded.
     */
    private int sceneDeviceId;
    String deviceName;
    @BindView(R.id.checkbox_one)
    CheckBox mCheckbox_one;
    @BindView(R.id.checkbox_two)
    CheckBox mCheckbox_two;
    @BindView(R.id.checkbox_three)
    CheckBox mCheckbox_three;
    @BindView(R.id.lin_three)
    LinearLayout mLin_three;
    /**
     * Holds the raw detail JSON string from the latest device detail response. It is parsed into
     * the list that drives the checkboxes.
     */
    private String deviceStates;
    /**
     * Raised while the code itself calls setChecked. setChecked fires the change listeners
     * synchronously when the state differs, so the listeners return early to keep loaded or pushed
     * states from being echoed back to the server as new commands.
     */
    private boolean applyingState;


    /**
     * Shared by all request builders and by getDeviceParams, both for serializing request bodies
     * and for parsing state lists.
     */
    Gson gson = new Gson();

    /**
     * The keys put here are the ones initView reads back, so a renamed key must change in both
     * places.
     */
    public static void actionStart(Context context, int id, String deviceType, boolean isFromScene, int sceneDeviceId, String deviceName) {

        Intent intent = new Intent(context, TwoSocketControlPanelActivity.class);
        intent.putExtra("deviceId", id);
        intent.putExtra("deviceType", deviceType);
        intent.putExtra("isFromScene", isFromScene);
        intent.putExtra("sceneDeviceId", sceneDeviceId);
        intent.putExtra("deviceName", deviceName);
        context.startActivity(intent);

    }

    @Override
    protected void initView() {
        super.initView();
        // Registered before any request is sent so that pushed ExtrasEvent updates reach Event;
        // onDestroy undoes this.
        EventBus.getDefault().register(this);
        setTopTitle("二位插座");

        deviceId = getIntent().getIntExtra("deviceId", 0);
        deviceType = getIntent().getStringExtra("deviceType");
        isFromScene = getIntent().getBooleanExtra("isFromScene", false);
        sceneDeviceId = getIntent().getIntExtra("sceneDeviceId", 0);

        deviceName = getIntent().getStringExtra("deviceName");
        // Only type 1002 swaps in the connected socket icon; other types keep whatever the layout
        // shows.
        if ("1002".equals(deviceType)) {
            GlideLoaderUtil.displaylocal(TwoSocketControlPanelActivity.this, mImg_icon, R.drawable.icon_two_socket_connect);
        }
        // An empty name keeps the title the layout already has.
        if (!"".equals(deviceName)) {
            mTv_title.setText(deviceName);
        }

        // Listeners are attached before the detail requests below, so the checkbox updates made
        // when those responses arrive pass through the applyingState guard.
        mCheckbox_one.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (applyingState) return;
                if (!isFromScene) {
                    // In direct mode, outlet one maps to endpoint 1 in group 0, with state sent as
                    // 1 when checked and 0 when unchecked.
                    if (isChecked) {
                        intelligentSocket(deviceId, "0", "1", "1");
                    } else {
                        intelligentSocket(deviceId, "0", "1", "0");
                    }
                } else {
                    // In scene mode the whole parameter list is rebuilt from both checkboxes and
                    // saved, not just the outlet that changed.
                    if (sceneDeviceId != 0) {
                        //修改场景设备
                        updateSceneDevice(sceneDeviceId, gson.toJson(getDeviceParams()));
                    }
                }
            }
        });
        mCheckbox_two.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (applyingState) return;
                // Same flow as outlet one, but with endpoint 2.
                if (!isFromScene) {
                    if (isChecked) {
                        intelligentSocket(deviceId, "0", "2", "1");
                    } else {
                        intelligentSocket(deviceId, "0", "2", "0");
                    }
                } else {
                    if (sceneDeviceId != 0) {
                        //修改场景设备
                        updateSceneDevice(sceneDeviceId, gson.toJson(getDeviceParams()));
                    }
                }
            }
        });
        // The two branches are exclusive. Direct mode loads live device state and scene mode loads
        // the stored scene action. Scene mode with a zero scene id loads nothing and leaves the
        // layout defaults.
        if (!isFromScene) {
            //获取设备详细信息
            getDeviceDetail(deviceId);
        }
        if (isFromScene && sceneDeviceId != 0) {
            //获取场景设备详细信息
            sceneDeviceDetail(sceneDeviceId);
        }

    }

    @OnClick({R.id.lin_back, R.id.lin_more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lin_back:
                // Scene mode hands the current parameter list back with result code 1, keyed by
                // deviceId rather than sceneDeviceId. This happens whether or not sceneDeviceId is
                // zero.
                if (isFromScene) {
                    Intent intent = new Intent();
                    intent.putExtra("deviceId", deviceId);
                    intent.putExtra("deviceParams", gson.toJson(getDeviceParams()));
                    setResult(1, intent);
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.lin_more:
                IosChoosDialog iosChoosDialog = new IosChoosDialog(TwoSocketControlPanelActivity.this);
                iosChoosDialog.setOnResultChangeListener(new IosChoosDialog.OnResultChangeListener() {
                    @Override
                    public void resultChanged(String result) {
                        // The remarks choice opens the rename screen with request code 0 and type
                        // 1, prefilled with the current trimmed title; onActivityResult picks up
                        // the answer.
                        if ("remarks".equals(result)) {
                            Intent intent = new Intent(TwoSocketControlPanelActivity.this, UpdateRemarksActivity.class);
                            intent.putExtra("remark", mTv_title.getText().toString().trim());
                            intent.putExtra("type", 1);
                            startActivityForResult(intent, 0);
                        } else if ("device".equals(result)) {
                            DeviceDetailActivity.actionStart(TwoSocketControlPanelActivity.this, deviceId, deviceType);
                        }
                    }
                });
                iosChoosDialog.show();
                break;
        }
    }

    /**
     * 场景设备详情
     */
    public void sceneDeviceDetail(int sceneDeviceId) {
        // The time and random value are computed once and reused both for the signature and inside
        // the request header, so the two stay paired; the other request methods below follow the
        // same pattern.
        long time = new Date().getTime();
        String random = HttpUtil.getRandom();
        // The request is built only inside success, because the signature arrives through this
        // callback rather than as a return value.
        HttpUtil.getSignature(App.getContext(), time + "", random, new HttpUtil.NetListener() {
            @Override
            public void success(String signature) {
                HttpRequestStruct.SceneDeviceDetail sceneDeviceDetail = new HttpRequestStruct.SceneDeviceDetail();
                HttpRequestStruct.MsgReqWithToken msgReqWithToken = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(), signature, time + "", random);
                sceneDeviceDetail.msgReq = msgReqWithToken;
                sceneDeviceDetail.sceneDeviceId = sceneDeviceId;
                String json = gson.toJson(sceneDeviceDetail);
                PostRequest<BaseBean<HttpResponseStruct.SceneDeviceDetailData>> sceneDeviceDetailDataPostRequest = OkGo.<BaseBean<HttpResponseStruct.SceneDeviceDetailData>>post(InterfaceUrl.SCENE_DEVICE_DETAIL).tag(this);
                sceneDeviceDetailDataPostRequest.upJson(json).execute(new JsonCallBack<BaseBean<HttpResponseStruct.SceneDeviceDetailData>>(App.getContext()) {
                    @Override
                    public void onSuccess(Response<BaseBean<HttpResponseStruct.SceneDeviceDetailData>> response) {
                        // Only result code 00000 is handled; any other code is ignored without a
                        // message.
                        if ("00000".equals(response.body().getResultCode())) {//正常响应

                            // The scene record stores the outlet states as a JSON string, which is
                            // parsed into one SwitchOrSocket per outlet in list order.
                            String params = response.body().getData().params;
                            List<HttpResponseStruct.SwitchOrSocket> deviceStates = gson.fromJson(params, new TypeToken<List<HttpResponseStruct.SwitchOrSocket>>() {
                            }.getType());
                            // A null or empty list leaves the checkboxes as they are and does not
                            // touch the guard flag.
                            if (deviceStates == null || deviceStates.size() == 0) {
                                return;
                            }
                            applyingState = true;
                            // The list length picks the layout. Two entries hide the third row
                            // with INVISIBLE, which keeps its space, and three entries show it.
                            // Any other length changes no checkbox. An entry whose state is
                            // neither 0 nor 1 leaves its checkbox unchanged. For example, [state
                            // 1, state 0] checks outlet one, unchecks outlet two and hides row
                            // three.
                            if (deviceStates.size() == 2) {
                                mLin_three.setVisibility(View.INVISIBLE);
                                if (deviceStates.get(0).state == 0) {
                                    mCheckbox_one.setChecked(false);
                                } else if (deviceStates.get(0).state == 1) {
                                    mCheckbox_one.setChecked(true);
                                }
                                if (deviceStates.get(1).state == 0) {
                                    mCheckbox_two.setChecked(false);
                                } else if (deviceStates.get(1).state == 1) {
                                    mCheckbox_two.setChecked(true);
                                }
                            } else if (deviceStates.size() == 3) {
                                mLin_three.setVisibility(View.VISIBLE);
                                if (deviceStates.get(0).state == 0) {
                                    mCheckbox_one.setChecked(false);
                                } else if (deviceStates.get(0).state == 1) {
                                    mCheckbox_one.setChecked(true);
                                }
                                if (deviceStates.get(1).state == 0) {
                                    mCheckbox_two.setChecked(false);
                                } else if (deviceStates.get(1).state == 1) {
                                    mCheckbox_two.setChecked(true);
                                }
                                if (deviceStates.get(2).state == 0) {
                                    mCheckbox_three.setChecked(false);
                                } else if (deviceStates.get(2).state == 1) {
                                    mCheckbox_three.setChecked(true);
                                }
                            }
                            // Cleared only after every setChecked call above, so none of them
                            // triggers a request.
                            applyingState = false;
                        }
                    }
                });
            }
        });
    }

    //获取设备详细信息
    public void getDeviceDetail(int deviceId) {
        long time = new Date().getTime();
        String random = HttpUtil.getRandom();
        HttpUtil.getSignature(App.getContext(), time + "", random, new HttpUtil.NetListener() {
            @Override
            public void success(String signature) {
                HttpRequestStruct.GetDeviceDetail deviceDetail = new HttpRequestStruct.GetDeviceDetail();
                HttpRequestStruct.MsgReqWithToken msgReqWithToken = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(), signature, time + "", random);
                deviceDetail.msgReq = msgReqWithToken;
                deviceDetail.deviceId = deviceId;
                String json = gson.toJson(deviceDetail);
                // Same signing flow as sceneDeviceDetail. Parsing and checkbox updates run inside
                // the response callback.
                PostRequest<BaseBean<HttpResponseStruct.DeviceStateData>> deviceDetailRequest = OkGo.<BaseBean<HttpResponseStruct.DeviceStateData>>post(InterfaceUrl.DEVICE_DETAIL).tag(this);
                deviceDetailRequest.upJson(json).execute(new JsonCallBack<BaseBean<HttpResponseStruct.DeviceStateData>>(App.getContext()) {
                    @Override
                    public void onSuccess(Response<BaseBean<HttpResponseStruct.DeviceStateData>> response) {
                        if ("00000".equals(response.body().getResultCode())) {//正常响应
                            // Kept on the activity. Inside this callback, the local list of the
                            // same name below shadows the field, hence the qualified access.
                            TwoSocketControlPanelActivity.this.deviceStates = response.body().getData().detail;
                            List<HttpResponseStruct.SwitchOrSocket> deviceStates = gson.fromJson(TwoSocketControlPanelActivity.this.deviceStates, new TypeToken<List<HttpResponseStruct.SwitchOrSocket>>() {
                            }.getType());
                            if (deviceStates == null || deviceStates.size() == 0) {
                                return;
                            }
                            applyingState = true;
                            // Only a two-entry list is applied here, and the third row's
                            // visibility is not touched, unlike the scene path.
                            if (deviceStates.size() == 2) {
                                if (deviceStates.get(0).state == 0) {
                                    mCheckbox_one.setChecked(false);
                                } else if (deviceStates.get(0).state == 1) {
                                    mCheckbox_one.setChecked(true);
                                }
                                if (deviceStates.get(1).state == 0) {
                                    mCheckbox_two.setChecked(false);
                                } else if (deviceStates.get(1).state == 1) {
                                    mCheckbox_two.setChecked(true);
                                }
                            }
                            applyingState = false;
                        }
                    }
                });
            }
        });
    }

    /**
     * 智能插座控制
     */
    public void intelligentSocket(int deviceId, String groupId, String endPointId, String state) {
        // Builds the control request for one outlet. The listeners pass group "0", endpoint "1" or
        // "2", and state "1" or "0".
        long time = new Date().getTime();
        String random = HttpUtil.getRandom();
        HttpUtil.getSignature(App.getContext(), time + "", random, new HttpUtil.NetListener() {
            @Override
            public void success(String signature) {
                HttpRequestStruct.IntelligentSocket intelligentSocket = new HttpRequestStruct.IntelligentSocket();
                HttpRequestStruct.MsgReqWithToken msgReqWithToken = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(), signature, time + "", random);
                intelligentSocket.msgReq = msgReqWithToken;
                intelligentSocket.deviceId = deviceId;
                intelligentSocket.groupId = groupId;
                intelligentSocket.endPointId = endPointId;
                intelligentSocket.state = state;
                String json = gson.toJson(intelligentSocket);
                PostRequest<BaseBean<HttpResponseStruct.AddFamilyData>> intelligentSocketRequest = OkGo.<BaseBean<HttpResponseStruct.AddFamilyData>>post(InterfaceUrl.INTELLIGENT_SOCKET).tag(this);
                intelligentSocketRequest.upJson(json).execute(new JsonCallBack<BaseBean<HttpResponseStruct.AddFamilyData>>(App.getContext()) {
                    @Override
                    public void onSuccess(Response<BaseBean<HttpResponseStruct.AddFamilyData>> response) {
                        if ("00000".equals(response.body().getResultCode())) {//正常响应
                            // A 00000 code can still carry result false, in which case the server
                            // message is shown. The checkbox keeps the user's new state either
                            // way.
                            if (!response.body().getData().result) {
                                TsUtils.show(response.body().getResultMsg());
                            }
                        }
                    }
                });
            }
        });
    }

    //修改场景设备
    public void updateSceneDevice(int id, String params) {
        long time = new Date().getTime();
        String random = HttpUtil.getRandom();
        HttpUtil.getSignature(App.getContext(), time + "", random, new HttpUtil.NetListener() {
            @Override
            public void success(String signature) {
                HttpRequestStruct.UpdateSceneDevice updateSceneDevice = new HttpRequestStruct.UpdateSceneDevice();
                HttpRequestStruct.MsgReqWithToken msgReqWithToken = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(), signature, time + "", random);
                updateSceneDevice.msgReq = msgReqWithToken;
                // Pairs the scene device id with the JSON of the full parameter list built by
                // getDeviceParams.
                HttpRequestStruct.SceneDeviceAct sceneDeviceAct = new HttpRequestStruct.SceneDeviceAct(id, params);
                updateSceneDevice.sceneDeviceAct = sceneDeviceAct;
                String json = gson.toJson(updateSceneDevice);
                PostRequest<BaseBean<HttpResponseStruct.DelSceneData>> delSceneDataPostRequest = OkGo.<BaseBean<HttpResponseStruct.DelSceneData>>post(InterfaceUrl.UPDATE_SCENE_DEVICE).tag(this);
                delSceneDataPostRequest.upJson(json).execute(new JsonCallBack<BaseBean<HttpResponseStruct.DelSceneData>>(App.getContext()) {
                    @Override
                    public void onSuccess(Response<BaseBean<HttpResponseStruct.DelSceneData>> response) {
                        if ("00000".equals(response.body().getResultCode())) {//正常响应
                            // The server message is shown when flag is true; a false flag stays
                            // silent.
                            if (response.body().getData().flag) {
                                TsUtils.show(response.body().getResultMsg());
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds one entry per outlet from the first two checkboxes. The first argument is the outlet
     * position, and the second is 1 for checked or 0 for unchecked. For example, outlet one
     * unchecked and outlet two checked gives [(1,0),(2,1)], which Gson serializes for the scene
     * request and the back result.
     */
    public List<HttpResponseStruct.SwitchOrSocket> getDeviceParams() {

        List<HttpResponseStruct.SwitchOrSocket> switchOrSockets = new ArrayList<>();

        // Types other than 1002 and 1102 produce an empty list. For these two types the four
        // branches cover every combination of the two checkboxes, so the list always has exactly
        // two entries, outlet 1 first.
        switch (deviceType) {
            case "1002":
            case "1102":
                if (mCheckbox_one.isChecked() && mCheckbox_two.isChecked()) {
                    switchOrSockets.clear();
                    HttpResponseStruct.SwitchOrSocket socket1 = new HttpResponseStruct.SwitchOrSocket(1, 1);
                    HttpResponseStruct.SwitchOrSocket socket2 = new HttpResponseStruct.SwitchOrSocket(2, 1);
                    switchOrSockets.add(socket1);
                    switchOrSockets.add(socket2);
                } else if (!mCheckbox_one.isChecked() && mCheckbox_two.isChecked()) {
                    switchOrSockets.clear();
                    HttpResponseStruct.SwitchOrSocket socket1 = new HttpResponseStruct.SwitchOrSocket(1, 0);
                    HttpResponseStruct.SwitchOrSocket socket2 = new HttpResponseStruct.SwitchOrSocket(2, 1);
                    switchOrSockets.add(socket1);
                    switchOrSockets.add(socket2);
                } else if (!mCheckbox_one.isChecked() && !mCheckbox_two.isChecked()) {
                    switchOrSockets.clear();
                    HttpResponseStruct.SwitchOrSocket socket1 = new HttpResponseStruct.SwitchOrSocket(1, 0);
                    HttpResponseStruct.SwitchOrSocket socket2 = new HttpResponseStruct.SwitchOrSocket(2, 0);
                    switchOrSockets.add(socket1);
                    switchOrSockets.add(socket2);
                } else if (mCheckbox_one.isChecked() && !mCheckbox_two.isChecked()) {
                    switchOrSockets.clear();
                    HttpResponseStruct.SwitchOrSocket socket1 = new HttpResponseStruct.SwitchOrSocket(1, 1);
                    HttpResponseStruct.SwitchOrSocket socket2 = new HttpResponseStruct.SwitchOrSocket(2, 0);
                    switchOrSockets.add(socket1);
                    switchOrSockets.add(socket2);
                }
                break;
        }
        return switchOrSockets;
    }

    /**
     * 修改设备详细信息
     */
    public void updateDeviceDetail(int deviceId, String regionId, final String deviceName, String indexDisplay) {
        // Renames the device. regionId and indexDisplay are sent as given, and the only caller
        // here passes empty strings for both.
        long time = new Date().getTime();
        String random = HttpUtil.getRandom();
        // Uses the activity as the signature context, whereas the other requests in this class use
        // the application context.
        HttpUtil.getSignature(this, time + "", random, new HttpUtil.NetListener() {
            @Override
            public void success(String signature) {
                HttpRequestStruct.UpdateDevice updateDevice = new HttpRequestStruct.UpdateDevice();
                HttpRequestStruct.MsgReqWithToken msgReqWithToken = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(), signature, time + "", random);
                updateDevice.msgReq = msgReqWithToken;
                updateDevice.deviceId = deviceId;
                updateDevice.regionId = regionId;
                updateDevice.deviceName = deviceName;
                updateDevice.indexDisplay = indexDisplay;
                String json = gson.toJson(updateDevice);
                PostRequest<BaseBean<HttpResponseStruct.AddFamilyData>> updateDeviceRequest = OkGo.<BaseBean<HttpResponseStruct.AddFamilyData>>post(InterfaceUrl.UPDATE_DEVICE).tag(this);
                updateDeviceRequest.upJson(json).execute(new JsonCallBack<BaseBean<HttpResponseStruct.AddFamilyData>>(App.getContext()) {
                    @Override
                    public void onSuccess(Response<BaseBean<HttpResponseStruct.AddFamilyData>> response) {
                        // On success, the title shows the new name only when it is non-empty.
                        // Unlike the control and scene requests, a non-00000 code here shows the
                        // server message.
                        if ("00000".equals(response.body().getResultCode())) {//正常响应
                            if (response.body().getData().result) {
                                if (!"".equals(deviceName)) {
                                    mTv_title.setText(deviceName);
                                }
                            }
                        } else {
                            TsUtils.show(response.body().getResultMsg());
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the remarks screen started from the more menu. Its answer counts only
        // with result code 1 and non-null data carrying a remark extra.
        switch (requestCode) {
            case 0:
                if (resultCode == 1 && data != null) {
                    String remark = data.getStringExtra("remark");
                    // A rename request goes out only when the remark is non-empty and differs from
                    // the trimmed title, so returning the same name sends nothing.
                    if (!"".equals(remark) && !remark.equals(mTv_title.getText().toString().trim())) {
                        updateDeviceDetail(deviceId, "", remark, "");
                    }
                }
                break;
        }
    }

    /**
     * Receives pushed outlet states on the main thread, which the checkbox calls require. Endpoint
     * ids "1" to "3" map to the three checkboxes. States other than "0" or "1", and any other
     * endpoint id, change nothing. The guard flag keeps these updates from being sent back as
     * commands.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ExtrasEvent event) {
        applyingState = true;
        switch (event.getEndpointId()) {
            case "1":
                if ("0".equals(event.getState())) {
                    mCheckbox_one.setChecked(false);
                } else if ("1".equals(event.getState())) {
                    mCheckbox_one.setChecked(true);
                }
                break;
            case "2":
                if ("0".equals(event.getState())) {
                    mCheckbox_two.setChecked(false);
                } else if ("1".equals(event.getState())) {
                    mCheckbox_two.setChecked(true);
                }
                break;
            case "3":
                if ("0".equals(event.getState())) {
                    mCheckbox_three.setChecked(false);
                } else if ("1".equals(event.getState())) {
                    mCheckbox_three.setChecked(true);
                }
                break;
        }
        applyingState = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checked first so that unregister is called only for a subscriber that is actually
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected int getContentView() {
        // Layout id returned to the base activity for this screen.
        return R.layout.activity_two_socket_control_panel;
    }
}
