/*
 * Drives a dimmable light from two seek bars, one for brightness level and one for colour
 * temperature, and runs in either device mode or scene mode depending on the isFromScene extra. In
 * device mode it first loads the light's current state with getDeviceDetail, then sends a control
 * request each time a bar is released. In scene mode it posts the bar values as a scene-device
 * update, and finishData hands them back to the caller as JSON. Every request first gets a
 * signature from HttpUtil.getSignature over a millisecond timestamp and a random string, then
 * sends that signature with the user's token. Renaming goes to UpdateRemarksActivity under request
 * code 0, and the returned name is sent through updateDeviceDetail.
 */
package com.zensavex.mvp.fragment.index.acitiviy;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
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

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DimmingLightControlPanelActivity extends BaseBackActivity {

    /**
     * One Gson instance both serializes every request body and parses the detail string returned
     * by the server.
     */
    Gson gson = new Gson();
    @BindView(R.id.lin_back)
    LinearLayout mLin_back;
    @BindView(R.id.seekbar_light)
    SeekBar mSeekbar_light;
    @BindView(R.id.seekbar_hot)
    SeekBar mSeekbar_hot;
    @BindView(R.id.tv_brightness)
    TextView mTv_brightness;
    @BindView(R.id.tv_color_temperature)
    TextView mTv_color_temperature;
    @BindView(R.id.tv_title)
    TextView mTv_title;

    /**
     * This and the next five fields are filled only from intent extras in initView. They decide
     * the mode and the ids sent with each request.
     */
    private int sceneDeviceId;
    private String deviceType;
    private int deviceId;
    private String deviceName;
    private String deviceStates;
    private boolean isFromScene;

    /**
     * The extra keys written here must match the keys read back in initView. An id that is not
     * passed reads back as 0, which in scene mode turns off server updates.
     */
    public static void actionStart(Context context, int deviceId, String deviceType, boolean isFromScene, int sceneDeviceId, String deviceName) {
        Intent intent = new Intent(context, DimmingLightControlPanelActivity.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("deviceType", deviceType);
        intent.putExtra("isFromScene", isFromScene);
        intent.putExtra("sceneDeviceId", sceneDeviceId);
        intent.putExtra("deviceName", deviceName);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_dimming_light_control_panel;
    }

    /**
     * The back button goes through finishData so that scene mode returns the bar values. The more
     * button opens a choice dialog whose result string picks either renaming or the device detail
     * screen.
     */
    @OnClick({R.id.lin_back, R.id.lin_more})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.lin_back:
                finishData();
                break;
            case R.id.lin_more:
                IosChoosDialog iosChoosDialog = new IosChoosDialog(this);
                iosChoosDialog.setOnResultChangeListener(result -> {
                    if("remarks".equals(result)){
                        //备注名称

                        Intent intent = new Intent(this, UpdateRemarksActivity.class);
                        // The current title is passed trimmed, so the editor opens with the name
                        // shown now.
                        intent.putExtra("remark",mTv_title.getText().toString().trim());
                        intent.putExtra("type",1);
                        // Request code 0 is the only code that onActivityResult handles.
                        startActivityForResult(intent, 0);

                    }else if("device".equals(result)){
                        //设备详情
                        DeviceDetailActivity.actionStart(this,deviceId,deviceType);
                    }
                });
                iosChoosDialog.show();
                break;
        }
    }

    @Override
    protected void initView(){
        super.initView();

        // Back is also wired here directly to finishData, so both paths end in the same result
        // handling.
        mLin_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishData();
            }
        });

        // Missing extras fall back to 0 for ids and false for the scene flag, so the screen opens
        // in device mode.
        deviceId = getIntent().getIntExtra("deviceId",0);
        deviceType = getIntent().getStringExtra("deviceType");
        isFromScene = getIntent().getBooleanExtra("isFromScene",false);
        sceneDeviceId = getIntent().getIntExtra("sceneDeviceId",0);
        deviceName = getIntent().getStringExtra("deviceName");
        // The intent name replaces the layout title only when it differs from the empty string.
        if(!"".equals(deviceName)){
            mTv_title.setText(deviceName);
        }

        // One listener serves both bars and acts only in onStopTrackingTouch, so a drag sends one
        // request rather than one per progress step. Each request reads both bars, so level and
        // temperature always travel together.
        SeekBar.OnSeekBarChangeListener barListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if(!isFromScene){
                    //设备
                    dimmingControl(deviceId,"0","1",mSeekbar_light.getProgress(),mSeekbar_hot.getProgress());
                }else {
                    //场景 需要更新场景设备
                    if(sceneDeviceId!=0){
                        updateSceneDevice(sceneDeviceId,gson.toJson(getDeviceParams()));
                    }
                }
            }
        };
        mSeekbar_light.setOnSeekBarChangeListener(barListener);
        mSeekbar_hot.setOnSeekBarChangeListener(barListener);

        // Scene mode loads no server state, so the bars start at their layout defaults.
        if(!isFromScene){
            getDeviceDetail(deviceId);
        }
    }
    /**
     * Holds the most recently built control request. It is replaced on every signed call.
     */
    HttpRequestStruct.DimmingControl dimmingControl;

    /**
     * Signs the request, posts the device id and parses the returned detail string as a list of
     * DimmingLight. The first entry's level and temperature become the bar positions. Both fields
     * arrive as strings and go through Integer.valueOf, so they must hold plain integers.
     */
    public void getDeviceDetail(int deviceId){
        // The same timestamp string and random string are both signed and sent in msgReq, so each
        // must be created once and reused.
        long time = new Date().getTime();
        String randomString = HttpUtil.getRandom();
        HttpUtil.getSignature(App.getContext(), time + "", randomString, new HttpUtil.NetListener() {
            @Override
            public void success(String signature) {
                HttpRequestStruct.GetDeviceDetail getDeviceDetail = new HttpRequestStruct.GetDeviceDetail();
                getDeviceDetail.msgReq = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(), signature, time + "", randomString);
                getDeviceDetail.deviceId = deviceId;
                String updateFamilyJson = gson.toJson(getDeviceDetail);

                OkGo.<BaseBean<HttpResponseStruct.DeviceStateData>>post(InterfaceUrl.DEVICE_DETAIL)
                        .tag(this)
                        .upJson(updateFamilyJson)
                        .execute(new JsonCallBack<BaseBean<HttpResponseStruct.DeviceStateData>>(App.getContext()) {

                            @Override
                            public void onSuccess(Response<BaseBean<HttpResponseStruct.DeviceStateData>> response) {
                                if ("00000".equals(response.body().getResultCode())) {

                                    // Keeps the raw detail JSON as returned by the server.
                                    deviceStates = response.body().getData().detail;
                                    List<HttpResponseStruct.DimmingLight> dimmingLightList =  gson.fromJson(deviceStates,
                                                    new TypeToken<List<HttpResponseStruct.DimmingLight>>() {}.getType());
                                    // A null or empty list leaves the bars as they are. Setting
                                    // progress from code does not call onStopTrackingTouch, so
                                    // loading state sends no control request back.
                                    if(dimmingLightList!=null&&dimmingLightList.size()!=0){
                                        mSeekbar_light.setProgress(Integer.valueOf(dimmingLightList.get(0).level));
                                        mSeekbar_hot.setProgress(Integer.valueOf(dimmingLightList.get(0).temperature));
                                    }

                                }
                            }});
            }
        });
    }

    /**
     * Level and temperature go out as decimal strings, and the labels change only after the server
     * confirms. For example, progress 60 and 40 make the labels read "60%" and "40K".
     */
    public void dimmingControl(int deviceId,String groupId,String endPointId,int level ,int temperature){
        long time = new Date().getTime();
        String randomString = HttpUtil.getRandom();
        HttpUtil.getSignature(App.getContext(), time + "", randomString, new HttpUtil.NetListener() {
            @Override
            public void success(String signature) {
                dimmingControl = new HttpRequestStruct.DimmingControl();
                dimmingControl.msgReq = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(), signature, time + "", randomString);
                dimmingControl.deviceId = deviceId;
                dimmingControl.groupId = groupId;
                dimmingControl.endPointId = endPointId;
                dimmingControl.level = level+"";
                dimmingControl.temperature = temperature+"";
                String updateFamilyJson = gson.toJson(dimmingControl);

                OkGo.<BaseBean<HttpResponseStruct.AddFamilyData>>post(InterfaceUrl.DIMMING_CONTROL)
                        .tag(this)
                        .upJson(updateFamilyJson)
                        .execute(new JsonCallBack<BaseBean<HttpResponseStruct.AddFamilyData>>(App.getContext()) {

                            @Override
                            public void onSuccess(Response<BaseBean<HttpResponseStruct.AddFamilyData>> response) {
                                if ("00000".equals(response.body().getResultCode())) {

                                    // Labels are read from the bars at response time, and only
                                    // when the data reports result true; otherwise they keep their
                                    // previous text.
                                    if(response.body().getData().result){
                                        mTv_brightness.setText(mSeekbar_light.getProgress()+"%");
                                        mTv_color_temperature.setText(mSeekbar_hot.getProgress()+"K");

                                        TsUtils.show(response.body().getResultMsg());
                                    }

                                }
                            }});
            }
        });
    }

    /**
     * Wraps the scene device id and the JSON parameter string in one SceneDeviceAct. The server
     * message is toasted only when the returned flag is true.
     */
    public void updateSceneDevice(int sceneDeviceId,String deviceParams){
        long time = new Date().getTime();
        String randomString = HttpUtil.getRandom();
        HttpUtil.getSignature(App.getContext(), time + "", randomString, new HttpUtil.NetListener() {
            @Override
            public void success(String signature) {
                HttpRequestStruct.UpdateSceneDevice updateSceneDevice = new HttpRequestStruct.UpdateSceneDevice();
                updateSceneDevice.msgReq = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(), signature, time + "", randomString);
                updateSceneDevice.sceneDeviceAct = new HttpRequestStruct.SceneDeviceAct(sceneDeviceId,deviceParams);
                String updateFamilyJson = gson.toJson(updateSceneDevice);

                OkGo.<BaseBean<HttpResponseStruct.DelSceneData>>post(InterfaceUrl.UPDATE_SCENE_DEVICE)
                        .tag(this)
                        .upJson(updateFamilyJson)
                        .execute(new JsonCallBack<BaseBean<HttpResponseStruct.DelSceneData>>(App.getContext()) {

                            @Override
                            public void onSuccess(Response<BaseBean<HttpResponseStruct.DelSceneData>> response) {
                                if ("00000".equals(response.body().getResultCode())) {

                                    if(response.body().getData().flag) {
                                        TsUtils.show(response.body().getResultMsg());
                                    }

                                }
                            }});
            }
        });
    }

    /**
     * Builds a list with a single entry, always endpoint 1. For example, bars at 70 and 30 give
     * one DimmingLight with level "70" and temperature "30", which gson writes as a JSON array.
     */
    public List<HttpResponseStruct.DimmingLight> getDeviceParams(){
        List<HttpResponseStruct.DimmingLight> endPoints = new ArrayList<>();
        HttpResponseStruct.DimmingLight endPoint = new HttpResponseStruct.DimmingLight();
        endPoint.endPointId = 1;
        endPoint.level = mSeekbar_light.getProgress()+"";
        endPoint.temperature = mSeekbar_hot.getProgress()+"";
        endPoints.add(endPoint);

        return endPoints;
    }

    /**
     * The hardware back key takes the same path as the back button, so scene callers still get a
     * result.
     */
    @Override
    public void onBackPressed() {
        finishData();
    }

    /**
     * In scene mode it returns result code 1 with the device id and the bar values as JSON before
     * closing. In device mode it closes without setting a result.
     */
    public void finishData(){
        if(isFromScene) {

            String deviceParams = gson.toJson(getDeviceParams());
            Intent intent = new Intent();
            intent.putExtra("deviceId", this.deviceId);
            intent.putExtra("deviceParams", deviceParams);
            setResult(1, intent);

            finish();
        }else {

            finish();
        }
    }

    /**
     * Sends a rename with the given region and display fields, which onActivityResult passes as
     * empty strings. The title changes only when the server reports result true and the name is
     * not empty; a non-success code shows the server message.
     */
    public void updateDeviceDetail(int deviceId,String regionId,String deviceName,String indexDisplay){
        long time = new Date().getTime();
        String randomString = HttpUtil.getRandom();
        HttpUtil.getSignature(this, time + "", randomString, new HttpUtil.NetListener() {
            @Override
            public void success(String signature) {
                HttpRequestStruct.UpdateDevice updateDevice = new HttpRequestStruct.UpdateDevice();
                updateDevice.msgReq = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(), signature, time + "", randomString);
                updateDevice.deviceId = deviceId;
                updateDevice.regionId = regionId;
                updateDevice.deviceName = deviceName;
                updateDevice.indexDisplay = indexDisplay;

                String updateFamilyJson = gson.toJson(updateDevice);

                OkGo.<BaseBean<HttpResponseStruct.AddFamilyData>>post(InterfaceUrl.UPDATE_DEVICE)
                        .tag(this)
                        .upJson(updateFamilyJson)
                        .execute(new JsonCallBack<BaseBean<HttpResponseStruct.AddFamilyData>>(App.getContext()) {

                            @Override
                            public void onSuccess(Response<BaseBean<HttpResponseStruct.AddFamilyData>> response) {
                                if ("00000".equals(response.body().getResultCode())) {
                                    if(response.body().getData().result&&!"".equals(deviceName)){
                                        mTv_title.setText(deviceName);
                                    }
                                }else {
                                    TsUtils.show(response.body().getResultMsg());
                                }
                            }});
            }
        });
    }

    /**
     * Acts only on request code 0 with result code 1. It returns early on null data or an empty
     * remark, and sends no request when the remark equals the current title.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 0:
                //备注名称
                if(resultCode==1){
                    if(data==null) return;
                    String remark = data.getStringExtra("remark");
                    if("".equals(remark)) return;
                    if(!remark.equals(mTv_title.getText().toString().trim())){
                        updateDeviceDetail(deviceId,"",remark,"");
                    }
                }
                break;
        }
    }

}
