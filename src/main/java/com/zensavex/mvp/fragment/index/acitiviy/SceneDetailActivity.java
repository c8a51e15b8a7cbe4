/*
 * Shows one scene and lets the user edit it. The scene detail is loaded from the server and its
 * devices are listed under region headers. The user can rename the scene, toggle whether it is
 * displayed on the index, pick an icon, delete a device, or add devices from a bottom-sheet
 * dialog. Every server call first gets a signature from HttpUtil.getSignature over a millisecond
 * timestamp and a random string, then posts a Gson-built JSON body carrying the user token through
 * OkGo. The field sceneDetailDevices backs the main list and is rebuilt by getSceneDetail,
 * dialogDevices backs the dialog list, and deviceActs gathers the devices to add.
 */
package com.zensavex.mvp.fragment.index.acitiviy;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
import com.zensavex.util.SceneIconUtils;
import com.zensavex.util.TsUtils;
import com.zensavex.weight.EmptyView;
import com.zensavex.weight.StrongBottomSheetDialog;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Describe :情景详情界面
 */

public class SceneDetailActivity extends BaseBackActivity {

    /**
     * Holds the scene name; getSceneDetail fills it, and pressing the keyboard send action submits
     * its trimmed text as the new name.
     */
    @BindView(R.id.et_scenename)
    EditText mEt_scenename;

    /**
     * Main list of the scene's devices, with a header row per region, backed by sceneDetailDevices
     * through deviceAdapter.
     */
    @BindView(R.id.rv_list)
    RecyclerView mRv_list;

    /**
     * Mirrors the scene's displayIndex: unchecked for 0, checked for 1; toggling it sends that
     * value through updateScene.
     */
    @BindView(R.id.cb_showindex)
    CheckBox mCb_showindex;

    /**
     * Shows the scene icon, set from SceneIconUtils.getSceneIcon(icon) after a load or from the
     * resource id returned by the icon list screen.
     */
    @BindView(R.id.img_icon)
    ImageView mImg_icon;

    /**
     * Device list inside the add dialog; it is looked up again in a freshly inflated layout each
     * time the dialog opens.
     */
    RecyclerView mRv_dialog_list;
    /**
     * Read from the intent and used only for the title; updateScene has a parameter of the same
     * name that hides this field.
     */
    private String sceneName;
    /**
     * Scene id from the intent, 0 if the extra is absent; sent with the detail, add, update and
     * device-list requests.
     */
    private int sceneId;
    /**
     * Kept at 0 or 1 by the checkbox listener and sent as a string, for example 1 becomes "1".
     */
    private int disPlayIndex;
    /**
     * Icon index of the scene, taken from detail.sceneIcon on load or from the "index" extra after
     * picking; updateScene sends it as a string.
     */
    private int icon;

    /**
     * Raw region list from the last device-list response, replaced on every successful response,
     * even an empty one; getRegionName searches it.
     */
    private List<HttpResponseStruct.SceneDevice> devices = new ArrayList<>();
    /**
     * Flattened dialog rows, a header per region followed by its devices; the dialog checkbox
     * listener indexes this list with adapter positions, so the two must stay in the same order.
     */
    private List<HttpResponseStruct.SectionSceneDevice> dialogDevices = new ArrayList<>();
    /**
     * Each successful getSceneDetail appends one DeviceControl per device row, with delay 0 and
     * empty deviceParams.
     */
    private List<HttpResponseStruct.DeviceControl> deviceControls = new ArrayList<>();

