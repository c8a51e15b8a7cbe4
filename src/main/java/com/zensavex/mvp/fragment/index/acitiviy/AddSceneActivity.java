/*
 * Builds and saves a new scene from a name, an icon and a list of device tasks. The icon is chosen
 * through SceneIconListActivity and returns through onActivityResult with request code 0. Devices
 * are picked in a bottom sheet filled by getDeviceList. Submitting the sheet rebuilds
 * sceneDetailDevices, which is shown by DeviceAdapter, and deviceActs, the payload. A control
 * panel opened from a device row sends back parameters with request code 1, and these replace that
 * device's entry in deviceActs. Each network call first fetches a signature asynchronously and
 * only then posts JSON built from the token, signature, time and random string.
 */
package com.zensavex.mvp.fragment.index.acitiviy;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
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
import com.zensavex.weight.EmptyView;
import com.zensavex.weight.StrongBottomSheetDialog;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AddSceneActivity extends BaseBackActivity {

    @BindView(R.id.img_icon)
    ImageView mImg_icon;
    @BindView(R.id.et_scenename)
    EditText mEt_scenename;
    @BindView(R.id.iv_clear)
    ImageView mIv_clear;
    @BindView(R.id.rv_list)
    RecyclerView mRv_list;
    /**
     * Found inside the sheet's inflated view each time the sheet opens, so it points at the list
     * of the most recent sheet only.
     */
    RecyclerView mRv_dialog_list;
    Gson gson = new Gson();
    /**
     * Icon index sent as sceneIcon. It starts at 1 and is replaced by the "index" extra from
     * SceneIconListActivity.
     */
    private int icon = 1;
    private DeviceAdapter deviceAdapter;
    /**
     * Region groups from the last successful device-list response. getRegionName searches them.
     */
    private List<HttpResponseStruct.SceneDevice> devices = new ArrayList<>();
    /**
     * Rows of the picker sheet, where region headers are followed by their devices. The sheet's
     * checkboxes write isSelect straight into these entries.
     */
    private List<HttpResponseStruct.SectionSceneDevice> dialogDevices = new ArrayList<>();
    /**
     * Per-device actions posted by addNewScene. The save button refuses to post while this is
     * empty.
     */
    private List<HttpRequestStruct.DeviceAct> deviceActs = new ArrayList<>();
   /**
    * Rows shown on the main screen, with one entry for each picked device and no headers. Filled
    * only when the sheet is submitted.
    */
   List<HttpResponseStruct.SectionSceneDetailDevice> sceneDetailDevices=new ArrayList<>();

    /**
     * Plain start with no extras. The new scene is created from scratch, and getDeviceList is
     * later called with sceneId 0.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, AddSceneActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        setTopTitle("新建场景");
        mEt_scenename.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button appears only while the name field has text.
                if (s.length() == 0) {
                    mIv_clear.setVisibility(View.GONE);
                } else {
                    mIv_clear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // This list reports that it can't scroll vertically, so it takes no scroll gestures of its
        // own.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRv_list.setLayoutManager(layoutManager);
        mRv_list.addItemDecoration(new DefaultItemDecoration(getResources().getColor(R.color.main_bg)));
        initAdapter();
    }

    /**
     * The adapter holds sceneDetailDevices itself, so later calls to clear and add on that list
     * are the rows it renders.
     */
    void initAdapter(){
        deviceAdapter = new DeviceAdapter(sceneDetailDevices);
        deviceAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        mRv_list.setAdapter(deviceAdapter);
    }
    @Override
    protected int getContentView() {
        return R.layout.activity_add_scene;
    }

    /**
     * One handler for the icon picker, save, clear-name and add-task buttons, told apart by view
     * id.
     */
    @OnClick({R.id.lin_icon, R.id.lin_save, R.id.iv_clear, R.id.lin_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lin_icon:
                // Request code 0 routes the chosen icon back to the first branch of
                // onActivityResult.
                Intent intent = new Intent(AddSceneActivity.this, SceneIconListActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.lin_save:
                // The name is trimmed first, so a name of only spaces counts as empty and blocks
                // saving.
                String scene_name = mEt_scenename.getText().toString().trim();
                if ("".equals(scene_name)) {
                    TsUtils.show("场景名不能为空！");
                    return;
                }
                if(deviceActs.size()==0){
                    TsUtils.show("请添加执行任务");
                    return;
                }
                // displayIndex is always 0 here, and the icon index is the one last returned by
                // the picker, or 1 if none was picked.
                addNewScene(scene_name, icon, 0, deviceActs);
                break;
            case R.id.iv_clear:
                mEt_scenename.setText("");
                break;
            case R.id.lin_add:
                // A fresh 450dp sheet, view, adapter and device request are made each time the add
                // button is tapped.
                StrongBottomSheetDialog sheetDialog = new StrongBottomSheetDialog(this, ConvertUtils.dp2px(450), ConvertUtils.dp2px(450));
                View sheetView = LayoutInflater.from(this).inflate(R.layout.dialog_add_task, null);
                mRv_dialog_list = sheetView.findViewById(R.id.rv_list);
                LinearLayout lin_submit = sheetView.findViewById(R.id.lin_submit);
                lin_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both lists are rebuilt from the current checkbox state. Parameters set
                        // earlier through a control panel are replaced by the defaults below.
                        deviceActs.clear();
                        sceneDetailDevices.clear();
                        for (HttpResponseStruct.SectionSceneDevice datum : dialogDevices) {
                            // Header rows are skipped. A device is taken only when isAdd is 0 and
                            // it is checked.
                            if(datum.isHeader){

                            }else if(datum.t.isAdd==0&&datum.t.isSelect){

                                // The row is added with no region header, so the main list is a
                                // flat list of devices.
                                sceneDetailDevices.add(new HttpResponseStruct.SectionSceneDetailDevice(new HttpResponseStruct.SceneDetailDevice(datum.t.id,datum.t.deviceName,datum.t.deviceType)));

                                // The default action depends on deviceType. "1002" and "1102" get
                                // two endpoints with state "0", "1103" gets three, and "1304" gets
                                // one endpoint with curtainsPosition "0". Any other type gets a
                                // row but no action. For example, checking a "1103" device and a
                                // device of another type gives two rows and one action.
                                switch (datum.t.deviceType) {
                                    case "1002":
                                        deviceActs.add(new HttpRequestStruct.DeviceAct(datum.t.id, " [{\"endPointId\":\"1\",\"state\":\"0\"},{\"endPointId\":\"2\",\"state\":\"0\"}]", 0));
                                        break;
                                    case "1103":
                                        deviceActs.add(new HttpRequestStruct.DeviceAct(datum.t.id, " [{\"endPointId\":\"1\",\"state\":\"0\"},{\"endPointId\":\"2\",\"state\":\"0\"},{\"endPointId\":\"3\",\"state\":\"0\"}]", 0));
                                        break;
                                    case "1102":
                                        deviceActs.add(new HttpRequestStruct.DeviceAct(datum.t.id, " [{\"endPointId\":\"1\",\"state\":\"0\"},{\"endPointId\":\"2\",\"state\":\"0\"}]", 0));
                                        break;
                                    case "1304":
                                        deviceActs.add(new HttpRequestStruct.DeviceAct(datum.t.id, " [{\"endPointId\":\"1\",\"curtainsPosition\":\"0\"}]", 0));
                                        break;
                                }
                            }
                        }
                        // The same list the adapter already holds is handed back so the rows are
                        // redrawn.
                        deviceAdapter.setList(sceneDetailDevices);
                        sheetDialog.dismiss();
                    }
                });
                LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
                layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
                mRv_dialog_list.setLayoutManager(layoutManager2);
                mRv_dialog_list.addItemDecoration(new DefaultItemDecoration(getResources().getColor(R.color.main_bg)));
                // The adapter is made before the device request runs, so the response's setList
                // call has a target.
                dialogAdapter = new DialogAdapter(dialogDevices);
                dialogAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
                EmptyView emptyView = new EmptyView(this, R.drawable.icon_empty_family, "暂无设备");
                dialogAdapter.setEmptyView(emptyView);
                // sceneId 0 is passed because the scene does not exist yet.
                getDeviceList(0);
                mRv_dialog_list.setAdapter(dialogAdapter);
                sheetDialog.setContentView(sheetView);
                sheetDialog.show();
                break;
        }
    }

    DialogAdapter dialogAdapter;

    /**
     * Renders the sheet. Headers show the region name; device rows show a name and a checkbox
     * whose state is kept in dialogDevices.
     */
    class DialogAdapter extends BaseSectionQuickAdapter<HttpResponseStruct.SectionSceneDevice, BaseViewHolder> {
        public DialogAdapter(List<HttpResponseStruct.SectionSceneDevice> data) {
            super(R.layout.item_add_scene_head, R.layout.item_add_scene_device, data);
        }

        @Override
        protected void convertHeader(BaseViewHolder helper, HttpResponseStruct.SectionSceneDevice item) {
            helper.setText(R.id.tv_area, item.header);
        }

        @Override
        protected void convert(BaseViewHolder helper, HttpResponseStruct.SectionSceneDevice item) {
            // item.t is the device behind a non-header row.
            HttpResponseStruct.DeviceSelect device=item.t;
            helper.setText(R.id.tv_device,device.deviceName);
            CheckBox checkBox = helper.getView(R.id.checkbox_device);
            TextView tv_device=helper.getView(R.id.tv_device);
            // isAdd 0 means the device can be picked: normal text, a selectable checkbox, and the
            // checked state taken from isSelect. isAdd 1 shows gray text and a disabled icon.
            // Other values change neither.
            if(device.isAdd==0){
                tv_device.setTextColor(mContext.getResources().getColor(R.color.main_textColor));
                checkBox.setButtonDrawable(R.drawable.selector_device_checkbox);
                if(device.isSelect){
                    checkBox.setChecked(true);
                }else{
                    checkBox.setChecked(false);
                }
            }else if(device.isAdd==1){
                tv_device.setTextColor(mContext.getResources().getColor(R.color.index_text_gray));
                checkBox.setButtonDrawable(R.drawable.icon_device_noenabled);
            }
            HttpResponseStruct.SectionSceneDetailDevice sectionSceneDetailDevice=new HttpResponseStruct.SectionSceneDetailDevice(true,getRegionName(item.t.deviceName));
            HttpResponseStruct.SectionSceneDetailDevice sectionSceneDetailDevice1=new HttpResponseStruct.SectionSceneDetailDevice(new HttpResponseStruct.SceneDetailDevice(item.t.id,item.t.deviceName,item.t.deviceType));
              // The row's adapter position is used as an index into dialogDevices, whose order
              // matches the rows. Header rows take up positions too.
              checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                  @Override
                  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                      if(isChecked){
                          dialogDevices.get(helper.getAdapterPosition()).t.isSelect=true;
                      }else{
                          dialogDevices.get(helper.getAdapterPosition()).t.isSelect=false;
                      }
                  }
              });
        }
    }

    /**
     * Renders the picked devices on the main screen. Each row shows an icon chosen by deviceType,
     * a delete button, and an action row that opens a control panel.
     */
    class DeviceAdapter extends BaseSectionQuickAdapter<HttpResponseStruct.SectionSceneDetailDevice, BaseViewHolder> {
        public DeviceAdapter(List<HttpResponseStruct.SectionSceneDetailDevice> data) {
            super(R.layout.item_add_scene_head, R.layout.item_scene_detail_device, data);
        }

        @Override
        protected void convertHeader(BaseViewHolder helper, HttpResponseStruct.SectionSceneDetailDevice item) {
            helper.setText(R.id.tv_area, item.header);
        }

        @Override
        protected void convert(BaseViewHolder helper, HttpResponseStruct.SectionSceneDetailDevice item) {
            HttpResponseStruct.SceneDetailDevice device=item.t;
            ImageView imageView=helper.getView(R.id.img_icon);
            // The icon comes from deviceType alone. Types without a case get no image, so a
            // recycled view does not keep an old icon.
            switch (item.t.deviceType) {
                case "1002":
                    imageView.setImageResource(R.drawable.icon_scene_socket);
                    break;
                case "1105":
                    imageView.setImageResource(R.drawable.icon_scene_dimminglight);
                    break;
                case "1103":
                    imageView.setImageResource(R.drawable.icon_scene_threeswitch);
                    break;
                case "1102":
                    imageView.setImageResource(R.drawable.icon_scene_threeswitch);
                    break;
                case "1304":
                    imageView.setImageResource(R.drawable.icon_scene_curtain);
                    break;
                case "1314":
                    imageView.setImageResource(R.drawable.icon_scene_curtain);
                    break;
                default:
                    imageView.setImageDrawable(null);
                    break;
            }
            helper.setText(R.id.tv_devicename,device.deviceName);
            ImageView imv_del=helper.getView(R.id.img_del);
            imv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is removed through the adapter, which also removes it from
                    // sceneDetailDevices, since that is the adapter's list.
                    DeviceAdapter.this.remove(helper.getAdapterPosition());
                    // Every action with this device id is dropped, so saving won't send a task for
                    // a deleted row.
                    deviceActs.removeIf(act -> act.deviceId == item.t.id);
                    // The device is unchecked in the sheet data, so reopening the sheet doesn't
                    // add it back. dialogAdapter is set by then, because rows exist only after a
                    // sheet was opened and submitted.
                    for (HttpResponseStruct.SectionSceneDevice sceneDevice : dialogDevices) {
                        if(sceneDevice.isHeader){

                        }else if(item.t.id==sceneDevice.t.id){
                            sceneDevice.t.isSelect=false;
                        }
                    }
                    dialogAdapter.setList(dialogDevices);
                }
            });
            LinearLayout lin_action=helper.getView(R.id.lin_action);
            lin_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only these four types open a panel. "1105", "1314" and any other type do
                    // nothing on tap.
                    switch (item.t.deviceType) {
                        case "1002":
                            Intent intent=new Intent(mContext,SwitchControlPanelActivity.class);
                            intent.putExtra("deviceId",item.t.id);
                            intent.putExtra("deviceType",item.t.deviceType);
                            intent.putExtra("isFromScene",true);
                            // isFromScene true and sceneDeviceId 0 are the extras sent for a scene
                            // that is still being built. The panel returns its result with request
                            // code 1.
                            intent.putExtra("sceneDeviceId",0);
                            startActivityForResult(intent,1);
                            break;
                        case "1102":
                            intent=new Intent(mContext,SwitchControlPanelActivity.class);
                            intent.putExtra("deviceId",item.t.id);
                            intent.putExtra("deviceType",item.t.deviceType);
                            intent.putExtra("isFromScene",true);
                            intent.putExtra("sceneDeviceId",0);
                            startActivityForResult(intent,1);
                            break;
                        case "1103":
                            intent=new Intent(mContext,SwitchControlPanelActivity.class);
                            intent.putExtra("deviceId",item.t.id);
                            intent.putExtra("deviceType",item.t.deviceType);
                            intent.putExtra("isFromScene",true);
                            intent.putExtra("sceneDeviceId",0);
                            startActivityForResult(intent,1);
                            break;
                        case "1304":
                            intent=new Intent(mContext,CurtainControlPanelActivity.class);
                            intent.putExtra("deviceId",item.t.id);
                            intent.putExtra("deviceType",item.t.deviceType);
                            intent.putExtra("isFromScene",true);
                            intent.putExtra("sceneDeviceId",0);
                            startActivityForResult(intent,1);
                            break;
                    }
                }
            });
        }
    }
    /*
    * 根据设备名称找出区域名称
    * */
    public String getRegionName(String deviceName) {
        // Linear search over every region and device. It returns the region of the first device
        // whose name matches exactly, so duplicate names resolve to the first region.
        for (HttpResponseStruct.SceneDevice sceneDevice : devices) {
            // A region with a null device list is skipped rather than dereferenced.
            if (sceneDevice.devices == null) {
                continue;
            }
            for (HttpResponseStruct.DeviceSelect deviceSelect : sceneDevice.devices) {
                if (deviceName.equals(deviceSelect.deviceName)) {
                    return sceneDevice.regionName;
                }
            }
        }
        // No match, or no response yet, gives an empty region name.
        return "";
    }

    /*
     * 查询区域场景的设备
     * */
    public void getDeviceList(int sceneId) {
        // The same time and random value go into the signature request and then into msgReq, so
        // the server sees matching values.
        long time = new Date().getTime();
        String random = HttpUtil.getRandom();
        // The request is built only after the signature arrives in success, which makes this whole
        // method asynchronous.
        HttpUtil.getSignature(this, time + "", random, new HttpUtil.NetListener() {
            @Override
            public void success(String signature) {
                //msgreq
                HttpRequestStruct.SceneDeviceList deviceList = new HttpRequestStruct.SceneDeviceList();
                HttpRequestStruct.MsgReqWithToken msgReq = new HttpRequestStruct.MsgReqWithToken("android",
                        AccountHelper.getUser().getToken(), signature, time + "", random);
                deviceList.msgReq = msgReq;
                // The scene id tells the server which scene's devices to fetch. Here it is always
                // 0.
                deviceList.sceneId = sceneId;
                String json = gson.toJson(deviceList);
                OkGo.<BaseBean<HttpResponseStruct.SceneDeviceData>>post(InterfaceUrl.SCENE_DEVICE_LIST)
                        .tag(this)
                        .upJson(json)
                        .execute(new JsonCallBack<BaseBean<HttpResponseStruct.SceneDeviceData>>(App.getContext()) {
                            @Override
                            public void onSuccess(Response<BaseBean<HttpResponseStruct.SceneDeviceData>> response) {
                                // Only the result code "00000" is handled as data; any other code
                                // shows the server's message.
                                if ("00000".equals(response.body().getResultCode())) {
                                    List<HttpResponseStruct.SceneDevice> sceneDevices = response.body().getData().devices;
                                    // Stored even when empty or null, so getRegionName searches
                                    // the latest response.
                                    devices = response.body().getData().devices;
                                    // A null or empty device list leaves dialogDevices as it was,
                                    // and the sheet then shows old rows or the empty view.
                                    if (sceneDevices != null && sceneDevices.size() != 0) {
                                        dialogDevices.clear();
                                        for (HttpResponseStruct.SceneDevice sceneDevice : sceneDevices) {
                                            // A header is added only for a region that has
                                            // devices, so empty regions don't appear.
                                            if (sceneDevice.devices != null && sceneDevice.devices.size() != 0) {
                                                HttpResponseStruct.SectionSceneDevice section = new HttpResponseStruct.SectionSceneDevice(true, sceneDevice.regionName);
                                                dialogDevices.add(section);
                                            }
                                            if (sceneDevice.devices == null) {
                                                continue;
                                            }
                                            // A device already in sceneDetailDevices is marked
                                            // checked, so reopening the sheet keeps earlier picks.
                                            // For example, with picked id 7, the incoming device
                                            // with id 7 gets isSelect true.
                                            for (HttpResponseStruct.DeviceSelect deviceSelect : sceneDevice.devices) {
                                                for (HttpResponseStruct.SectionSceneDetailDevice sectionSceneDetailDevice: sceneDetailDevices) {
                                                    if(!sectionSceneDetailDevice.isHeader){
                                                        if(sectionSceneDetailDevice.t.id==deviceSelect.id){
                                                            deviceSelect.isSelect=true;
                                                        }
                                                    }
                                                }
                                                HttpResponseStruct.SectionSceneDevice sectionSceneDevice = new HttpResponseStruct.SectionSceneDevice(deviceSelect);
                                                dialogDevices.add(sectionSceneDevice);
                                            }
                                        }
                                        // Done after the whole list is built, so the sheet redraws
                                        // once.
                                        dialogAdapter.setList(dialogDevices);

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
     * The second parameter is the icon index and the third the display index. deviceActs is posted
     * as passed, so later changes to the field before the signature returns are sent too.
     */
    public void addNewScene(String sceneName, int sceneIcon, int displayIndex, List<HttpRequestStruct.DeviceAct> deviceActs) {
        long time = new Date().getTime();
        String random = HttpUtil.getRandom();
        HttpUtil.getSignature(this, time + "", random, new HttpUtil.NetListener() {
            @Override
            public void success(String signature) {
                //msgreq
                HttpRequestStruct.AddScene scene = new HttpRequestStruct.AddScene();
                HttpRequestStruct.MsgReqWithToken msgReq = new HttpRequestStruct.MsgReqWithToken("android",
                        AccountHelper.getUser().getToken(), signature, time + "", random);
                scene.msgReq = msgReq;
                scene.sceneName = sceneName;
                // The icon index goes out as text. An index of 3 is sent as "3".
                scene.sceneIcon = sceneIcon + "";
                scene.displayIndex = displayIndex;
                scene.deviceActs = deviceActs;
                String json = gson.toJson(scene);
                OkGo.<BaseBean<HttpResponseStruct.DelSceneData>>post(InterfaceUrl.ADD_NEW_SCENE)
                        .tag(this)
                        .upJson(json)
                        .execute(new JsonCallBack<BaseBean<HttpResponseStruct.DelSceneData>>(App.getContext()) {
                            @Override
                            public void onSuccess(Response<BaseBean<HttpResponseStruct.DelSceneData>> response) {
                                if ("00000".equals(response.body().getResultCode())) {
                                    // On success code, the toast and finish happen only when flag
                                    // is true. When flag is false, the screen stays open and shows
                                    // no message.
                                    if (response.body().getData().flag) {
                                        TsUtils.show("操作成功");
                                        // Result code 0 tells the activity that started this
                                        // screen that a scene was created.
                                        setResult(0);
                                        finish();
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
        // Request 0 is the icon picker and request 1 a device control panel. Each is acted on only
        // with its own result code, 0 and 1 respectively, and only when data is present.
        if (requestCode == 0) {
            if (resultCode == 0) {
                if (data != null) {
                    // The "icon" extra is used directly as a drawable resource id for the preview.
                    // The "index" extra is what gets posted.
                    int sceneIcon = data.getIntExtra("icon", 0);
                    mImg_icon.setImageResource(sceneIcon);
                    icon = data.getIntExtra("index", 0);
                }
            }
        } else if (requestCode == 1) {
            if (resultCode == 1) {
                if (data != null) {
                    // deviceId falls back to 0 when the extra is missing.
                    int deviceId=data.getIntExtra("deviceId",0);
                    String deviceParams=data.getStringExtra("deviceParams");
                    HttpRequestStruct.DeviceAct deviceAct=new HttpRequestStruct.DeviceAct(deviceId,deviceParams,0);
                    // An existing action for the same device has its parameters overwritten and
                    // the method returns, so each device keeps at most one action from this path.
                    for (HttpRequestStruct.DeviceAct act : deviceActs) {
                        if(act.deviceId==deviceId){
                            act.deviceParams=deviceParams;
                            return;
                        }
                    }
                    // A device with no action yet, such as a type with no default in the sheet,
                    // gets a new one here.
                    deviceActs.add(deviceAct);
                }
            }
        }
    }


}
