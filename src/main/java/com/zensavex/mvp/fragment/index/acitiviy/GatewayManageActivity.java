/*
 * Shows the user's gateways in a swipeable list and lets them add one by QR scan. initView sets up
 * a right-side unbind swipe item, a vertical layout with dividers and the adapter, then calls
 * getGateWayList. That method first fetches a signature, then posts a token-bearing request and,
 * on result code "00000", swaps the returned list into the adapter and toggles the empty view.
 * Tapping a row opens GatewayDetailActivity with that gateway's id and name, and the swipe item
 * opens UnbindGatewayActivity.
 */
package com.zensavex.mvp.fragment.index.acitiviy;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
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
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GatewayManageActivity extends BaseBackActivity {

    @BindView(R.id.rv_swipe_list)
    SwipeRecyclerView mRv_swipe_list;
    @BindView(R.id.lin_empty)
    LinearLayout mLin_empty;
    private ListAdapter adapter;
    Gson gson = new Gson();
    /**
     * Starts as the empty list given to the adapter and is replaced, not mutated, by each
     * successful fetch.
     */
    private List<HttpResponseStruct.Gateway> listDatas = new ArrayList<>();
    private int pageNum = 1;
    private int pageCount;
    /**
     * Starts the screen with no extras, because everything it shows is fetched in initView.
     */
    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, GatewayManageActivity.class));
    }

    @OnClick(R.id.lin_add)
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.lin_add:
                // The scan runs in SweepActivity as the capture screen, and its result returns
                // through this activity's activity-result callback.
                IntentIntegrator zxing = new IntentIntegrator(this);
                zxing.setCaptureActivity(SweepActivity.class);
                // Camera 0 is the device's first camera, and the beep on a successful scan is
                // turned off.
                zxing.setCameraId(0);
                zxing.setBeepEnabled(false);

                zxing.initiateScan();
                break;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_gateway_manage;
    }

    @Override
    protected void initView() {
        setTopTitle("网关管理");

        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                // One item is added, to the right menu only; its width of 85 dp is converted to
                // pixels, and its height fills the row.
                SwipeMenuItem item3 = new SwipeMenuItem(GatewayManageActivity.this).setText("解绑")
                        .setTextColor(getResources().getColor(R.color.white))
                        .setBackground(R.color.main_red)
                        .setTextSize(16)
                        .setWidth(ConvertUtils.dp2px(85))
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

                rightMenu.addMenuItem(item3);
            }
        };
        mRv_swipe_list.setSwipeMenuCreator(swipeMenuCreator);
        mRv_swipe_list.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                // The menu is closed before navigating, so the row is not left swiped open on
                // return.
                menuBridge.closeMenu();

                // Only the position is shown as a toast; the activity launched next receives no
                // gateway data.
                TsUtils.show(adapterPosition+"");

                UnbindGatewayActivity.actionStart(GatewayManageActivity.this);

            }
        });
        LinearLayoutManager llManager4 = new LinearLayoutManager(this);
        llManager4.setOrientation(LinearLayoutManager.VERTICAL);
        mRv_swipe_list.setLayoutManager(llManager4);// 布局管理器。
        mRv_swipe_list.addItemDecoration(new DefaultItemDecoration(getResources().getColor(R.color.main_bg)));// 添加分割线。
        // The adapter must exist before the fetch starts, because the success callback calls
        // adapter.setNewData.
        initAdapter();
        getGateWayList();
    }
    public void initAdapter() {
        adapter = new ListAdapter(listDatas);
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        mRv_swipe_list.setAdapter(adapter);
    }
    public void getGateWayList(){
        // The timestamp and random string are captured once, so the signature request and the
        // message body carry identical values.
        final long time = new Date().getTime();
        final String randomStr = HttpUtil.getRandom();
        // The string passed to success is the signature, which goes into MsgReqWithToken together
        // with the user's token.
        HttpUtil.getSignature(this, time + "", randomStr, new HttpUtil.NetListener() {
            @Override
            public void success(String result) {
                HttpRequestStruct.RegionList regionList = new HttpRequestStruct.RegionList();
                HttpRequestStruct.MsgReqWithToken msgReq = new HttpRequestStruct.MsgReqWithToken
                        ("android", AccountHelper.getUser().getToken(), result, time + "", randomStr);

                regionList.msgReq = msgReq;
                String json = gson.toJson(regionList);
                // This code runs inside the anonymous NetListener, so tag(this) tags the request
                // with that listener, not the activity.
                OkGo.<BaseBean<HttpResponseStruct.GatewayListData>>post(InterfaceUrl.FIND_GATEWAY_LIST).tag(this)
                        .upJson(json).execute(new JsonCallBack<BaseBean<HttpResponseStruct.GatewayListData>>(App.getContext()) {

                    @Override
                    public void onSuccess(Response<BaseBean<HttpResponseStruct.GatewayListData>> response) {
                        // Any other result code shows the server's message as a toast and leaves
                        // the current list unchanged.
                        if ("00000".equals(response.body().getResultCode())) {
                            // A null gatewayList leaves both the list and the empty view as they
                            // were. An empty list shows the empty view and still clears the rows.
                            if (response.body().getData().gatewayList != null) {
                                if (response.body().getData().gatewayList.size() == 0) {
                                    mLin_empty.setVisibility(View.VISIBLE);
                                } else {
                                    mLin_empty.setVisibility(View.GONE);
                                }
                                // For example, 3 gateways hide the empty view, and the adapter
                                // then shows 3 rows built from this new list.
                                listDatas = response.body().getData().gatewayList;
                                adapter.setNewData(listDatas);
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
     * Binds each Gateway to one item_gateway row and shows only its device name.
     */
    class ListAdapter extends BaseQuickAdapter<HttpResponseStruct.Gateway, BaseViewHolder> {

        public ListAdapter(@Nullable List<HttpResponseStruct.Gateway> data) {
            super(R.layout.item_gateway, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final HttpResponseStruct.Gateway item) {
            helper.setText(R.id.tv_gatawayname,item.deviceName);
            // The listener is set on every bind, so a recycled row always opens the gateway it
            // currently shows.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GatewayDetailActivity.actionStart(mContext,item.deviceId,item.deviceName);
                }
            });
        }
    }
}