    /**
     * Starts this screen; the "sceneName" and "sceneId" extras are the keys initView reads back.
     */
    public static void actionStart(Context context, String sceneName, int sceneId) {
        Intent intent = new Intent(context, SceneDetailActivity.class);
        intent.putExtra("sceneName", sceneName);
        intent.putExtra("sceneId", sceneId);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        setTopTitle("");
        sceneName = getIntent().getStringExtra("sceneName");
        setTopTitle(sceneName);
        // A missing extra yields sceneId 0, which is then sent as-is in every request.
        sceneId = getIntent().getIntExtra("sceneId", 0);
        // OnCheckedChangeListener fires on user taps and also when setChecked changes the state
        // from code. So when getSceneDetail loads a scene whose displayIndex differs from the box,
        // an updateScene request is sent as well.
        mCb_showindex.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    disPlayIndex = 1;
                    // Only displayIndex carries a value; the name and icon go out as empty
                    // strings.
                    updateScene("", "", disPlayIndex+"");

                } else {
                    disPlayIndex = 0;
                    updateScene("", "", disPlayIndex+"");
                }
            }
        });

        // Only IME_ACTION_SEND submits a rename and returns true to consume the action; any other
        // action returns false so the default handling still runs.
        mEt_scenename.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    updateScene(mEt_scenename.getText().toString().trim(), "", "");
                    flag = true;
                }

                return flag;
            }
        });

        // Returning false from canScrollVertically stops this RecyclerView from scrolling
        // vertically itself.
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRv_list.setLayoutManager(manager);
        mRv_list.addItemDecoration(new DefaultItemDecoration(getResources().getColor(R.color.main_bg)));
        // initAdapter has to run first, because getSceneDetail calls
        // deviceAdapter.notifyDataSetChanged at once and deviceAdapter is null until initAdapter
        // assigns it.
        initAdapter();
        getSceneDetail(sceneId);

    }

    /**
     * One handler for the icon row, the save button and the add row, told apart by view id.
     */
    @OnClick({R.id.lin_icon, R.id.btn_save, R.id.lin_add})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_icon:
                // Request code 0 is the one onActivityResult checks before applying a chosen icon.
                startActivityForResult(new Intent(SceneDetailActivity.this, SceneIconListActivity.class), 0);
                break;
            case R.id.btn_save:

                break;
            case R.id.lin_add:
                // Bottom sheet sized at 450dp, converted to pixels for the current screen density.
                final StrongBottomSheetDialog dialog = new StrongBottomSheetDialog(this, ConvertUtils.dp2px(450), ConvertUtils.dp2px(450));
                View view = LayoutInflater.from(this).inflate(R.layout.dialog_add_task, null);
                mRv_dialog_list = view.findViewById(R.id.rv_list);
                LinearLayout lin_submit = view.findViewById(R.id.lin_submit);

                lin_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // sceneDetailDevices is the list the main DeviceAdapter holds (see
                        // initAdapter). Clearing it here means the main list shows only the rows
                        // picked in this dialog until getSceneDetail reloads it once the add
                        // request completes, fails or is not sent.
                        deviceActs.clear();
                        sceneDetailDevices.clear();
                        // Only rows that are not headers, are selected and have isAdd 0 are taken.
                        // For example, with rows [header, A selected isAdd 0, B selected isAdd 1,
                        // C unselected isAdd 0], only A becomes a main-list row and a DeviceAct.
                        for (HttpResponseStruct.SectionSceneDevice  sectionSceneDevice:dialogDevices) {
                                if ((!sectionSceneDevice.isHeader) && sectionSceneDevice.t.isSelect && sectionSceneDevice.t.isAdd==0) {
                                    // These rows carry only the id, name and type from the dialog
                                    // device, and no region header rows are added for them.
                                    HttpResponseStruct.SceneDetailDevice sceneDetailDevice = new HttpResponseStruct.SceneDetailDevice(sectionSceneDevice.t.id, sectionSceneDevice.t.deviceName, sectionSceneDevice.t.deviceType);
                                    sceneDetailDevices.add(new HttpResponseStruct.SectionSceneDetailDevice(sceneDetailDevice));
                                    // The adapter is handed the same sceneDetailDevices list it
                                    // already holds, then redrawn.
                                    deviceAdapter.setNewData(sceneDetailDevices);
                                    deviceAdapter.notifyDataSetChanged();
                                    // Only these four type codes get a DeviceAct with default
                                    // parameters. A selected device of any other type, such as
                                    // "1105", shows in the list but is not sent. If it is the only
                                    // one picked, deviceActs stays empty and the else branch just
                                    // reloads the detail.
                                    switch (sectionSceneDevice.t.deviceType) {
                                        case "1002":
                                            // Default action of two endpoints, 1 and 2, each with
                                            // state "0"; "1102" gets the same string below, "1103"
                                            // gets three endpoints with state "1", and "1304" gets
                                            // endpoint 1 with curtainsPosition "100".
                                            deviceActs.add(new HttpRequestStruct.DeviceAct(sectionSceneDevice.t.id, " [{\"endPointId\":\"1\",\"state\":\"0\"},{\"endPointId\":\"2\",\"state\":\"0\"}]", 0));
                                            break;
                                        case "1102":
                                            deviceActs.add(new HttpRequestStruct.DeviceAct(sectionSceneDevice.t.id, " [{\"endPointId\":\"1\",\"state\":\"0\"},{\"endPointId\":\"2\",\"state\":\"0\"}]", 0));
                                            break;
                                        case "1103":
                                            deviceActs.add(new HttpRequestStruct.DeviceAct(sectionSceneDevice.t.id, " [{\"endPointId\":\"1\",\"state\":\"1\"},{\"endPointId\":\"2\",\"state\":\"1\"},{\"endPointId\":\"3\",\"state\":\"1\"}]", 0));
                                            break;
                                        case "1304":
                                            deviceActs.add(new HttpRequestStruct.DeviceAct(sectionSceneDevice.t.id, " [{\"endPointId\":\"1\",\"curtainsPosition\":\"100\"}]", 0));
                                            break;
                                    }
                                }
                            }

                        // deviceActs is created with the activity and never null here, so the size
                        // check alone decides whether there is anything to add.
                        if (deviceActs!=null&&deviceActs.size()!=0) {
                            addSingleSceneDevice(sceneId, deviceActs);
                        } else {
                            getSceneDetail(sceneId);
                        }
                        // The dialog is dismissed right away; the add request and the reload
                        // finish after it has closed.
                        dialog.dismiss();
                    }
                });
                // The layout manager and divider are set on the recycler from the newly inflated
                // view, so each dialog gets them exactly once.
                LinearLayoutManager manager = new LinearLayoutManager(this);
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                mRv_dialog_list.setLayoutManager(manager);
                mRv_dialog_list.addItemDecoration(new DefaultItemDecoration(getResources().getColor(R.color.main_bg)));

                // A new DialogAdapter wraps the shared dialogDevices list, which getDeviceList
                // refills and then passes to this adapter.
                dialogAdapter = new DialogAdapter(dialogDevices);
                dialogAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
                dialogAdapter.setEmptyView(new EmptyView(this, R.drawable.icon_empty_family, "暂无设备"));
                // getDeviceList clears dialogDevices synchronously, so the dialog opens with the
                // empty view until the response fills it.
                getDeviceList(sceneId);
                mRv_dialog_list.setAdapter(dialogAdapter);
                dialog.setContentView(view);
                dialog.show();
                break;
        }
    }

    /**
     * Adapter of the main list; assigned in initAdapter and used by getSceneDetail and the add
     * dialog's submit button.
     */
    DeviceAdapter deviceAdapter;

    /**
     * Binds deviceAdapter to sceneDetailDevices so that later changes to that list show in the
     * main list.
     */
    void initAdapter() {
        deviceAdapter = new DeviceAdapter(sceneDetailDevices);
        deviceAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        mRv_list.setAdapter(deviceAdapter);
    }

    /**
     * Backing list of deviceAdapter. getSceneDetail clears it and rebuilds it as header and device
     * rows, and the dialog's submit button replaces it for a moment with the picked devices.
     */
    List<HttpResponseStruct.SectionSceneDetailDevice> sceneDetailDevices = new ArrayList<>();
    /**
     * One Gson instance serializes every request body here.
     */
    Gson gson = new Gson();

    /**
     * Section adapter for the main list: header rows use item_add_scene_head, the same header
     * layout as the dialog, and device rows use item_scene_detail_device.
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
        protected void convert(final BaseViewHolder helper, final HttpResponseStruct.SectionSceneDetailDevice item) {
            // Held as a final local so the click listeners below can read the row's id and name.
            final HttpResponseStruct.SceneDetailDevice deviceSelect = item.t;
            ImageView imageView = helper.getView(R.id.img_icon);

            // The icon comes from deviceType. "1102" and "1103" share one icon, while "0001" and
            // any unknown type clear the image so a reused view does not keep an earlier row's
            // icon.
            switch (item.t.deviceType) {
                case "1002":
                    imageView.setImageResource(R.drawable.icon_scene_socket);
                    break;
                case "1102":
                    imageView.setImageResource(R.drawable.icon_scene_threeswitch);
                    break;
                case "1103":
                    imageView.setImageResource(R.drawable.icon_scene_threeswitch);
                    break;
                case "1105":
                    imageView.setImageResource(R.drawable.icon_scene_dimminglight);
                    break;
                case "1304":
                    imageView.setImageResource(R.drawable.icon_scene_curtain);
                    break;
                case "0001":
                default:
                    imageView.setImageDrawable(null);
                    break;
            }

            helper.setText(R.id.tv_devicename, deviceSelect.deviceName);
            // Delete sends this row's id as the sceneDeviceId. The main list only changes when
            // getSceneDetail reloads it after a successful delete.
            helper.getView(R.id.img_del).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delSceneDevice(deviceSelect.id, helper.getAdapterPosition());
                }
            });

            // Tapping the action area opens a control panel chosen by deviceType, with isFromScene
            // true and the row id passed both as the device id and as the scene device id. "1304"
            // opens CurtainControlPanelActivity for result with request code 1, while "1105" and
            // "0001" do nothing.
            helper.getView(R.id.lin_action).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (item.t.deviceType) {
                        case "1002":
                            SwitchControlPanelActivity.actionStart(mContext, item.t.id, item.t.deviceType, true,item.t.id, item.t.deviceName  );
                            break;
                        case "1102":
                            SwitchControlPanelActivity.actionStart(mContext, item.t.id, item.t.deviceType, true,item.t.id, item.t.deviceName );
                            break;
                        case "1103":
                            SwitchControlPanelActivity.actionStart(mContext, item.t.id, item.t.deviceType, true,item.t.id, item.t.deviceName );
                            break;
                        case "1105":

                            break;
                        case "1304":
                            Intent intent = new Intent(mContext, CurtainControlPanelActivity.class);
                            intent.putExtra("deviceId", item.t.id);
                            intent.putExtra("deviceType", item.t.deviceType);
                            intent.putExtra("isFromScene", true);
                            intent.putExtra("sceneDeviceId", item.t.id);
                            startActivityForResult(intent, 1);
                            break;
                        case "0001":
                            break;
                    }
                }
            });

        }
    }


    /**
     * Empties the main list at once, then posts the scene id. A success code with a non-null
     * detail sets the icon, checkbox and name and rebuilds the rows. For example, regions [R1 with
     * d1 and d2, R2 with none] give [header R1, d1, d2, header R2]. Unlike the dialog list, this
     * adds a header even for an empty region.
     */
    public void getSceneDetail(final int sceneId) {
        sceneDetailDevices.clear();
        deviceAdapter.notifyDataSetChanged();
        // The same timestamp and random string go into the signature and into msgReq, so the two
        // values sent match.
        final long date = (new Date()).getTime();
        final String random = HttpUtil.getRandom();
        HttpUtil.getSignature(this, date + "", random, new HttpUtil.NetListener() {
            @Override
            public void success(String signature) {
                HttpRequestStruct.SceneDetail sceneDetail = new HttpRequestStruct.SceneDetail();

                HttpRequestStruct.MsgReqWithToken msgReq = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(), signature, date + "", random);
                sceneDetail.msgReq = msgReq;
                sceneDetail.sceneId = sceneId;
                String param = gson.toJson(sceneDetail);
                // Inside the anonymous NetListener, this refers to that listener, so the request
                // is tagged with it and not with the activity.
                OkGo.<BaseBean<HttpResponseStruct.SceneDetailData>>post(InterfaceUrl.SCENE_DETAIL)
                        .tag(this)
                        .upJson(param)
                        .execute(new JsonCallBack<BaseBean<HttpResponseStruct.SceneDetailData>>(App.getContext()) {
                            @Override
                            public void onSuccess(Response<BaseBean<HttpResponseStruct.SceneDetailData>> response) {
                                // Only a result code of "00000" takes this branch; anything else
                                // shows the server message in a toast.
                                if ("00000".equals(response.body().getResultCode())) {
                                    HttpResponseStruct.SceneDetail detail = response.body().getData().detail;
                                    if (detail != null) {
                                        icon = detail.sceneIcon;
                                        mImg_icon.setImageResource(SceneIconUtils.getSceneIcon(icon));
                                        // A displayIndex of 0 unchecks the box and any other value
                                        // checks it; a change here fires the checkbox listener.
                                        if (detail.displayIndex == 0) {
                                            mCb_showindex.setChecked(false);
                                        } else {
                                            mCb_showindex.setChecked(true);
                                        }
                                        // setText does not fire the editor action listener, so
                                        // loading a name sends no rename.
                                        mEt_scenename.setText(detail.sceneName);
                                        for (HttpResponseStruct.SceneRegion sceneRegion:detail.regions ) {
                                            sceneDetailDevices.add(new HttpResponseStruct.SectionSceneDetailDevice(true,sceneRegion.regionName));
                                            for (HttpResponseStruct.SceneDetailDevice sceneDetailDevice: sceneRegion.devices) {
                                                sceneDetailDevices.add(new HttpResponseStruct.SectionSceneDetailDevice(sceneDetailDevice));
                                            }
                                        }


                                        // Runs after the rows are rebuilt, so only device rows,
                                        // not headers, add entries to deviceControls.
                                        for (HttpResponseStruct.SectionSceneDetailDevice sectionSceneDetailDevice: sceneDetailDevices) {
                                            if (!sectionSceneDetailDevice.isHeader) {
                                                HttpResponseStruct.DeviceControl deviceControl = new HttpResponseStruct.DeviceControl();
                                                deviceControl.deviceId = sectionSceneDetailDevice.t.id;
                                                deviceControl.delay = 0;
                                                deviceControl.deviceParams = "";
                                                deviceControls.add(deviceControl);
                                            }
                                        }

                                        // Same list instance the adapter already holds; setList
                                        // makes it redraw the rebuilt contents.
                                        deviceAdapter.setList(sceneDetailDevices);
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
     * Posts the delete for one scene device and reloads the whole detail only when both the result
     * code and data.flag show success. Otherwise it only shows the message and the list stays as
     * it was.
     */
    public void delSceneDevice(final int sceneDeviceId, final int position) {
        final long date = (new Date()).getTime();
        final String random = HttpUtil.getRandom();
        HttpUtil.getSignature(this, date + "", random, new HttpUtil.NetListener() {
            @Override
            public void success(String signature) {
                final HttpRequestStruct.DelSceneDevice delSceneDevice = new HttpRequestStruct.DelSceneDevice();
                HttpRequestStruct.MsgReqWithToken msgReq = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(), signature, date + "", random);
                delSceneDevice.msgReq = msgReq;
                delSceneDevice.sceneDeviceId = sceneDeviceId;
                String param = gson.toJson(delSceneDevice);
                OkGo.<BaseBean<HttpResponseStruct.DelSceneData>>post(InterfaceUrl.DEL_SCENE_DEVICE)
                        .tag(this)
                        .upJson(param)
                        .execute(new JsonCallBack<BaseBean<HttpResponseStruct.DelSceneData>>(App.getContext()) {
                            @Override
                            public void onSuccess(Response<BaseBean<HttpResponseStruct.DelSceneData>> response) {
                                if ("00000".equals(response.body().getResultCode())) {
                                    if (response.body().getData().flag) {
                                        TsUtils.show(response.body().getResultMsg());
                                        getSceneDetail(sceneId);
                                    } else {
                                        TsUtils.show(response.body().getResultMsg());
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
     * Posts the chosen device actions for the scene. Every onSuccess branch clears deviceActs,
     * which is the activity's own list passed in by the submit button, so the next submit starts
     * empty.
     */
    public void addSingleSceneDevice(final int sceneId, final List<HttpRequestStruct.DeviceAct> deviceActs) {
        final long date = (new Date()).getTime();
        final String random = HttpUtil.getRandom();
        HttpUtil.getSignature(this, date + "", random, new HttpUtil.NetListener() {
            @Override
            public void success(String signature) {
                final HttpRequestStruct.AddSingleSceneDevice addSingleSceneDevice = new HttpRequestStruct.AddSingleSceneDevice();
                HttpRequestStruct.MsgReqWithToken msgReq = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(), signature, date + "", random);
                addSingleSceneDevice.msgReq = msgReq;
                addSingleSceneDevice.sceneId = sceneId;
                // The list is turned into JSON on the next line, before any callback clears it, so
                // clearing it later does not change the sent body.
                addSingleSceneDevice.deviceActs = deviceActs;
                String param = gson.toJson(addSingleSceneDevice);
                OkGo.<BaseBean<HttpResponseStruct.DelSceneData>>post(InterfaceUrl.ADD_SINGLE_SCENE_DEVICE)
                        .tag(this)
                        .upJson(param)
                        .execute(new JsonCallBack<BaseBean<HttpResponseStruct.DelSceneData>>(App.getContext()) {
                            @Override
                            public void onSuccess(Response<BaseBean<HttpResponseStruct.DelSceneData>> response) {
                                if ("00000".equals(response.body().getResultCode())) {
                                    if (response.body().getData().flag) {
                                        TsUtils.show(response.body().getResultMsg());
                                        deviceActs.clear();
                                    } else {
                                        TsUtils.show(response.body().getResultMsg());
                                        deviceActs.clear();
                                    }
                                } else {
                                    TsUtils.show(response.body().getResultMsg());
                                    deviceActs.clear();
                                }

                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                // OkGo calls onFinish once the request ends, after success or
                                // error, so the list is always rebuilt from the server here.
                                getSceneDetail(sceneId);
                            }

                        });
            }
        });
    }


    /**
     * Sends the whole update, but each caller fills only one of the three values and leaves the
     * other two as empty strings. For example, picking icon index 5 sends ("", "5", ""). The
     * sceneId used is the activity field.
     */
    public void updateScene(final String sceneName, final String icon, final String displayIndex) {
        final long date = (new Date()).getTime();
        final String random = HttpUtil.getRandom();
        HttpUtil.getSignature(this, date + "", random, new HttpUtil.NetListener() {
            @Override
            public void success(String signature) {
                final HttpRequestStruct.UpdateScene updateScene = new HttpRequestStruct.UpdateScene();
                HttpRequestStruct.MsgReqWithToken msgReq = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(), signature, date + "", random);
                updateScene.msgReq = msgReq;
                updateScene.sceneId = sceneId;
                updateScene.sceneName = sceneName;
                updateScene.sceneIcon = icon;
                updateScene.displayIndex = displayIndex;
                String param = gson.toJson(updateScene);

                OkGo.<BaseBean<HttpResponseStruct.DelSceneData>>post(InterfaceUrl.UPDATE_SCENE)
                        .tag(this)
                        .upJson(param)
                        .execute(new JsonCallBack<BaseBean<HttpResponseStruct.DelSceneData>>(App.getContext()) {
                            @Override
                            public void onSuccess(Response<BaseBean<HttpResponseStruct.DelSceneData>> response) {
                                if ("00000".equals(response.body().getResultCode())) {
                                    if (response.body().getData().flag) {
                                        // The box is only updated when displayIndex is "0" or "1";
                                        // rename and icon updates send "" and leave it alone.
                                        // Setting the value the box already has fires no listener,
                                        // so this does not send another request.
                                        if (displayIndex.equals("0")) {
                                            mCb_showindex.setChecked(false);
                                        } else if (displayIndex.equals("1")) {
                                            mCb_showindex.setChecked(true);
                                        }
                                    } else {
                                        TsUtils.show(response.body().getResultMsg());
                                    }
                                } else {
                                    TsUtils.show(response.body().getResultMsg());
                                }

                            }

                        });
            }
        });
    }


    DialogAdapter dialogAdapter;

    /**
     * Loads the devices that can be added and rebuilds dialogDevices. For example, regions [R1
     * with a and b, R2 with null, R3 with none] give [header R1, a, b]: R2 is skipped by the
     * continue and R3 gets no header.
     */
    public void getDeviceList(final int sceneId) {
        dialogDevices.clear();
        final long date = (new Date()).getTime();
        final String random = HttpUtil.getRandom();
        HttpUtil.getSignature(this, date + "", random, new HttpUtil.NetListener() {
            @Override
            public void success(String signature) {
                final HttpRequestStruct.SceneDeviceList sceneDeviceList = new HttpRequestStruct.SceneDeviceList();
                HttpRequestStruct.MsgReqWithToken msgReq = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(), signature, date + "", random);
                sceneDeviceList.msgReq = msgReq;
                sceneDeviceList.sceneId = sceneId;
                String param = gson.toJson(sceneDeviceList);

                OkGo.<BaseBean<HttpResponseStruct.SceneDeviceData>>post(InterfaceUrl.SCENE_DEVICE_LIST)
                        .tag(this)
                        .upJson(param)
                        .execute(new JsonCallBack<BaseBean<HttpResponseStruct.SceneDeviceData>>(App.getContext()) {
                            @Override
                            public void onSuccess(Response<BaseBean<HttpResponseStruct.SceneDeviceData>> response) {
                                if ("00000".equals(response.body().getResultCode())) {
                                    List<HttpResponseStruct.SceneDevice> devicesList = response.body().getData().devices;
                                    // Stored even when empty, replacing the list getRegionName
                                    // searches.
                                    devices = response.body().getData().devices;
                                    // With a null or empty list nothing is added, and
                                    // dialogDevices stays as cleared at the start of the call.
                                    if (devicesList != null && devicesList.size() != 0) {
                                        dialogDevices.clear();
                                        for (HttpResponseStruct.SceneDevice sceneDevice : devicesList) {

                                            if (sceneDevice.devices != null && sceneDevice.devices.size() != 0) {
                                                dialogDevices.add(new HttpResponseStruct.SectionSceneDevice(true, sceneDevice.regionName));
                                            }

                                            if (sceneDevice.devices == null) {
                                                continue;
                                            }

                                            for (HttpResponseStruct.DeviceSelect deviceSelect : sceneDevice.devices) {

                                                // mark devices that are already part of the scene
                                                for (HttpResponseStruct.SectionSceneDetailDevice sectionSceneDetailDevice : sceneDetailDevices) {
                                                    // A device is marked selected when its id matches
                                                    // any device row now in the main list. This only
                                                    // sets isSelect to true and never clears it.
                                                    if ((!sectionSceneDetailDevice.isHeader) && (sectionSceneDetailDevice.t.id == deviceSelect.id)) {
                                                        deviceSelect.isSelect = true;
                                                    }
                                                }

                                                HttpResponseStruct.SectionSceneDevice sectionSceneDevice = new HttpResponseStruct.SectionSceneDevice(deviceSelect);
                                                dialogDevices.add(sectionSceneDevice);
                                            }

                                        }

                                        // Passes the same dialogDevices instance the adapter was
                                        // built with, so the adapter redraws it.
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
     * Devices picked in the dialog, rebuilt by each submit and cleared by addSingleSceneDevice
     * once it gets a response.
     */
    private List<HttpRequestStruct.DeviceAct> deviceActs = new ArrayList<>();

    /**
     * Section adapter for the add dialog: header rows show the region name and device rows show a
     * checkbox whose state is kept in the row's isSelect.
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
        protected void convert(final BaseViewHolder helper, final HttpResponseStruct.SectionSceneDevice item) {
            final HttpResponseStruct.DeviceSelect deviceSelect = item.t;
            helper.setText(R.id.tv_device, deviceSelect.deviceName);
            final CheckBox checkBox = helper.getView(R.id.checkbox_device);

            final TextView tv_device = helper.getView(R.id.tv_device);
            // isAdd 0 rows are selectable and show isSelect. isAdd 1 rows are greyed out and
            // disabled, and their checked state also follows isSelect.
            if (deviceSelect.isAdd ==0) {
                tv_device.setTextColor(mContext.getResources().getColor(R.color.main_textColor));
                checkBox.setButtonDrawable(R.drawable.selector_device_checkbox);
                checkBox.setEnabled(true);
                if (deviceSelect.isSelect) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
            } else if(deviceSelect.isAdd == 1) {
                tv_device.setTextColor(mContext.getResources().getColor(R.color.index_text_gray));
                checkBox.setButtonDrawable(R.drawable.icon_device_noenabled);
                checkBox.setEnabled(false);
                checkBox.setChecked(deviceSelect.isSelect);
            }

            // Writes the new state into dialogDevices at this holder's adapter position, which
            // relies on adapter positions lining up with list indices, headers included.
            // Checkboxes of isAdd 1 rows are disabled, so the user cannot toggle them.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        dialogDevices.get(helper.getAdapterPosition()).t.isSelect = true;
                    } else {
                        dialogDevices.get(helper.getAdapterPosition()).t.isSelect = false;
                    }
                }
            });


        }
    }

    /**
     * Searches devices region by region and returns the region of the first device whose name
     * equals deviceName. It returns "" when none match, so a name found in two regions returns the
     * earlier region.
     */
    public String getRegionName(String deviceName) {
        String regionName = "";
        for (HttpResponseStruct.SceneDevice sceneDevice : devices) {
            for (HttpResponseStruct.DeviceSelect sceneDeviceList : sceneDevice.devices) {
                if (deviceName.equals(sceneDeviceList.deviceName)) {
                    return sceneDevice.regionName;
                }
            }
        }
        return regionName;
    }


    /**
     * Only request code 0 with result code 0 is handled. 0 is the value of
     * Activity.RESULT_CANCELED, so the icon list must finish with that code and a non-null Intent
     * for the choice to apply.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == 0) {
            if (data != null) {
                // The "icon" extra is used directly as a drawable resource id, while "index"
                // becomes the scene's icon value sent to the server; each defaults to 0 when
                // missing.
                int resId = data.getIntExtra("icon", 0);
                mImg_icon.setImageResource(resId);
                int index = data.getIntExtra("index", 0);
                icon = index;
                updateScene("", icon + "", "");
            }


        }
    }


    /**
     * Returns result code 1 to whichever screen started this one for a result.
     */
    @Override
    public void onBackPressed() {
        // the result must be set before finishing, otherwise it is not delivered
        setResult(1);
        super.onBackPressed();
        finish();
    }

    /**
     * Layout that BaseBackActivity inflates for this screen.
     */
    @Override
    protected int getContentView() {
        return R.layout.activity_scene_detail;
    }
}
