/*
 * Shows the detail screen for one lock. It reads the device id, type and name from the launching
 * intent, then starts three signed requests that fill in the battery level and lock state and put
 * unread-count badges on the record and alarm entries. Every request follows the same pattern:
 * take a millisecond timestamp and a random string, ask HttpUtil for a signature, and only in that
 * callback build the token-bearing request and post it as JSON. Tapping the alarm or record entry
 * first asks the server to reset that count, then opens the message list. The more menu leads to
 * remark editing, whose result returns through onActivityResult into updateDeviceDetail, or to
 * device editing.
 */
package com.zensavex.mvp.fragment.index.acitiviy;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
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
import com.zensavex.bean.HttpRequestStruct;
import com.zensavex.bean.HttpResponseStruct;
import com.zensavex.httputil.HttpUtil;
import com.zensavex.httputil.InterfaceUrl;
import com.zensavex.httputil.JsonCallBack;
import com.zensavex.util.AccountHelper;
import com.zensavex.util.TsUtils;
import com.zensavex.weight.IosChoosDialog;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;

/*
 *@Description: 门锁详细界面
 */
public class LockInfoActivity extends BaseBackActivity {
    /**
     * These view fields are assigned by LockInfoActivity_ViewBinding and set back to null by its
     * unbind, so they hold views only between those two points.
     */
    @BindView(R.id.img_icon)
    ImageView mImg_icon;
    @BindView(R.id.tv_lockstate)
    TextView mTv_lockstate;
    @BindView(R.id.tv_electricity)
    TextView mTv_electricity;
    @BindView(R.id.tv_link_set)
    TextView mTv_link_set;
    @BindView(R.id.tv_lock_warn)
    TextView mTv_lock_warn;
    @BindView(R.id.tv_lock_message)
    TextView mTv_lock_message;
    @BindView(R.id.tv_title)
    TextView mTv_title;

    /**指令中的内容*/
    private String deviceStates;

    /**
     * Read from the intent in initView, 0 when the extra is missing, and passed unchanged to every
     * request and child screen.
     */
    private int deviceId;
    /**
     * Checked again in the detail callback, where only "1203" gets a lock state label.
     */
    private String deviceType;
    private String deviceName;

    /**
     * Badge for the alarm entry. getLockAlarmMessage shows it, and it is hidden either by a fetch
     * with no positive amount or by a confirmed reset.
     */
    QBadgeView lockAlarmnumView;
    /**
     * Badge for the record entry. It is shown and hidden the same way as the alarm badge, through
     * getLockRecordMessage and resetLockRecordMessage.
     */
    QBadgeView lockRecordView;
    /**
     * One Gson instance serializes every request body and also parses the nested device detail
     * string.
     */
    Gson gson = new Gson();

