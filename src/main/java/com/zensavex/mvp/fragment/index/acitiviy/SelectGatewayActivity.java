/*
 * Lists the account's gateways so the user can choose one for a device whose address and type
 * arrive as intent extras. initView reads the extras, sets up the list and adapter, then requests
 * the gateway list. The request is signed first through HttpUtil.getSignature and posted as JSON
 * inside that callback. Tapping a gateway passes its address and id, together with the stored
 * device address and type, to UnBindAndNetActivity. When there are no gateways, the empty view
 * offers to open SweepActivity.
 */
package com.zensavex.mvp.fragment.index.acitiviy;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SelectGatewayActivity extends BaseBackActivity {

    @BindView(R.id.rv_list)
    RecyclerView mRv_list;

    private ListAdapter adapter;
    Gson gson = new Gson();
    private List<HttpResponseStruct.Gateway> listDatas = new ArrayList<>();
    /**
     * Read once in initView and forwarded unchanged to UnBindAndNetActivity on every row tap. It
     * is null if the launching intent lacks the extra.
     */
    private String deviceAddress;
    private String deviceType;

    public static void actionStart(Context context,String deviceAddress,String deviceType){
        Intent intent=new Intent(context,SelectGatewayActivity.class);
        intent.putExtra("deviceAddress",deviceAddress);
        intent.putExtra("deviceType",deviceType);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setTopTitle("选择网关");
        deviceAddress=getIntent().getStringExtra("deviceAddress");
        deviceType=getIntent().getStringExtra("deviceType");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRv_list.setLayoutManager(linearLayoutManager);
        mRv_list.addItemDecoration(new DefaultItemDecoration (getResources().getColor(R.color.main_bg)));
        initAdapter();

        // Runs after initAdapter because the response callback pushes its result into the adapter.
        getGateWayList();
    }

    public void initAdapter() {
        adapter = new ListAdapter(listDatas);
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        // Shown when the adapter has no rows; its add action opens SweepActivity.
        adapter.setEmptyView(new EmptyView(SelectGatewayActivity.this, new EmptyView.ClickListener() {
            @Override
            public void onClickAdd() {
                SweepActivity.actionStart(SelectGatewayActivity.this);
            }
        }, R.drawable.icon_empty_gateway, "点击新建网关", "暂无网关"));
        mRv_list.setAdapter(adapter);
    }

    public void getGateWayList(){
        // Cleared before the request, so the list is empty while the request is in flight. The
        // adapter was built on this same list, so the change appears on its next redraw.
        listDatas.clear();
        long time = new Date().getTime();
        String random = HttpUtil.getRandom();
        HttpUtil.getSignature(SelectGatewayActivity.this, time + "", random, new HttpUtil.NetListener() {
            @Override
            public void success(String sign) {
                HttpRequestStruct.RegionList request = new HttpRequestStruct.RegionList();
                request.msgReq = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(), sign, time + "", random);
                String json = gson.toJson(request);
                OkGo.<BaseBean<HttpResponseStruct.GatewayListData>>post(InterfaceUrl.FIND_GATEWAY_LIST).tag(this).upJson(json).execute(new JsonCallBack<BaseBean<HttpResponseStruct.GatewayListData>>(App.getContext()) {
                    @Override
                    public void onSuccess(Response<BaseBean<HttpResponseStruct.GatewayListData>> response) {
                        if ("00000".equals(response.body().getResultCode())) {
                            if(response.body().getData().gatewayList!=null){
                                // listDatas is replaced by the server's list rather than filled,
                                // and setNewData hands that same list to the adapter. A null
                                // gatewayList keeps the cleared contents.
                                listDatas=response.body().getData().gatewayList;
                                adapter.setNewData(listDatas);
                            }
                            // Also reached when gatewayList is null, so the cleared list is
                            // redrawn and the empty view can appear.
                            adapter.notifyDataSetChanged();
                        } else {
                            // Any other result code toasts the server message and leaves the list
                            // as it stands.
                            TsUtils.show(response.body().getResultMsg());
                        }
                    }
                });
            }
        });
    }

    class ListAdapter extends BaseQuickAdapter<HttpResponseStruct.Gateway, BaseViewHolder> {

        public ListAdapter(@Nullable List<HttpResponseStruct.Gateway> data) {
            super(R.layout.item_select_gateway, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final HttpResponseStruct.Gateway item) {
            helper.setText(R.id.tv_gatawayname,item.deviceName);
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The arguments are, in order: gateway address, device address, device type,
                    // then gateway device id.
                    UnBindAndNetActivity.actionStart(mContext,item.address,deviceAddress,deviceType,item.deviceId);
                }
            });
        }
    }
    @Override
    protected int getContentView() {
        return R.layout.activity_select_gateway;
    }

}
