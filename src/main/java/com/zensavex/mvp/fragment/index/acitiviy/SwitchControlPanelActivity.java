/*
 * Shows and controls the on/off state of each path of a multi-path wall switch or socket, either
 * live on the device or as a stored setting inside a scene. The start intent picks the mode: in
 * device mode the screen loads current states from the device-detail service and each checkbox tap
 * sends a control command, while in scene mode it loads the saved scene parameters and each tap
 * re-saves the full list of path states. Every request first fetches a signature over a timestamp
 * and random string, then posts a token-bearing JSON body through OkGo, and only acts when the
 * result code is "00000". Pushed events on the main thread also update checkboxes, and in scene
 * mode leaving returns the checkbox states to the caller as a JSON result.
 */
package com.zensavex.mvp.fragment.index.acitiviy;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zensavex.App;
import com.zensavex.R;
import com.zensavex.base.BaseBackActivity;
import com.zensavex.bean.BaseBean;
import com.zensavex.bean.ExtrasEvent;
import com.zensavex.bean.HttpRequestStruct;
import com.zensavex.bean.HttpResponseStruct;
import com.zensavex.bean.HttpResponseStruct.SwitchOrSocket;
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

/*
 *  开关/插座控制界面
 */
public class SwitchControlPanelActivity extends BaseBackActivity {
    /**
     * Request object from the most recent control command, rebuilt inside each signature callback
     * of lighting() before it is serialized.
     */
    HttpRequestStruct.Lighting lighting;
    private int deviceId;//设备id
    /**
     * Type code from the start intent; "1102", "1103" and "1002" get a matching icon, third-row
     * visibility and parameter shape, and any other code falls through every switch here.
     */
    private String deviceType;
    /**
     * Single Gson instance shared by all request bodies, by parsing of the path-state lists in
     * responses and by the scene parameter JSON built from getDeviceParams().
     */
    Gson gson = new Gson();
    /**
     * Raw detail string from the last successful device-detail response, kept after it has been
     * parsed into the checkboxes.
     */
    private String deviceStates;
    /**
     * Selects between device mode (false: taps send live commands) and scene mode (true: taps save
     * scene parameters and leaving returns a result); read from the intent with a default of
     * false.
     */
    private Boolean isFromScene;
    /**
     * Scene-device record id; 0 is the intent default, and the code treats it as no record, so it
     * neither loads nor saves scene state.
     */
    private int sceneDeviceId;
    List<HttpResponseStruct.SwitchOrSocket> switchOrSockets;