    /**
     * 启动入口
     */
    public static void actionStart(Context context, int deviceId, String deviceType, String deviceName) {
        // The extra keys here must match the ones initView reads back.
        Intent intent = new Intent(context, LockInfoActivity.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("deviceType", deviceType);
        intent.putExtra("deviceName", deviceName);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_lock_info;
    }

    @Override
    protected void initView() {
        super.initView();
        lockAlarmnumView = new QBadgeView(this);
        lockRecordView = new QBadgeView(this);
        deviceId = getIntent().getIntExtra("deviceId", 0);
        deviceType = getIntent().getStringExtra("deviceType");
        deviceName = getIntent().getStringExtra("deviceName");
        // An empty name keeps the default title.
        if (!"".equals(deviceName)) {
            setTopTitle(deviceName);
        }
        // every device type loads the same data
        switch (deviceType) {
            case "1204":
            case "1205":
                break;
            case "1206":
                break;
            case "1207":
                break;
            default:
                break;
        }
        // The three fetches are started back to back without waiting on each other. Each callback
        // touches its own views, so the order in which they finish does not matter.
        getDeviceDetail(deviceId);
        getLockRecordMessage(deviceId);
        getLockAlarmMessage(deviceId);
    }


    @OnClick({R.id.tv_link_set, R.id.tv_lock_warn, R.id.tv_lock_message, R.id.lin_more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_link_set:
                LockLinkSetActivity.actionStart(LockInfoActivity.this);
                break;
            case R.id.tv_lock_warn:
                // The reset is only started, not awaited, before the message screen opens. Its
                // badge is hidden later, and only if the server confirms the reset.
                resetLockAlarmMessage(deviceId);
                LockWarnMessageActivity.actionStart(this, deviceId);
                break;
            case R.id.tv_lock_message:
                resetLockRecordMessage(deviceId);
                LockRecordMessageActivity.actionStart(this, deviceId);
                break;
            case R.id.lin_more:
                IosChoosDialog iosChoosDialog = new IosChoosDialog(LockInfoActivity.this);
                iosChoosDialog.setOnResultChangeListener(new IosChoosDialog.OnResultChangeListener() {
                    @Override
                    public void resultChanged(String type) {
                        // Opens the remark editor with the current title and request code 0.
                        // onActivityResult acts on that request code together with result code 1.
                        if ("remarks".equals(type)) {      //修改备注
                            Intent intent = new Intent(LockInfoActivity.this, UpdateRemarksActivity.class);
                            intent.putExtra("remark", mTv_title.getText().toString().trim());
                            intent.putExtra("type", 1);
                            startActivityForResult(intent, 0);
                        } else if ("device".equals(type)) {   //修改设备
                            DeviceDetailActivity.actionStart(LockInfoActivity.this, deviceId, deviceType);
                        }
                    }
                });
                iosChoosDialog.show();
                break;
        }
    }

    /**
     * 查询设备详情
     */
    public void getDeviceDetail(int deviceId) {
        // The same timestamp string and random value go into both the signature and the request
        // header, so they are computed once per call and captured by the callback.
        long date = new Date().getTime();
        String sRandom = HttpUtil.getRandom();
        HttpUtil.getSignature(App.getContext(), date + "", sRandom, new HttpUtil.NetListener() {
            @Override
            public void success(String s) {
                HttpRequestStruct.GetDeviceDetail getDeviceDetail = new HttpRequestStruct.GetDeviceDetail();
                getDeviceDetail.msgReq = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(), s, date + "", sRandom);
                getDeviceDetail.deviceId = deviceId;
                String data = gson.toJson(getDeviceDetail);
                OkGo.<BaseBean<HttpResponseStruct.DeviceStateData>>post(InterfaceUrl.DEVICE_DETAIL)
                        .tag(this)
                        .upJson(data)
                        .execute(new JsonCallBack<BaseBean<HttpResponseStruct.DeviceStateData>>(App.getContext()) {
                            @Override
                            public void onSuccess(Response<BaseBean<HttpResponseStruct.DeviceStateData>> response) {
                                // Only a result code of "00000" is acted on. Any other code leaves
                                // the labels as they were and shows no message.
                                if ("00000".equals(response.body().getResultCode())) {
                                    // The detail field is itself a JSON string holding a list of
                                    // lock entries, so it is parsed a second time with a list
                                    // TypeToken.
                                    deviceStates = response.body().getData().detail;
                                    Type type = new TypeToken<List<HttpResponseStruct.LockDevice>>() {
                                    }.getType();
                                    List<HttpResponseStruct.LockDevice> lockDevices = gson.fromJson(deviceStates, type);
                                    if (lockDevices != null && lockDevices.size() != 0) {
                                        // Only the first entry is shown. The battery text is set
                                        // for every device type; for example, batPercentage 85
                                        // displays "85%".
                                        mTv_electricity.setText(lockDevices.get(0).batPercentage + "%");
                                        int state = lockDevices.get(0).state;
                                        // Only type "1203" maps the state code to a label: 0 is
                                        // not fully locked, 1 locked, 2 unlocked and 3 inner lock.
                                        // Any other code or type leaves the state text unchanged.
                                        switch (deviceType) {
                                            case "1203":
                                                //设置电量
                                                mTv_electricity.setText(lockDevices.get(0).batPercentage + "%");
                                                //门锁状态
                                                if (state == 0) {
                                                    mTv_lockstate.setText("未完全上锁");
                                                } else if (state == 1) {
                                                    mTv_lockstate.setText("上锁");
                                                } else if (state == 2) {
                                                    mTv_lockstate.setText("解锁");
                                                } else if (state == 3) {
                                                    mTv_lockstate.setText("内部锁");
                                                }
                                                break;
                                        }
                                    }
                                }
                            }
                        });

            }
        });
    }


