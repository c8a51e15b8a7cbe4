/*
 * Drives the home screen: a rotating banner, a header showing the current family with a drop-down
 * list of families, a horizontal strip of scenes and a two-column grid of devices. Every server
 * call follows the same path: take the current time in milliseconds and a random number, fetch a
 * signature for them through HttpUtil.getSignature, then post a Gson-built JSON body with OkGo and
 * treat only result code "00000" as success. The family list, scene list and device list load once
 * in initView and again on pull-to-refresh. Picking a family posts the change and, when the server
 * confirms it, updates the stored user and role, the header and scene visibility, then reloads
 * scenes and devices. Screens opened from here report back through onActivityResult, which reloads
 * the lists they touch, and EventBus messages link this fragment to others both ways.
 */
package com.zensavex.mvp.fragment.index;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.labo.kaji.relativepopupwindow.RelativePopupWindow;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zensavex.App;
import com.zensavex.R;
import com.zensavex.base.BaseFragment;
import com.zensavex.bean.BaseBean;
import com.zensavex.bean.HttpRequestStruct.ChangeFamily;
import com.zensavex.bean.HttpRequestStruct.DeviceList;
import com.zensavex.bean.HttpRequestStruct.HomeList;
import com.zensavex.bean.HttpRequestStruct.MsgReqWithToken;
import com.zensavex.bean.HttpRequestStruct.SceneDetail;
import com.zensavex.bean.HttpRequestStruct.SceneList;
import com.zensavex.bean.HttpResponseStruct;
import com.zensavex.bean.HttpResponseStruct.Family;
import com.zensavex.bean.HttpResponseStruct.IndexDevice;
import com.zensavex.bean.HttpResponseStruct.Scene;
import com.zensavex.bean.MessageEvent;
import com.zensavex.bean.User;
import com.zensavex.httputil.HttpUtil;
import com.zensavex.httputil.InterfaceUrl;
import com.zensavex.httputil.JsonCallBack;
import com.zensavex.mvp.fragment.index.acitiviy.AddSceneActivity;
import com.zensavex.mvp.fragment.index.acitiviy.CurtainControlPanelActivity;
import com.zensavex.mvp.fragment.index.acitiviy.DeviceSensingInfoActivity;
import com.zensavex.mvp.fragment.index.acitiviy.DimmingLightControlPanelActivity;
import com.zensavex.mvp.fragment.index.acitiviy.GatewayDetailActivity;
import com.zensavex.mvp.fragment.index.acitiviy.GatewayManageActivity;
import com.zensavex.mvp.fragment.index.acitiviy.LockInfoActivity;
import com.zensavex.mvp.fragment.index.acitiviy.MyDeviceActivity;
import com.zensavex.mvp.fragment.index.acitiviy.MySceneListActivity;
import com.zensavex.mvp.fragment.index.acitiviy.Pm25ControlPanelActivity;
import com.zensavex.mvp.fragment.index.acitiviy.SweepActivity;
import com.zensavex.mvp.fragment.index.acitiviy.SwitchControlPanelActivity;
import com.zensavex.mvp.fragment.index.acitiviy.TwoSocketControlPanelActivity;
import com.zensavex.mvp.fragment.me.activity.AddMemberActivity;
import com.zensavex.util.AccountHelper;
import com.zensavex.util.Config;
import com.zensavex.util.GlideImageLoader;
import com.zensavex.util.GlideLoaderUtil;
import com.zensavex.util.SceneIconUtils;
import com.zensavex.util.TsUtils;
import com.zensavex.view.MyGridLayoutManager;
import com.zensavex.weight.MyScrollView;
import com.zensavex.weight.PupwindowOperate;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFragment extends BaseFragment {

    @BindView(R.id.banner)
    Banner mBanner;

    @BindView(R.id.lin_operate)
    LinearLayout mLin_operate;
    @BindView(R.id.img_operate)
    ImageView mImg_operate;

    @BindView(R.id.smartRefresh)
    SmartRefreshLayout mSmartRefresh;

    @BindView(R.id.scroll_view)
    MyScrollView mScroll_view;

    @BindView(R.id.lin_head)
    LinearLayout mLin_head;

    @BindView(R.id.tv_name)
    TextView mTv_name;

    @BindView(R.id.img_down)
    ImageView mImg_down;

    @BindView(R.id.rv_device_list)
    RecyclerView mRv_device_list;
    /**
     * Created once in initAdapter around indexDeviceList; getIndexDeviceList later swaps its data
     * with setNewData instead of replacing the adapter.
     */
    private DeviceListAdapter deviceListAdapter;

    @BindView(R.id.rv_sceneslist)
    RecyclerView mRv_sceneslist;
    /**
     * initAdapter creates it around the empty scenesList; getSceneList replaces it with a new
     * instance and reattaches it whenever a non-empty scene list arrives.
     */
    private SceneListAdapter sceneListAdapter;

    @BindView(R.id.lin_scene)
    LinearLayout mLin_scene;

    /**
     * Written by the success callback inside sceneExcute: true when the server's flag is true,
     * false when it is false, untouched on any other result code.
     */
    boolean result;
    /**
     * Local drawables fed to the banner in this order; initView wraps them with Arrays.asList.
     */
    private Integer[] images = {
            R.drawable.icon_banner1,
            R.drawable.icon_banner2,
            R.drawable.icon_banner3,
    };

    /**
     * One shared serializer for every request body built in this class.
     */
    Gson gson = new Gson();

    /**
     * Not bound by ButterKnife: initPopupWindow fills it from the inflated drop-down layout, so it
     * stays null until that method has run.
     */
    RecyclerView mRv_home_list;
    /**
     * Family drop-down, created once in initPopupWindow and reused on each header tap.
     */
    PopupWindow window;
    /**
     * Rebuilt on every tap of img_operate, so its menu always reflects the personal flag and admin
     * role at that moment.
     */
    PupwindowOperate operateWindow;
    private HomeListAdapter homeListAdapter;

    /**
     * Starting backing list for the family adapter; getHomeList hands new lists to the adapter
     * instead of filling this one.
     */
    private List<Family> familyList = new ArrayList<>();
    /**
     * Reassigned by getSceneList to the list the server returns, which may be null.
     */
    private List<Scene> scenesList = new ArrayList<>();
    /**
     * Reassigned by getIndexDeviceList to the server's list, which may be null.
     */
    private List<IndexDevice> indexDeviceList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    /**
     * Steps run in a fixed order: the EventBus subscription comes first, the drop-down is built
     * before initAdapter because initAdapter sets an adapter on mRv_home_list, and initAdapter
     * runs before the three loads so their callbacks always find adapters.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {

        // Paired with the unregister in onDestroy; while registered, Event receives every
        // MessageEvent, including the ones this fragment posts itself.
        EventBus.getDefault().register(this);

        // The banner keeps cycling only between onStart and onStop, which start and stop
        // auto-play.
        mBanner
                .setImages(Arrays.asList(images))
                .setImageLoader(new GlideImageLoader())
                .start();

        // Only pull-to-refresh is used here; the lists are not paged from the bottom.
        mSmartRefresh.setEnableLoadMore(false);

        mSmartRefresh.setEnableLoadMore(false);

        // A pull fires all three loads at once; each runs its own signature and request, so they
        // can finish in any order.
        mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getHomeList();
                getSceneList();
                getIndexDeviceList();
                // Called right after the three loads are started, so the refresh spinner closes
                // without waiting for their replies.
                mSmartRefresh.finishRefresh();
            }
        });

        // Must run before initAdapter, which reads mRv_home_list created here.
        initPopupWindow();

        mRv_device_list.setNestedScrollingEnabled(false);

        // y is the vertical scroll offset: y = 1 or more paints the header blue so it stays
        // readable over content, and y = 0 gives a transparent header over the banner.
        mScroll_view.setScrollViewListener(new MyScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {



                if (y > 0) {
                    mLin_head.setBackgroundColor(getResources().getColor(R.color.main_blue));
                } else {
                    mLin_head.setBackgroundColor(getResources().getColor(R.color.transparent));
                }

            }
        });

        // Two columns per row; the adapter's footer with the add-device link follows the device
        // cells.
        MyGridLayoutManager manager = new MyGridLayoutManager(mContext, 2);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRv_device_list.setLayoutManager(manager);
        // White 12 dp gaps between grid cells, converted to pixels for the current screen density.
        mRv_device_list.addItemDecoration(new DefaultItemDecoration(getResources().getColor(R.color.white), ConvertUtils.dp2px(12), ConvertUtils.dp2px(12)));
        mRv_device_list.setNestedScrollingEnabled(false);

        // Scenes scroll sideways in a single row.
        LinearLayoutManager manager2 = new LinearLayoutManager(mContext);
        manager2.setOrientation(RecyclerView.HORIZONTAL);
        mRv_sceneslist.setLayoutManager(manager2);

        // Adapters must exist before the loads below, whose callbacks call setNewData on them.
        initAdapter();

        getHomeList();

        getSceneList();

        getIndexDeviceList();

    }

    TextView mTv_add_scenes;
    TextView mTv_sweep;
    TextView mTv_gateway;
    TextView mTv_add_member;


    /**
     * Handles the header, the operate icon and the two shortcut links; any id without a case falls
     * through to default and does nothing.
     */
    @OnClick({R.id.lin_name, R.id.img_operate, R.id.tv_mydevice,R.id.tv_myscene, 2131230903})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lin_name:
                // Starts a fresh family load each time; the reply arrives later and updates the
                // list while the drop-down is already open.
                getHomeList();
                // Just shown, so the branch below normally rotates the arrow to 180 degrees and
                // dims the activity window to alpha 0.5; the dismiss listener from initPopupWindow
                // restores both.
                window.showAsDropDown(mLin_head);
                if (window.isShowing()) {
                    mImg_down.animate().rotation(180);
                    backgroundAlpha(0.5f);
                } else {
                    mImg_down.animate().rotation(0);
                    backgroundAlpha(1f);
                }
                break;
            case R.id.img_operate:

                // Whether the current family is personal is taken from the header text, which
                // getHomeList and changeUserFamily set from the family name.
                if ("个人设备".equals(mTv_name.getText().toString().trim())) {
                    initOperateWindow(true);
                } else {
                    initOperateWindow(false);
                }

                // Opens the menu below lin_operate, aligned to its left edge and shifted by 70 dp
                // and 20 dp.
                operateWindow.showOnAnchor(mLin_operate, RelativePopupWindow.VerticalPosition.BELOW, RelativePopupWindow.HorizontalPosition.LEFT, ConvertUtils.dp2px(70), ConvertUtils.dp2px(20));

                // The icon turns 45 degrees while the menu is open; the dismiss listener set in
                // initOperateWindow turns it back to 0.
                if (operateWindow.isShowing()) {
                    mImg_operate.animate().rotation(45);
                } else {
                    mImg_operate.animate().rotation(0);
                }

                break;
            case R.id.tv_myscene:
                // Request code 0 makes onActivityResult reload the scene list, but only when the
                // returned result code is 0.
                startActivityForResult(new Intent(mContext, MySceneListActivity.class), 0);
                break;
            case R.id.tv_mydevice:
                // Request code 1 makes onActivityResult reload the device list whatever result the
                // screen returns.
                startActivityForResult(new Intent(mContext, MyDeviceActivity.class), 1);
                break;
            default:
                break;

        }
    }

    /**
     * 家庭列表
     */
    public void getHomeList() {
        // The same timestamp and random number are used both to get the signature and inside
        // msgReq, so they are captured once as final locals for the callback.
        final long date = new Date().getTime();
        final String number = HttpUtil.getRandom();
        // Everything below runs only once a signature is delivered through success; nothing is
        // posted before that.
        HttpUtil.getSignature(mContext, date + "", number, new HttpUtil.NetListener() {
            @Override
            public void success(String signature) {

                final HomeList homeList = new HomeList();
                homeList.msgReq = new MsgReqWithToken("android", AccountHelper.getUser().getToken(), signature, date + "", number);
                // Asks only for the first page of 15 families, so the drop-down never lists more
                // than 15.
                homeList.pageSize = 15;
                homeList.pageNo = 1;

                String json = gson.toJson(homeList);

                // tag(this) refers here to the anonymous NetListener, so the tag is that listener
                // instance rather than the fragment.
                OkGo.<BaseBean<HttpResponseStruct.FamilyData>>post(InterfaceUrl.HOME_LIST)
                        .tag(this)
                        .upJson(json)
                        .execute(new JsonCallBack<BaseBean<HttpResponseStruct.FamilyData>>(App.getContext()) {

                            @Override
                            public void onSuccess(Response<BaseBean<HttpResponseStruct.FamilyData>> response) {

                                String resultCode = response.body().getResultCode();
                                // Any code other than "00000" shows the server's message and
                                // leaves the header and list unchanged.
                                if ("00000".equals(resultCode)) {
                                    HttpResponseStruct.FamilyPageInfo pageInfo = response.body().getData().pageInfo;

                                    // A null pageInfo leaves the screen as it was; dataList is
                                    // then read without a null check.
                                    if (pageInfo != null) {

                                        // Each family with isDefault equal to 1 writes the header,
                                        // scene visibility, event and stored name, so if several
                                        // are marked default the last one in the list wins.
                                        for (HttpResponseStruct.Family family : pageInfo.dataList) {
                                            if (family.isDefault == 1) {


                                                mTv_name.setText(family.familyName);

                                                // familyType 0 hides the scene strip and broadcasts
                                                // the personal label; any other type shows the strip
                                                // and broadcasts the non-personal label.
                                                if (family.familyType == 0) {
                                                    mLin_scene.setVisibility(View.GONE);
                                                    EventBus.getDefault().post(new MessageEvent("个人设备"));

                                                } else {
                                                    mLin_scene.setVisibility(View.VISIBLE);
                                                    EventBus.getDefault().post(new MessageEvent("非个人设备"));
                                                }

                                                // Keeps the current family's name in Config;
                                                // changeUserFamily writes the same key when the
                                                // family changes.
                                                Config.getInstance().set("familyname", family.familyName);

                                            }
                                        }

                                        // An empty page keeps the previous list in the drop-down
                                        // instead of clearing it.
                                        if (pageInfo.dataList.size() != 0)
                                            homeListAdapter.setNewData(pageInfo.dataList);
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
     * isCurrentAdmin comes from the stored role: userRole 1 means admin, and anything else,
     * including the default 0 when nothing is stored, means not admin. The role is written by
     * HomeListAdapter.convert and changeUserFamily.
     */
    public void initOperateWindow(boolean isPersonal) {

        Boolean isCurrentAdmin = true;
        int userRole = Config.getInstance().getInt("userRole", 0);
        if (userRole == 1) {
            isCurrentAdmin = true;
        } else {
            isCurrentAdmin = false;
        }


        operateWindow = new PupwindowOperate(mContext, isPersonal, isCurrentAdmin);
        // Resets the rotation set in onClick however the menu closes.
        operateWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mImg_operate.animate().rotation(0);
            }
        });

        operateWindow.setOnclick(new PupwindowOperate.ClickListener() {
            @Override
            public void sweepClick() {
                // Starts a ZXing scan using SweepActivity as the capture screen, camera 0 and no
                // beep; the outcome comes back through onActivityResult.
                IntentIntegrator.forSupportFragment(MainFragment.this)
                        .setCaptureActivity(SweepActivity.class)
                        .setCameraId(0)
                        .setBeepEnabled(false)
                        .initiateScan(); // 初始化扫描
            }

            @Override
            public void gatewayClick() {
                GatewayManageActivity.actionStart(mContext);
            }

            @Override
            public void add_scenesClick() {
                AddSceneActivity.actionStart(mContext);
            }

            @Override
            public void add_memberClick() {
                // Passes the family id stored on the current user, which changeUserFamily updates
                // when the family changes.
                AddMemberActivity.actionStart(mContext,AccountHelper.getUser().getFamilyId());
            }
        });
    }

    public void initPopupWindow() {
        // Full width and only as tall as its list; the white background plus focus let the window
        // close on an outside touch or the back key, which triggers the dismiss listener.
        window = new PopupWindow(mContext);
        window.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        window.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setFocusable(true);
        // Undoes what the header click did: arrow back to 0 degrees and window alpha back to 1.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mImg_down.animate().rotation(0);
                backgroundAlpha(1f);
            }
        });

        // Inflated with no parent; its rv_list becomes mRv_home_list, whose adapter is set later
        // in initAdapter.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_index_home, null);
        mRv_home_list = view.findViewById(R.id.rv_list);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mRv_home_list.setLayoutManager(manager);

        window.setContentView(view);
    }


    /**
     * Changes the whole activity window's alpha: 0.5 dims it behind the drop-down and 1 restores
     * it. Needs the fragment attached, since it goes through getActivity.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // parseActivityResult returns a result only for the scanner's own request code, so the
        // other codes reach super and the checks below.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            // Null contents means the scan ended without a code, shown as the "取消扫描" toast; any
            // scanned content reloads the device list.
            if (result.getContents() == null) {
                Toast.makeText(mContext, "取消扫描", Toast.LENGTH_LONG).show();
            } else {
                getIndexDeviceList();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }


        //情景
        if (requestCode == 0) {
            if (resultCode == 0) {
                getSceneList();
            }
        } else if (requestCode == 1) {
            getIndexDeviceList();
        }
    }

    public void initAdapter() {

        // Starts with the empty scenesList; getSceneList replaces this adapter once scenes arrive.
        sceneListAdapter = new SceneListAdapter(scenesList);
        mRv_sceneslist.setAdapter(sceneListAdapter);

        deviceListAdapter = new DeviceListAdapter(indexDeviceList);
        deviceListAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        // The footer sits after the device cells even when the list is empty, so the add-device
        // link is always reachable.
        View view = View.inflate(mContext, R.layout.layout_device_footer, null);
        TextView mTv_add_device = view.findViewById(R.id.tv_add_device);
        mTv_add_device.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same scan launch as the operate menu's sweep item, handled by the same branch in
                // onActivityResult.
                IntentIntegrator.forSupportFragment(MainFragment.this)
                        .setCaptureActivity(SweepActivity.class)
                        .setCameraId(0)
                        .setBeepEnabled(false)
                        .initiateScan(); // 初始化扫描
            }
        });

        deviceListAdapter.addFooterView(view);
        mRv_device_list.setAdapter(deviceListAdapter);


        // mRv_home_list exists only because initPopupWindow ran earlier in initView.
        homeListAdapter = new HomeListAdapter(familyList);
        homeListAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        mRv_home_list.setAdapter(homeListAdapter);

    }



    /**
     * 切换用户家庭
     */
    public void changeUserFamily(final Family item) {
        // On a confirmed switch the role, stored user, header, scene strip and stored family name
        // are updated, then scenes and devices reload for the new family.
        final long date = new Date().getTime();
        final String number = HttpUtil.getRandom();
        HttpUtil.getSignature(mContext, date + "", number, new HttpUtil.NetListener() {
            @Override
            public void success(String signature) {
                final ChangeFamily changeFamily = new ChangeFamily();
                changeFamily.msgReq = new MsgReqWithToken("android", AccountHelper.getUser().getToken(), signature, date + "", number);
                // Only the chosen family's id is sent; the rest of item is applied locally after
                // the server confirms.
                changeFamily.familyId = item.familyId;
                String json = gson.toJson(changeFamily);

                OkGo.<BaseBean<HttpResponseStruct.DelSceneData>>post(InterfaceUrl.CHANGE_FAMILY)
                        .tag(this)
                        .upJson(json)
                        .execute(new JsonCallBack<BaseBean<HttpResponseStruct.DelSceneData>>(App.getContext()) {

                            @Override
                            public void onSuccess(Response<BaseBean<HttpResponseStruct.DelSceneData>> response) {

                                String resultCode = response.body().getResultCode();
                                if ("00000".equals(resultCode)) {
                                    HttpResponseStruct.DelSceneData data = response.body().getData();
                                    // A "00000" result can still carry flag false, which shows the
                                    // server message and changes nothing locally.
                                    boolean flag = data.flag;

                                    if (flag) {


                                        // Stored so the next operate menu built in
                                        // initOperateWindow uses this family's role.
                                        Config.getInstance().setInt("userRole", item.userRole);


                                        // The updated user is saved again through
                                        // AccountHelper.login, so later calls to
                                        // getUser().getFamilyId(), such as the add-member action,
                                        // get the new family.
                                        User user = AccountHelper.getUser();
                                        user.setFamilyId(item.familyId);
                                        user.setFamilyType(item.familyType);
                                        AccountHelper.login(user);

                                        mTv_name.setText(item.familyName);

                                        // Here the personal case is decided by the family name
                                        // equal to "个人设备", and the matching label is broadcast to
                                        // other subscribers.
                                        if ("个人设备".equals(item.familyName)) {
                                            mLin_scene.setVisibility(View.GONE);
                                            EventBus.getDefault().post(new MessageEvent("个人设备"));
                                        } else {
                                            mLin_scene.setVisibility(View.VISIBLE);
                                            EventBus.getDefault().post(new MessageEvent("非个人设备"));
                                        }

                                        Config.getInstance().set("familyname", item.familyName);

                                        // Both lists depend on the current family, so they reload
                                        // only after the server has accepted the switch.
                                        getSceneList();
                                        getIndexDeviceList();

                                        // Lets other subscribers refresh what they show for the
                                        // new family; Event ignores this message.
                                        EventBus.getDefault().post(new MessageEvent("刷新区域"));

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
     * 场景列表
     */
    public void getSceneList() {
        // Same signing steps as getHomeList; the result either replaces the scene adapter or
        // clears the current one.
        final long date = new Date().getTime();
        final String number = HttpUtil.getRandom();
        HttpUtil.getSignature(mContext, date + "", number, new HttpUtil.NetListener() {
            @Override
            public void success(String signature) {

                final SceneList sceneList = new SceneList();
                sceneList.msgReq = new MsgReqWithToken("android", AccountHelper.getUser().getToken(), signature, date + "", number);

                // The request sends displayIndex 1 and no paging fields.
                sceneList.displayIndex = 1;

                String json = gson.toJson(sceneList);

                OkGo.<BaseBean<HttpResponseStruct.SceneData>>post(InterfaceUrl.SCENE_LIST)
                        .tag(this)
                        .upJson(json)
                        .execute(new JsonCallBack<BaseBean<HttpResponseStruct.SceneData>>(App.getContext()) {

                            @Override
                            public void onSuccess(Response<BaseBean<HttpResponseStruct.SceneData>> response) {

                                String resultCode = response.body().getResultCode();
                                if ("00000".equals(resultCode)) {

                                    // The field is reassigned to whatever the server returned,
                                    // which may be null or empty.
                                    scenesList = response.body().getData().scenes;


                                    if (scenesList != null) {

                                        // A non-empty list gets a new adapter attached and the
                                        // strip made visible; an empty or null list clears the
                                        // adapter currently attached.
                                        if (scenesList.size() != 0) {
                                            sceneListAdapter = new SceneListAdapter(scenesList);
                                            sceneListAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
                                            mRv_sceneslist.setAdapter(sceneListAdapter);
                                            mRv_sceneslist.setVisibility(View.VISIBLE);
                                            sceneListAdapter.setNewData(scenesList);
                                        } else {
                                            sceneListAdapter.setNewData(null);
                                        }

                                    } else {
                                        sceneListAdapter.setNewData(null);
                                    }
                                    // Runs after either branch, so the strip redraws even after a
                                    // clear.
                                    sceneListAdapter.notifyDataSetChanged();
                                } else {
                                    TsUtils.show(response.body().getResultMsg());
                                }

                            }
                        });
            }
        });

    }


    /**
     * 首页设备列表
     */
    public void getIndexDeviceList() {
        final long date = new Date().getTime();
        final String number = HttpUtil.getRandom();
        HttpUtil.getSignature(mContext, date + "", number, new HttpUtil.NetListener() {
            @Override
            public void success(String signature) {

                final DeviceList deviceList = new DeviceList();
                // The body carries only msgReq; no family id or paging is sent.
                deviceList.msgReq = new MsgReqWithToken("android", AccountHelper.getUser().getToken(), signature, date + "", number);

                String json = gson.toJson(deviceList);

                OkGo.<BaseBean<HttpResponseStruct.IndexDeviceData>>post(InterfaceUrl.INDEX_DEVICE_LIST)
                        .tag(this)
                        .upJson(json)
                        .execute(new JsonCallBack<BaseBean<HttpResponseStruct.IndexDeviceData>>(App.getContext()) {

                            @Override
                            public void onSuccess(Response<BaseBean<HttpResponseStruct.IndexDeviceData>> response) {

                                String resultCode = response.body().getResultCode();
                                if ("00000".equals(resultCode)) {

                                    // The field is reassigned to the server's list, which may be
                                    // null or empty.
                                    indexDeviceList = response.body().getData().list;


                                    if (indexDeviceList != null) {

                                        // Non-empty lists replace the adapter data; empty or null
                                        // lists clear it, leaving only the footer with the
                                        // add-device link.
                                        if (indexDeviceList.size() != 0)

                                            deviceListAdapter.setNewData(indexDeviceList);
                                        else {
                                            deviceListAdapter.setNewData(null);
                                        }

                                    } else {
                                        deviceListAdapter.setNewData(null);
                                    }

                                    deviceListAdapter.notifyDataSetChanged();
                                } else {
                                    TsUtils.show(response.body().getResultMsg());
                                }

                            }
                        });
            }
        });

    }


    /**
     * 执行情景
     */
    public Boolean sceneExcute(final int sceneId) {
        // Posts the scene id to run it; the scene strip's click handler calls this and does not
        // use the returned value.
        final long date = new Date().getTime();
        final String number = HttpUtil.getRandom();
        HttpUtil.getSignature(mContext, date + "", number, new HttpUtil.NetListener() {
            @Override
            public void success(String signature) {

                final SceneDetail sceneDetail = new SceneDetail();
                sceneDetail.msgReq = new MsgReqWithToken("android", AccountHelper.getUser().getToken(), signature, date + "", number);
                sceneDetail.sceneId = sceneId;

                String json = gson.toJson(sceneDetail);

                OkGo.<BaseBean<HttpResponseStruct.DelSceneData>>post(InterfaceUrl.SCENE_EXCUTE)
                        .tag(this)
                        .upJson(json)
                        .execute(new JsonCallBack<BaseBean<HttpResponseStruct.DelSceneData>>(App.getContext()) {

                            @Override
                            public void onSuccess(Response<BaseBean<HttpResponseStruct.DelSceneData>> response) {

                                String resultCode = response.body().getResultCode();
                                if ("00000".equals(resultCode)) {
                                    HttpResponseStruct.DelSceneData data = response.body().getData();
                                    boolean flag = data.flag;

                                    // flag true records success; flag false records failure and
                                    // shows the message; a non-"00000" code only shows the message
                                    // and keeps result as it was.
                                    if (flag) {


                                        result = true;
                                    } else {
                                        result = false;
                                        TsUtils.show(response.body().getResultMsg());
                                    }
                                } else {
                                    TsUtils.show(response.body().getResultMsg());
                                }


                            }
                        });
            }
        });

        return result;
    }


    @Override
    public void onStart() {
        // Auto-play runs only while the fragment is started.
        super.onStart();
        //开始轮播
        mBanner.startAutoPlay();
    }

    @Override
    public void onStop() {
        // Stops the banner's timer while the fragment is not visible; onStart restarts it.
        super.onStop();
        //结束轮播
        mBanner.stopAutoPlay();
    }


    /**
     * Each cell shows a device name and region name; deviceType picks both the icon and the screen
     * the cell opens.
     */
    class DeviceListAdapter extends BaseQuickAdapter<IndexDevice, BaseViewHolder> {

        public DeviceListAdapter(@Nullable List<IndexDevice> data) {
            super(R.layout.item_index_device, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final IndexDevice item) {
            helper
                    .setText(R.id.tv_name, item.deviceName)
                    .setText(R.id.tv_region, item.regionName);

            ImageView img_icon = helper.getView(R.id.img_icon);
            // deviceType must be non-null, since a switch on a null String throws
            // NullPointerException. "0001" loads its icon through GlideLoaderUtil while the rest
            // set the drawable directly; "1102" and "1103" share one icon, and unlisted types skip
            // the icon update.
            switch (item.deviceType) {
                case "0001":
                    GlideLoaderUtil.displaylocal(mContext, img_icon, R.drawable.icon_index_gateway);
                    break;
                case "1102":
                    img_icon.setImageResource(R.drawable.icon_index_three_switch);
                    break;
                case "1103":
                    img_icon.setImageResource(R.drawable.icon_index_three_switch);
                    break;
                case "1002":
                    img_icon.setImageResource(R.drawable.icon_index_socket);
                    break;
                case "1304":
                    img_icon.setImageResource(R.drawable.icon_index_curtain);
                    break;
                case "1204":
                    img_icon.setImageResource(R.drawable.icon_index_magneticdoor);
                    break;
                case "1205":
                    img_icon.setImageResource(R.drawable.icon_index_infraredinduction);
                    break;
                case "1206":
                    img_icon.setImageResource(R.drawable.icon_index_smoking_sensors);
                    break;
                case "1207":
                    img_icon.setImageResource(R.drawable.icon_index_waterdetection);
                    break;
                case "1201":
                    img_icon.setImageResource(R.drawable.icon_two_socket_connect);
                    break;
                case "1105":
                    img_icon.setImageResource(R.drawable.icon_index_one_dimminglight);
                    break;
                case "1314":
                    img_icon.setImageResource(R.drawable.icon_index_pm25);
                    break;
                case "1203":
                    img_icon.setImageResource(R.drawable.icon_doorlock_on);
                    break;

                default:
                    break;
            }

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Most cases start their screen with request code 1, so returning reloads the
                    // device list through onActivityResult. Control panels also get isFromScene
                    // false and sceneDeviceId 0, while the sensing and lock screens get only id,
                    // type and name.
                    switch (item.deviceType) {
                        case "0001":
                            //网关
                            Intent intent = new Intent(mContext, GatewayDetailActivity.class);
                            intent.putExtra("gatewayId", item.deviceId);
                            intent.putExtra("deviceName", item.deviceName);
                            startActivityForResult(intent, 1);
                            break;
                        case "1102":
                            //开关
                            Intent intent3 = new Intent(mContext, SwitchControlPanelActivity.class);
                            intent3.putExtra("deviceId", item.deviceId);
                            intent3.putExtra("deviceType", item.deviceType);
                            intent3.putExtra("isFromScene", false);
                            intent3.putExtra("sceneDeviceId", 0);
                            intent3.putExtra("deviceName", item.deviceName);
                            startActivityForResult(intent3, 1);
                            break;

                        // Opens the same panel with the same extras as "1102"; only the deviceType
                        // passed along differs.
                        case "1103":
                            Intent intent4 = new Intent(mContext, SwitchControlPanelActivity.class);
                            intent4.putExtra("deviceId", item.deviceId);
                            intent4.putExtra("deviceType", item.deviceType);
                            intent4.putExtra("isFromScene", false);
                            intent4.putExtra("sceneDeviceId", 0);
                            intent4.putExtra("deviceName", item.deviceName);
                            startActivityForResult(intent4, 1);
                            break;
                        case "1304":
                            Intent intent5 = new Intent(mContext, CurtainControlPanelActivity.class);
                            intent5.putExtra("deviceId", item.deviceId);
                            intent5.putExtra("deviceType", item.deviceType);
                            intent5.putExtra("isFromScene", false);
                            intent5.putExtra("sceneDeviceId", 0);
                            intent5.putExtra("deviceName", item.deviceName);
                            startActivityForResult(intent5, 1);
                            break;
                        case "1002":
                            //插座
                            Intent intent2 = new Intent(mContext, TwoSocketControlPanelActivity.class);
                            intent2.putExtra("deviceId", item.deviceId);
                            intent2.putExtra("deviceType", item.deviceType);
                            intent2.putExtra("isFromScene", false);
                            intent2.putExtra("sceneDeviceId", 0);
                            intent2.putExtra("deviceName", item.deviceName);
                            startActivityForResult(intent2, 1);
                            break;

                        case "1201":
                            // 二路插座
                            SwitchControlPanelActivity.actionStart(mContext, item.deviceId, item.deviceType, false, 0, item.deviceName);
                            break;
                        case "1207":
                            Intent intent5_5 = new Intent(mContext, DeviceSensingInfoActivity.class);
                            intent5_5.putExtra("deviceId", item.deviceId);
                            intent5_5.putExtra("deviceType", item.deviceType);
                            intent5_5.putExtra("deviceName", item.deviceName);
                            startActivityForResult(intent5_5, 1);
                            break;
                        case "1206":
                            Intent intent6 = new Intent(mContext, DeviceSensingInfoActivity.class);
                            intent6.putExtra("deviceId", item.deviceId);
                            intent6.putExtra("deviceType", item.deviceType);
                            intent6.putExtra("deviceName", item.deviceName);
                            startActivityForResult(intent6, 1);
                            break;
                        case "1205":
                            Intent intent7 = new Intent(mContext, DeviceSensingInfoActivity.class);
                            intent7.putExtra("deviceId", item.deviceId);
                            intent7.putExtra("deviceType", item.deviceType);
                            intent7.putExtra("deviceName", item.deviceName);
                            startActivityForResult(intent7, 1);
                            break;
                        case "1204":
                            Intent intent8 = new Intent(mContext, DeviceSensingInfoActivity.class);
                            intent8.putExtra("deviceId", item.deviceId);
                            intent8.putExtra("deviceType", item.deviceType);
                            intent8.putExtra("deviceName", item.deviceName);
                            startActivityForResult(intent8, 1);
                            break;
                        case "1314":
                            Intent intent9 = new Intent(mContext, Pm25ControlPanelActivity.class);
                            intent9.putExtra("deviceId", item.deviceId);
                            intent9.putExtra("deviceType", item.deviceType);
                            intent9.putExtra("deviceName", item.deviceName);
                            startActivityForResult(intent9, 1);
                            break;
                        case "1105":
                            Intent intent10 = new Intent(mContext, DimmingLightControlPanelActivity.class);
                            intent10.putExtra("deviceId", item.deviceId);
                            intent10.putExtra("deviceType", item.deviceType);
                            intent10.putExtra("isFromScene", false);
                            intent10.putExtra("sceneDeviceId", 0);
                            intent10.putExtra("deviceName", item.deviceName);
                            startActivityForResult(intent10, 1);
                            break;
                        case "1203":
                            Intent intent11 = new Intent(mContext, LockInfoActivity.class);
                            intent11.putExtra("deviceId", item.deviceId);
                            intent11.putExtra("deviceType", item.deviceType);
                            intent11.putExtra("deviceName", item.deviceName);
                            startActivityForResult(intent11, 1);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    class SceneListAdapter extends BaseQuickAdapter<Scene, BaseViewHolder> {

        /**
         * Clears isSelect on every scene, then sets it on the tapped one; with four scenes and
         * position 2, only index 2 ends up selected. The position must be a valid index, since -1
         * or a value past the end throws.
         */
        public void checked(int adapterPosition) {
            for (int i = 0; i < scenes.size(); i++) {
                scenes.get(i).isSelect = false;
            }
            scenes.get(adapterPosition).isSelect = true;
            notifyDataSetChanged();
        }

        /**
         * Same list object passed to super, so isSelect changes made in checked are seen when
         * convert rebinds.
         */
        private List<Scene> scenes;

        public SceneListAdapter(@Nullable final List<Scene> data) {
            super(R.layout.item_scenes, data);
            this.scenes = data;
        }

        @Override
        protected void convert(final BaseViewHolder helper, final Scene item) {
            helper.setText(R.id.tv_name, item.sceneName);

            final ImageView img_icon = helper.getView(R.id.img_icon);

            img_icon.setImageResource(SceneIconUtils.sceneIndexNoSelectIcons(item.sceneIcon));

            // The stored isSelect flag decides between the selected and unselected icon each time
            // the cell is bound.
            if (item.isSelect) {
                img_icon.setImageResource(SceneIconUtils.getIndexSelectedSceneIcon(item.sceneIcon));
            } else {
                img_icon.setImageResource(SceneIconUtils.sceneIndexNoSelectIcons(item.sceneIcon));
            }

            //点击执行情景
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends the run request, marks this scene as the only selected one and shows
                    // the selected icon at once, without waiting for the server's reply.
                    sceneExcute(item.id);
                    checked(helper.getAdapterPosition());
                    img_icon.setImageResource(SceneIconUtils.getIndexSelectedSceneIcon(item.sceneIcon));
                }
            });

        }
    }

    class HomeListAdapter extends BaseQuickAdapter<Family, BaseViewHolder> {


        public HomeListAdapter(@Nullable List<Family> data) {
            super(R.layout.item_home_text, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final Family item) {


            // Binding a row also stores its role when it is the default family, so the stored role
            // follows the default family whenever the list is drawn.
            if (item.isDefault == 1) {
                Config.getInstance().setInt("userRole", item.userRole);
            }

            helper.setText(R.id.tv_home_name, item.familyName);
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The drop-down closes first, which restores the arrow and window alpha, and
                    // the switch request then runs in the background.
                    window.dismiss();
                    changeUserFamily(item);
                }
            });
        }
    }




    /**
     * Runs on the main thread; only the "删除家" message reloads the family list, and every other
     * message, including the ones this fragment posts, is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if ("删除家".equals(event.getMessage())) {
            getHomeList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checked first so the unregister is skipped when this fragment is not subscribed; undoes
        // the register done in initView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