    /**
     * The five extra keys written here must match the keys read back in initView; deviceName is
     * only shown as the title when it is not the empty string.
     */
    public static void actionStart(Context context, int deviceId, String deviceType, boolean isFromScene, int sceneDeviceId,String deviceName) {
        Intent intent = new Intent(context, SwitchControlPanelActivity.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("deviceType", deviceType);
        intent.putExtra("isFromScene", isFromScene);
        intent.putExtra("sceneDeviceId", sceneDeviceId);
        intent.putExtra("deviceName", deviceName);
        context.startActivity(intent);
    }

    String deviceName;//设备别名

    /**
     * Layout inflated by the base activity; it must contain every id bound below, including
     * lin_back and lin_more for the click handler.
     */
    @Override
    protected int getContentView() {
        return R.layout.activity_switch_control_panel;
    }

    @BindView(R.id.tv_title)
    TextView mTv_title;
    /**
     * Checkboxes one to three stand for paths 1 to 3; their checked states are the single source
     * for both the live commands and the scene parameter list.
     */
    @BindView(R.id.checkbox_one)
    CheckBox mCheckbox_one;
    @BindView(R.id.checkbox_two)
    CheckBox mCheckbox_two;
    @BindView(R.id.checkbox_three)
    CheckBox mCheckbox_three;
    @BindView(R.id.lin_one)
    LinearLayout mLin_one;
    @BindView(R.id.lin_two)
    LinearLayout mLin_two;
    /**
     * Row of the third path, hidden with INVISIBLE for two-path devices so it keeps its layout
     * space.
     */
    @BindView(R.id.lin_three)
    LinearLayout mLin_three;
    @BindView(R.id.img_icon)
    ImageView mImg_icon;

    /**
     * Registers for events, reads the extras, fits the screen to the device type, wires the three
     * taps and then starts the first state load for the current mode.
     */
    @Override
    protected void initView() {
        super.initView();
        // Registered here and unregistered in onDestroy, so pushed state events can reach Event()
        // for as long as the screen exists.
        EventBus.getDefault().register(this);
        // Missing extras fall back to 0 for ids and false for the scene flag, which leads to
        // device mode with device id 0.
        deviceId = getIntent().getIntExtra("deviceId", 0);
        deviceType = getIntent().getStringExtra("deviceType");
        isFromScene = getIntent().getBooleanExtra("isFromScene", false);
        sceneDeviceId = getIntent().getIntExtra("sceneDeviceId", 0);
        deviceName = getIntent().getStringExtra("deviceName");

        // Compares only with the empty string, so an empty name keeps the title from the layout.
        if(!"".equals(deviceName)){
            mTv_title.setText(deviceName);    //设备别名
        }

        // Switching on a String uses equals(), so the intent must carry deviceType; codes with no
        // case keep the layout's default icon and third row.
        switch (deviceType){
            case "1102":
                mImg_icon.setImageResource(R.drawable.icon_two_switch_connect);
                mLin_three.setVisibility(View.INVISIBLE);
                break;
            case "1103":
                mLin_three.setVisibility(View.VISIBLE);
                mImg_icon.setImageResource(R.drawable.icon_three_switch_connect);
                break;
            case "1002":
                mImg_icon.setImageResource(R.drawable.icon_two_socket_connect);
                mLin_three.setVisibility(View.INVISIBLE);
                break;
        }

        // By the time onClick runs the CheckBox has already toggled itself, so isChecked() is the
        // new state the user asked for.
        mCheckbox_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Device mode sends only the tapped path: group "0", endpoint "1" and state "1"
                // for on or "0" for off; the checkbox is set to the same state straight away
                // without waiting for the reply.
                if (!isFromScene) {
                    if (mCheckbox_one.isChecked()) {
                        lighting(deviceId, "0", "1", "1");
                        mCheckbox_one.setChecked(true);
                    } else {
                        lighting(deviceId, "0", "1", "0");
                        mCheckbox_one.setChecked(false);
                    }
                } else {
                    // Scene mode saves all paths at once: getDeviceParams() reads every checkbox,
                    // so the stored list always matches the whole screen and not just the tapped
                    // path.
                    if (sceneDeviceId != 0) {
                        updateSceneDevice(sceneDeviceId, gson.toJson(getDeviceParams()));
                    }
                }
            }
        });
        // Same pattern as the first checkbox, with endpoint "2".
        mCheckbox_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isFromScene) {
                    if (mCheckbox_two.isChecked()) {
                        lighting(deviceId, "0", "2", "1");
                        mCheckbox_two.setChecked(true);
                    } else {
                        lighting(deviceId, "0", "2", "0");
                        mCheckbox_two.setChecked(false);
                    }
                } else {
                    if (sceneDeviceId != 0) {
                        updateSceneDevice(sceneDeviceId, gson.toJson(getDeviceParams()));
                    }
                }

            }
        });
        // Same pattern again with endpoint "3"; only reachable when the third row is visible.
        mCheckbox_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isFromScene) {
                    if (mCheckbox_three.isChecked()) {
                        lighting(deviceId, "0", "3", "1");
                        mCheckbox_three.setChecked(true);
                    } else {
                        lighting(deviceId, "0", "3", "0");
                        mCheckbox_three.setChecked(false);
                    }
                } else {
                    if (sceneDeviceId != 0) {
                        updateSceneDevice(sceneDeviceId, gson.toJson(getDeviceParams()));
                    }
                }
            }
        });
        // The two loads cannot both run: device mode reads live states, and scene mode reads saved
        // states only when a scene record id was given.
        if (!isFromScene) {
            getDeviceDetail(deviceId);
        }
        if (isFromScene && sceneDeviceId != 0) {
            sceneDeviceDetail(sceneDeviceId);
        }
    }

    /**
     * Back and more are handled by ButterKnife through their ids in the layout.
     */
    @OnClick({R.id.lin_back, R.id.lin_more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lin_back:
                // In scene mode, back returns the current path states to the caller in the same
                // way as the system back key in onBackPressed.
                if (isFromScene) {
                    backShouActivity();
                } else {
                    finish();
                }
                break;
            case R.id.lin_more:
                // The dialog reports the choice as a string; "remarks" opens the alias editor with
                // the current title and request code 0, which onActivityResult handles, and
                // "device" opens the device detail screen.
                IosChoosDialog dialog = new IosChoosDialog(this);
                dialog.setOnResultChangeListener(new IosChoosDialog.OnResultChangeListener() {
                    @Override
                    public void resultChanged(String string) {
                        if ("remarks".equals(string)) {
                            Intent intent = new Intent(SwitchControlPanelActivity.this, UpdateRemarksActivity.class);
                            intent.putExtra("remark", mTv_title.getText().toString().trim());
                            intent.putExtra("type", 1);
                            startActivityForResult(intent, 0);
                        } else if ("device".equals(string)) {
                            DeviceDetailActivity.actionStart(SwitchControlPanelActivity.this, deviceId, deviceType);
                        }
                    }
                });
                dialog.show();

                break;
        }
    }

    /**
     * 场景中设备的详情
     */
    public void sceneDeviceDetail(final int sceneDeviceId) {
        // The timestamp in milliseconds and the random string are final so the callback can
        // capture them; the same values are signed and then sent in msgReq.
        Date data = new Date();
        final long time = data.getTime();
        final String random = HttpUtil.getRandom();

        // The signature arrives asynchronously, so the request is built and sent only inside
        // success().
        HttpUtil.getSignature(App.getContext(), "" + time, random, new HttpUtil.NetListener() {
            @Override
            public void success(String sign) {
                HttpRequestStruct.SceneDeviceDetail sceneDeviceDetail = new HttpRequestStruct.SceneDeviceDetail();
                // Header shared by every request in this class: platform "android", the current
                // user's token, the signature, and the exact time and random values that were
                // signed.
                sceneDeviceDetail.msgReq = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(), sign, "" + time, random);
                sceneDeviceDetail.sceneDeviceId = sceneDeviceId;

                String data = gson.toJson(sceneDeviceDetail);
                // Loads the saved parameters of one scene device; the response carries them as a
                // JSON string in params.
                OkGo.<BaseBean<HttpResponseStruct.SceneDeviceDetailData>>post(InterfaceUrl.SCENE_DEVICE_DETAIL)
                        .tag(this)
                        .upJson(data)
                        .execute(new JsonCallBack<BaseBean<HttpResponseStruct.SceneDeviceDetailData>>(App.getContext()) {

                            @Override
                            public void onSuccess(Response<BaseBean<HttpResponseStruct.SceneDeviceDetailData>> response) {
                                // Any other result code is ignored here, so the checkboxes keep
                                // their current state.
                                if ("00000".equals(response.body().getResultCode())) {
                                    String params = response.body().getData().params;
                                    // TypeToken keeps the generic list type at runtime so Gson can
                                    // build SwitchOrSocket elements rather than plain maps.
                                    List<HttpResponseStruct.SwitchOrSocket> list = gson.fromJson(params, new TypeToken<List<SwitchOrSocket>>() {
                                    }.getType());
                                    // A null or empty list leaves the screen as it is.
                                    if (list == null || list.size() == 0) {
                                        return;
                                    }
                                    // List entries map by position: index 0 to checkbox one, 1 to
                                    // two, 2 to three. A state of 0 unchecks and 1 checks; any
                                    // other value leaves that box alone. For example, states [1,
                                    // 0] check one, uncheck two and hide row three. Sizes other
                                    // than 2 or 3 change nothing.
                                    if (list.size() == 2) {
                                        mLin_three.setVisibility(View.INVISIBLE);
                                        if (list.get(0).state == 0) {
                                            mCheckbox_one.setChecked(false);
                                        } else if (list.get(0).state == 1) {
                                            mCheckbox_one.setChecked(true);
                                        }
                                        if (list.get(1).state == 0) {
                                            mCheckbox_two.setChecked(false);
                                        } else if (list.get(1).state == 1) {
                                            mCheckbox_two.setChecked(true);
                                        }
                                    } else if (list.size() == 3) {
                                        // In the three-path case the third row is shown, since the
                                        // saved list decides the layout here even if the type code
                                        // did not.
                                        mLin_three.setVisibility(View.VISIBLE);
                                        if (list.get(0).state == 0) {
                                            mCheckbox_one.setChecked(false);
                                        } else if (list.get(0).state == 1) {
                                            mCheckbox_one.setChecked(true);
                                        }
                                        if (list.get(1).state == 0) {
                                            mCheckbox_two.setChecked(false);
                                        } else if (list.get(1).state == 1) {
                                            mCheckbox_two.setChecked(true);
                                        }
                                        if (list.get(2).state == 0) {
                                            mCheckbox_three.setChecked(false);
                                        } else if (list.get(2).state == 1) {
                                            mCheckbox_three.setChecked(true);
                                        }
                                    }

                                }
                            }
                        });
            }
        });
    }

    /**
     * 获取设备详情
     *
     * @param deviceId 设备id
     */
    public void getDeviceDetail(final int deviceId) {
        // Fetches the device's live path states; same sign-then-post sequence and same position
        // mapping as sceneDeviceDetail, but the list comes from the detail field.
        Date data = new Date();
        final long time = data.getTime();
        final String random = HttpUtil.getRandom();

        HttpUtil.getSignature(App.getContext(), "" + time, random, new HttpUtil.NetListener() {
            @Override
            public void success(String sign) {
                HttpRequestStruct.GetDeviceDetail getDeviceDetail = new HttpRequestStruct.GetDeviceDetail();
                getDeviceDetail.msgReq = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(), sign, "" + time, random);
                getDeviceDetail.deviceId = deviceId;

                String data = gson.toJson(getDeviceDetail);
                OkGo.<BaseBean<HttpResponseStruct.DeviceStateData>>post(InterfaceUrl.DEVICE_DETAIL)
                        .tag(this)
                        .upJson(data)
                        .execute(new JsonCallBack<BaseBean<HttpResponseStruct.DeviceStateData>>(App.getContext()) {

                            @Override
                            public void onSuccess(Response<BaseBean<HttpResponseStruct.DeviceStateData>> response) {
                                if ("00000".equals(response.body().getResultCode())) {
                                    // The detail string is stored before parsing, so it stays set
                                    // even when the list turns out empty.
                                    deviceStates = response.body().getData().detail;
                                    List<HttpResponseStruct.SwitchOrSocket> list = gson.fromJson(deviceStates, new TypeToken<List<SwitchOrSocket>>() {
                                    }.getType());
                                    if (list == null || list.size() == 0) {
                                        return;
                                    }
                                    // Two entries: hide row three and apply states 0 or 1 to the
                                    // first two checkboxes; a list longer than 3 updates nothing.
                                    if (list.size() == 2) {
                                        mLin_three.setVisibility(View.INVISIBLE);
                                        if (list.get(0).state == 0) {
                                            mCheckbox_one.setChecked(false);
                                        } else if (list.get(0).state == 1) {
                                            mCheckbox_one.setChecked(true);
                                        }
                                        if (list.get(1).state == 0) {
                                            mCheckbox_two.setChecked(false);
                                        } else if (list.get(1).state == 1) {
                                            mCheckbox_two.setChecked(true);
                                        }
                                    } else if (list.size() == 3) {
                                        // This three-path branch sets only checkbox states and
                                        // leaves row three as initView set it from deviceType.
                                        if (list.get(0).state == 0) {
                                            mCheckbox_one.setChecked(false);
                                        } else if (list.get(0).state == 1) {
                                            mCheckbox_one.setChecked(true);
                                        }
                                        if (list.get(1).state == 0) {
                                            mCheckbox_two.setChecked(false);
                                        } else if (list.get(1).state == 1) {
                                            mCheckbox_two.setChecked(true);
                                        }
                                        if (list.get(2).state == 0) {
                                            mCheckbox_three.setChecked(false);
                                        } else if (list.get(2).state == 1) {
                                            mCheckbox_three.setChecked(true);
                                        }
                                    }
                                }
                            }
                        });
            }
        });
    }

    /**
     * 控制终端开关
     */
    public void lighting(final int deviceId, final String groupId, final String endPointId, final String lightingState) {
        // Sends one on/off command for one path: groupId, endPointId and lightingState are passed
        // through as strings, for example ("0", "2", "1") to switch path 2 on.
        Date data = new Date();
        final long time = data.getTime();
        final String random = HttpUtil.getRandom();

        HttpUtil.getSignature(App.getContext(), "" + time, random, new HttpUtil.NetListener() {
            @Override
            public void success(String sign) {
                // The field is replaced here rather than in the caller, so it holds the command
                // only once the signature has arrived.
                lighting = new HttpRequestStruct.Lighting();
                lighting.msgReq = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(), sign, "" + time, random);
                lighting.deviceId = deviceId;
                lighting.groupId = groupId;
                lighting.endPointId = endPointId;
                lighting.lightingState = lightingState;

                String data = gson.toJson(lighting);
                OkGo.<BaseBean<HttpResponseStruct.AddFamilyData>>post(InterfaceUrl.LIGHTING)
                        .tag(this)
                        .upJson(data)
                        .execute(new JsonCallBack<BaseBean<HttpResponseStruct.AddFamilyData>>(App.getContext()) {

                            @Override
                            public void onSuccess(Response<BaseBean<HttpResponseStruct.AddFamilyData>> response) {
                                // The service can answer "00000" and still refuse the command; the
                                // message is shown only in that case, when result is false.
                                if ("00000".equals(response.body().getResultCode())) {
                                    if (!response.body().getData().result) {
                                        TsUtils.show(response.body().getResultMsg());
                                    }

                                }
                            }
                        });
            }
        });
    }

    /**
     * 更新场景中的设备
     */
    public void updateSceneDevice(final int sceneDeviceId, final String deviceParams) {
        // Saves the full path-state list of one scene device; deviceParams is the Gson JSON of
        // getDeviceParams().
        Date data = new Date();
        final long time = data.getTime();
        final String random = HttpUtil.getRandom();

        HttpUtil.getSignature(App.getContext(), "" + time, random, new HttpUtil.NetListener() {
            @Override
            public void success(String sign) {
                HttpRequestStruct.UpdateSceneDevice updateSceneDevice = new HttpRequestStruct.UpdateSceneDevice();
                updateSceneDevice.msgReq = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(), sign, "" + time, random);
                // The scene record id and the parameter JSON travel together in one act object
                // inside the request.
                updateSceneDevice.sceneDeviceAct = new HttpRequestStruct.SceneDeviceAct(sceneDeviceId, deviceParams);

                String data = gson.toJson(updateSceneDevice);
                OkGo.<BaseBean<HttpResponseStruct.DelSceneData>>post(InterfaceUrl.UPDATE_SCENE_DEVICE)
                        .tag(this)
                        .upJson(data)
                        .execute(new JsonCallBack<BaseBean<HttpResponseStruct.DelSceneData>>(App.getContext()) {

                            @Override
                            public void onSuccess(Response<BaseBean<HttpResponseStruct.DelSceneData>> response) {
                                if ("00000".equals(response.body().getResultCode())) {
                                    boolean flag = response.body().getData().flag;
                                    // Here the message is shown when flag is true, which is when
                                    // the save went through; a false flag shows nothing.
                                    if (flag) {
                                        TsUtils.show(response.body().getResultMsg());

                                    }
                                }
                            }
                        });
            }
        });
    }

    /**
     * Builds one entry per path from the checkboxes: the first constructor argument is the path
     * number 1, 2 or 3 and the second is 1 for checked, 0 for unchecked. The branches cover every
     * on/off combination for the handled types, so one of them always returns.
     */
    public List<SwitchOrSocket> getDeviceParams() {
        List<HttpResponseStruct.SwitchOrSocket> sList = new ArrayList<>();
        // The list length follows the type code rather than the visible rows: 2 for "1102" and
        // "1002", 3 for "1103".
        switch (deviceType){
            case "1102"://二路开关
                // For example, one checked and two unchecked reaches the fourth branch and returns
                // [(1,1), (2,0)].
                if (mCheckbox_one.isChecked() && mCheckbox_two.isChecked()) {
                    sList.clear();
                    SwitchOrSocket switchOrSocket1 = new SwitchOrSocket(1, 1);
                    SwitchOrSocket switchOrSocket2 = new SwitchOrSocket(2, 1);
                    sList.add(switchOrSocket1);
                    sList.add(switchOrSocket2);
                    return sList;
                } else if (!mCheckbox_one.isChecked() && mCheckbox_two.isChecked()) {
                    sList.clear();
                    SwitchOrSocket switchOrSocket1 = new SwitchOrSocket(1, 0);
                    SwitchOrSocket switchOrSocket2 = new SwitchOrSocket(2, 1);
                    sList.add(switchOrSocket1);
                    sList.add(switchOrSocket2);
                    return sList;
                } else if (!mCheckbox_one.isChecked() && !mCheckbox_two.isChecked()) {
                    sList.clear();
                    SwitchOrSocket switchOrSocket1 = new SwitchOrSocket(1, 0);
                    SwitchOrSocket switchOrSocket2 = new SwitchOrSocket(2, 0);
                    sList.add(switchOrSocket1);
                    sList.add(switchOrSocket2);
                    return sList;
                } else if (mCheckbox_one.isChecked() && !mCheckbox_two.isChecked()) {
                    sList.clear();
                    SwitchOrSocket switchOrSocket1 = new SwitchOrSocket(1, 1);
                    SwitchOrSocket switchOrSocket2 = new SwitchOrSocket(2, 0);
                    sList.add(switchOrSocket1);
                    sList.add(switchOrSocket2);
                    return sList;
                }
                break;

            case "1103"://三路开关
                // The eight branches cover all eight combinations; for example one on, two off,
                // three on returns [(1,1), (2,0), (3,1)].
                if (!mCheckbox_one.isChecked() && !mCheckbox_two.isChecked() && !mCheckbox_three.isChecked()) {
                    sList.clear();
                    SwitchOrSocket switchOrSocket1 = new SwitchOrSocket(1, 0);
                    SwitchOrSocket switchOrSocket2 = new SwitchOrSocket(2, 0);
                    SwitchOrSocket switchOrSocket3 = new SwitchOrSocket(3, 0);
                    sList.add(switchOrSocket1);
                    sList.add(switchOrSocket2);
                    sList.add(switchOrSocket3);
                    return sList;
                } else if (!mCheckbox_one.isChecked() && !mCheckbox_two.isChecked() && mCheckbox_three.isChecked()) {
                    sList.clear();
                    SwitchOrSocket switchOrSocket1 = new SwitchOrSocket(1, 0);
                    SwitchOrSocket switchOrSocket2 = new SwitchOrSocket(2, 0);
                    SwitchOrSocket switchOrSocket3 = new SwitchOrSocket(3, 1);
                    sList.add(switchOrSocket1);
                    sList.add(switchOrSocket2);
                    sList.add(switchOrSocket3);
                    return sList;
                } else if (!mCheckbox_one.isChecked() && mCheckbox_two.isChecked() && mCheckbox_three.isChecked()) {
                    sList.clear();
                    SwitchOrSocket switchOrSocket1 = new SwitchOrSocket(1, 0);
                    SwitchOrSocket switchOrSocket2 = new SwitchOrSocket(2, 1);
                    SwitchOrSocket switchOrSocket3 = new SwitchOrSocket(3, 1);
                    sList.add(switchOrSocket1);
                    sList.add(switchOrSocket2);
                    sList.add(switchOrSocket3);
                    return sList;
                } else if (!mCheckbox_one.isChecked() && mCheckbox_two.isChecked() && !mCheckbox_three.isChecked()) {
                    sList.clear();
                    SwitchOrSocket switchOrSocket1 = new SwitchOrSocket(1, 0);
                    SwitchOrSocket switchOrSocket2 = new SwitchOrSocket(2, 1);
                    SwitchOrSocket switchOrSocket3 = new SwitchOrSocket(3, 0);
                    sList.add(switchOrSocket1);
                    sList.add(switchOrSocket2);
                    sList.add(switchOrSocket3);
                    return sList;
                } else if (mCheckbox_one.isChecked() && mCheckbox_two.isChecked() && mCheckbox_three.isChecked()) {
                    sList.clear();
                    SwitchOrSocket switchOrSocket1 = new SwitchOrSocket(1, 1);
                    SwitchOrSocket switchOrSocket2 = new SwitchOrSocket(2, 1);
                    SwitchOrSocket switchOrSocket3 = new SwitchOrSocket(3, 1);
                    sList.add(switchOrSocket1);
                    sList.add(switchOrSocket2);
                    sList.add(switchOrSocket3);
                    return sList;
                } else if (mCheckbox_one.isChecked() && !mCheckbox_two.isChecked() && mCheckbox_three.isChecked()) {
                    sList.clear();
                    SwitchOrSocket switchOrSocket1 = new SwitchOrSocket(1, 1);
                    SwitchOrSocket switchOrSocket2 = new SwitchOrSocket(2, 0);
                    SwitchOrSocket switchOrSocket3 = new SwitchOrSocket(3, 1);
                    sList.add(switchOrSocket1);
                    sList.add(switchOrSocket2);
                    sList.add(switchOrSocket3);
                    return sList;
                } else if (mCheckbox_one.isChecked() && mCheckbox_two.isChecked() && !mCheckbox_three.isChecked()) {
                    sList.clear();
                    SwitchOrSocket switchOrSocket1 = new SwitchOrSocket(1, 1);
                    SwitchOrSocket switchOrSocket2 = new SwitchOrSocket(2, 1);
                    SwitchOrSocket switchOrSocket3 = new SwitchOrSocket(3, 0);
                    sList.add(switchOrSocket1);
                    sList.add(switchOrSocket2);
                    sList.add(switchOrSocket3);
                    return sList;
                } else if (mCheckbox_one.isChecked() && !mCheckbox_two.isChecked() && !mCheckbox_three.isChecked()) {
                    sList.clear();
                    SwitchOrSocket switchOrSocket1 = new SwitchOrSocket(1, 1);
                    SwitchOrSocket switchOrSocket2 = new SwitchOrSocket(2, 0);
                    SwitchOrSocket switchOrSocket3 = new SwitchOrSocket(3, 0);
                    sList.add(switchOrSocket1);
                    sList.add(switchOrSocket2);
                    sList.add(switchOrSocket3);
                    return sList;
                }
                break;

            case "1002"://二路插座
                if (mCheckbox_one.isChecked() && mCheckbox_two.isChecked()) {
                    sList.clear();
                    SwitchOrSocket switchOrSocket1 = new SwitchOrSocket(1, 1);
                    SwitchOrSocket switchOrSocket2 = new SwitchOrSocket(2, 1);
                    sList.add(switchOrSocket1);
                    sList.add(switchOrSocket2);
                    return sList;
                } else if (!mCheckbox_one.isChecked() && mCheckbox_two.isChecked()) {
                    sList.clear();
                    SwitchOrSocket switchOrSocket1 = new SwitchOrSocket(1, 0);
                    SwitchOrSocket switchOrSocket2 = new SwitchOrSocket(2, 1);
                    sList.add(switchOrSocket1);
                    sList.add(switchOrSocket2);
                    return sList;
                } else if (!mCheckbox_one.isChecked() && !mCheckbox_two.isChecked()) {
                    sList.clear();
                    SwitchOrSocket switchOrSocket1 = new SwitchOrSocket(1, 0);
                    SwitchOrSocket switchOrSocket2 = new SwitchOrSocket(2, 0);
                    sList.add(switchOrSocket1);
                    sList.add(switchOrSocket2);
                    return sList;
                } else if (mCheckbox_one.isChecked() && !mCheckbox_two.isChecked()) {
                    sList.clear();
                    SwitchOrSocket switchOrSocket1 = new SwitchOrSocket(1, 1);
                    SwitchOrSocket switchOrSocket2 = new SwitchOrSocket(2, 0);
                    sList.add(switchOrSocket1);
                    sList.add(switchOrSocket2);
                    return sList;
                }
                break;
        }
        // Reached only for an unhandled type code, which yields an empty list; serialized, that is
        // an empty JSON array.
        return sList;
    }

    /**
     * In scene mode the system back key returns the states to the caller instead of just closing
     * the screen.
     */
    @Override
    public void onBackPressed() {
        if (isFromScene) {
            backShouActivity();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Returns result code 1 with the device id and the JSON of the current path states, so the
     * scene editor can store them, and then closes.
     */
    private void backShouActivity() {
        Intent data = new Intent();
        data.putExtra("deviceId", deviceId);
        data.putExtra("deviceParams", gson.toJson(getDeviceParams()));
        setResult(1, data);
        finish();
    }

    /**
     * 更新设备信息
     *
     * @param deviceId     设备id
     * @param regionId     房间地址id
     * @param deviceName   设备别名
     * @param indexDisplay 是否显示详情
     */
    public void updateDeviceDetail(final int deviceId, final String regionId, final String deviceName, final String indexDisplay) {
        // Sends changed device info; the alias flow passes empty strings for regionId and
        // indexDisplay and only a new deviceName.
        Date data = new Date();
        final long time = data.getTime();
        final String random = HttpUtil.getRandom();

        // Unlike the other requests, the signature is fetched with this activity as the context
        // rather than the application context.
        HttpUtil.getSignature(this, "" + time, random, new HttpUtil.NetListener() {
            @Override
            public void success(String sign) {
                HttpRequestStruct.UpdateDevice updateDevice = new HttpRequestStruct.UpdateDevice();
                updateDevice.msgReq = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(), sign, "" + time, random);
                updateDevice.deviceId = deviceId;
                updateDevice.regionId = regionId;
                updateDevice.deviceName = deviceName;
                updateDevice.indexDisplay = indexDisplay;

                String data = gson.toJson(updateDevice);
                OkGo.<BaseBean<HttpResponseStruct.AddFamilyData>>post(InterfaceUrl.UPDATE_DEVICE)
                        .tag(this)
                        .upJson(data)
                        .execute(new JsonCallBack<BaseBean<HttpResponseStruct.AddFamilyData>>(App.getContext()) {

                            @Override
                            public void onSuccess(Response<BaseBean<HttpResponseStruct.AddFamilyData>> response) {
                                // The title changes only when the service reports success and the
                                // new name is not the empty string; any other result code shows
                                // the server message.
                                if ("00000".equals(response.body().getResultCode())) {
                                    boolean result = response.body().getData().result;
                                    if (result) {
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

    /**
     * Request code 0 comes from the alias editor opened in the more dialog, and that editor
     * signals a saved alias with result code 1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                if (resultCode == 1) {
                    if (data != null) {
                        String remark = data.getStringExtra("remark");
                        // Skips the update when the returned alias is empty or the same as the
                        // trimmed title, so an unchanged name sends no request.
                        if (!"".equals(remark) && !remark.equals(mTv_title.getText().toString().trim())) {
                            updateDeviceDetail(deviceId, "", remark, "");
                        }
                    }
                }
                break;
        }
    }

    /**
     * Runs on the main thread, so it can touch the checkboxes directly; it updates the display
     * only and sends nothing to the service.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ExtrasEvent event) {
        // Endpoint ids "1" to "3" select the checkbox, and states "0" and "1" uncheck or check it;
        // other endpoints or states are ignored.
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
    }

    /**
     * Unregisters only when registered, so a second unregister cannot happen; after this, events
     * no longer reach the destroyed views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