    /**
     * 获取开门记录消息
     */
    public void getLockRecordMessage(int deviceId) {
        // Builds the same signed request body as getDeviceDetail and posts it to the
        // record-message endpoint, whose response carries an unread amount.
        long date = new Date().getTime();
        String sRandom = HttpUtil.getRandom();
        HttpUtil.getSignature(App.getContext(), date + "", sRandom, new HttpUtil.NetListener() {
            @Override
            public void success(String s) {
                HttpRequestStruct.GetDeviceDetail getDeviceDetail = new HttpRequestStruct.GetDeviceDetail();
                getDeviceDetail.msgReq = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(), s, date + "", sRandom);
                getDeviceDetail.deviceId = deviceId;
                String data = gson.toJson(getDeviceDetail);
                OkGo.<BaseBean<HttpResponseStruct.MessageData>>post(InterfaceUrl.GET_LOCKRECORD_MESSAGE)
                        .tag(this)
                        .upJson(data)
                        .execute(new JsonCallBack<BaseBean<HttpResponseStruct.MessageData>>(App.getContext()) {
                            @Override
                            public void onSuccess(Response<BaseBean<HttpResponseStruct.MessageData>> response) {
                                if ("00000".equals(response.body().getResultCode())) {
                                    // A positive amount binds the badge to the record entry with
                                    // that number, so 3 shows "3". Zero or a negative amount hides
                                    // the badge.
                                    if (response.body().getData().amount > 0) {
                                        lockRecordView.bindTarget(mTv_lock_message).setBadgeNumber(response.body().getData().amount);
                                    } else {
                                        lockRecordView.hide(true);
                                    }

                                }
                            }
                        });

            }
        });
    }

    /**
     * 获取开门预警消息
     */
    public void getLockAlarmMessage(int deviceId) {
        // Follows the same flow as getLockRecordMessage, but for alarm messages, and badges the
        // alarm entry.
        long date = new Date().getTime();
        String sRandom = HttpUtil.getRandom();
        HttpUtil.getSignature(App.getContext(), date + "", sRandom, new HttpUtil.NetListener() {
            @Override
            public void success(String s) {
                HttpRequestStruct.GetDeviceDetail getDeviceDetail = new HttpRequestStruct.GetDeviceDetail();
                getDeviceDetail.msgReq = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(), s, date + "", sRandom);
                getDeviceDetail.deviceId = deviceId;
                String data = gson.toJson(getDeviceDetail);
                OkGo.<BaseBean<HttpResponseStruct.MessageData>>post(InterfaceUrl.GET_LOCKALARM_MESSAGE)
                        .tag(this)
                        .upJson(data)
                        .execute(new JsonCallBack<BaseBean<HttpResponseStruct.MessageData>>(App.getContext()) {
                            @Override
                            public void onSuccess(Response<BaseBean<HttpResponseStruct.MessageData>> response) {
                                if ("00000".equals(response.body().getResultCode())) {
                                    if (response.body().getData().amount > 0) {
                                        lockAlarmnumView.bindTarget(mTv_lock_warn).setBadgeNumber(response.body().getData().amount);
                                    } else {
                                        lockAlarmnumView.hide(true);
                                    }

                                }
                            }
                        });

            }
        });
    }

    /**
     * 重置开门预警消息
     */
    public void resetLockAlarmMessage(int deviceId) {
        // Reuses the device-detail request body. The badge is hidden only when the result code
        // matches and the response's result flag is true, so a failed reset leaves the old count
        // visible.
        long date = new Date().getTime();
        String sRandom = HttpUtil.getRandom();
        HttpUtil.getSignature(App.getContext(), date + "", sRandom, new HttpUtil.NetListener() {
            @Override
            public void success(String s) {
                HttpRequestStruct.GetDeviceDetail getDeviceDetail = new HttpRequestStruct.GetDeviceDetail();
                getDeviceDetail.msgReq = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(), s, date + "", sRandom);
                getDeviceDetail.deviceId = deviceId;
                String data = gson.toJson(getDeviceDetail);
                OkGo.<BaseBean<HttpResponseStruct.AddFamilyData>>post(InterfaceUrl.RESET_LOCKALARM_MESSAGE)
                        .tag(this)
                        .upJson(data)
                        .execute(new JsonCallBack<BaseBean<HttpResponseStruct.AddFamilyData>>(App.getContext()) {
                            @Override
                            public void onSuccess(Response<BaseBean<HttpResponseStruct.AddFamilyData>> response) {
                                if ("00000".equals(response.body().getResultCode()) && response.body().getData().result) {
                                    lockAlarmnumView.hide(true);
                                }
                            }
                        });

            }
        });
    }

    /**
     * 重置开门记录消息
     */
    public void resetLockRecordMessage(int deviceId) {
        // Mirrors resetLockAlarmMessage for the record badge and the record-reset endpoint.
        long date = new Date().getTime();
        String sRandom = HttpUtil.getRandom();
        HttpUtil.getSignature(App.getContext(), date + "", sRandom, new HttpUtil.NetListener() {
            @Override
            public void success(String s) {
                HttpRequestStruct.GetDeviceDetail getDeviceDetail = new HttpRequestStruct.GetDeviceDetail();
                getDeviceDetail.msgReq = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(), s, date + "", sRandom);
                getDeviceDetail.deviceId = deviceId;
                String data = gson.toJson(getDeviceDetail);
                OkGo.<BaseBean<HttpResponseStruct.AddFamilyData>>post(InterfaceUrl.RESET_LOCKRECORD_MESSAGE)
                        .tag(this)
                        .upJson(data)
                        .execute(new JsonCallBack<BaseBean<HttpResponseStruct.AddFamilyData>>(App.getContext()) {
                            @Override
                            public void onSuccess(Response<BaseBean<HttpResponseStruct.AddFamilyData>> response) {
                                if ("00000".equals(response.body().getResultCode()) && response.body().getData().result) {
                                    lockRecordView.hide(true);
                                }
                            }
                        });

            }
        });
    }


    /**
     * 修改设备
     */
    public void updateDeviceDetail(final int deviceId, final String regionId, final String deviceName, final String displayIndex) {
        // Sends the new name with empty strings for region and display index. On success the title
        // text changes; on any other result code the server's message is shown as a toast.
        long date = new Date().getTime();
        String sRandom = HttpUtil.getRandom();
        HttpUtil.getSignature(this, date + "", sRandom, new HttpUtil.NetListener() {
            @Override
            public void success(String s) {
                HttpRequestStruct.UpdateDevice updateDevice = new HttpRequestStruct.UpdateDevice();
                updateDevice.msgReq = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(), s, date + "", sRandom);
                updateDevice.deviceId = deviceId;
                updateDevice.regionId = regionId;
                updateDevice.deviceName = deviceName;
                updateDevice.indexDisplay = displayIndex;
                String data = gson.toJson(updateDevice);
                OkGo.<BaseBean<HttpResponseStruct.AddFamilyData>>post(InterfaceUrl.UPDATE_DEVICE)
                        .tag(this)
                        .upJson(data)
                        .execute(new JsonCallBack<BaseBean<HttpResponseStruct.AddFamilyData>>(App.getContext()) {
                            @Override
                            public void onSuccess(Response<BaseBean<HttpResponseStruct.AddFamilyData>> response) {
                                if ("00000".equals(response.body().getResultCode())) {
                                    if (response.body().getData().result) {
                                        // An empty name is not written to the title.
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
        // Request code 0 is the remark editor started from the more menu, and result code 1 marks
        // a returned remark.
        if (requestCode == 0 && resultCode == 1) {    //备注
            if (data != null) {
                String remark = data.getStringExtra("remark");
                // The update is skipped when the remark is empty or equals the current title. For
                // example, returning "Front door" while the title already reads "Front door" sends
                // nothing.
                if (!"".equals(remark) && !remark.equals(mTv_title.getText().toString().trim())) {
                    updateDeviceDetail(deviceId, "", data.getStringExtra("remark"), "");
                }
            }
        }
    }
}
