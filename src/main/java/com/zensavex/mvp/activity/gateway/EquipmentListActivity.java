/*
 * List screen for the devices under one parent, identified by the parent id it is started with.
 * Rows come from listDatas through ListAdapter. Tapping a row opens EquipmentDetailActivity for
 * that device's address, and the add button opens AddGatewayActivity in device mode with the same
 * parent id. Pull-to-refresh and load-more share pageNum and pageCount for paging. isExist and
 * bindGateway post signed check and bind requests, built the same way as on the add screen.
 */
package com.zensavex.mvp.activity.gateway;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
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

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EquipmentListActivity extends BaseBackActivity {

    @BindView(R.id.rv_list)
    RecyclerView mRv_list;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout mSmartRefresh;
    /**
     * listDatas is the list handed to ListAdapter in initAdapter, and the rows are drawn from it.
     */
    private ListAdapter adapter;
    private Gson gson = new Gson();
    private List<HttpResponseStruct.Device> listDatas = new ArrayList<>();

    /**
     * pageNum starts at 1 and is set back to 1 on refresh. pageCount is the bound that load-more
     * compares against.
     */
    private int pageNum = 1;
    private int pageCount;
    private String parentDeviceId = "";

    public static void actionStart(Context context,String parentDeviceId){
        Intent intent = new Intent(context,EquipmentListActivity.class);
        intent.putExtra("parentDeviceId",parentDeviceId);
        context.startActivity(intent);
    }
    @Override
    protected void initView() {
        super.initView();
        parentDeviceId = getIntent().getStringExtra("parentDeviceId");
        setTopTitle("设备列表");
        mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts paging at page 1 and switches load-more off.
                pageNum = 1;
                // TODO: 请求数据
                mSmartRefresh.setEnableLoadMore(false);
            }
        });
        mSmartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Paging stops once pageNum reaches pageCount. For example, with pageNum 3 and
                // pageCount 3 the toast shows and finishLoadMore closes the footer. Otherwise
                // pageNum moves to the next page.
                if (pageNum >= pageCount){
                    TsUtils.show("已是最后一页");
                    mSmartRefresh.finishLoadMore();
                }else {
                    pageNum++;
                    // TODO: 请求数据
                }
            }
        });

        // A RecyclerView shows no rows without a layout manager. A vertical LinearLayoutManager
        // gives a single-column list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRv_list.setLayoutManager(layoutManager);

        initAdapter();
    }

    @OnClick(R.id.fab_add)
    public void onClick(View view) {
        // bindType "2" puts the add screen in device mode. Passing this list's parent id makes the
        // new device bind under it.
        if (view.getId() == R.id.fab_add){
            AddGatewayActivity.actionStart(this,"2",parentDeviceId);
        }
    }

    public void initAdapter(){
        adapter = new ListAdapter(listDatas);
        // AlphaIn fades rows in as they appear.
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        mRv_list.setAdapter(adapter);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_equipmentlist;
    }

    /**
     * An inner, non-static class, so row clicks can reach the activity's parentDeviceId and use
     * the activity as the launching context.
     */
    class ListAdapter extends BaseQuickAdapter<HttpResponseStruct.Device, BaseViewHolder>{

        public ListAdapter(@Nullable List<HttpResponseStruct.Device> data) {
            super(R.layout.item_device, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final HttpResponseStruct.Device item) {
            // The bound item's deviceName fills the row title.
            helper.setText(R.id.tv_devicename,item.deviceName);

            // The listener is set again on each bind, so a recycled row view always opens the item
            // it currently shows. item is final so the listener can capture it.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EquipmentDetailActivity.actionStart(EquipmentListActivity.this,parentDeviceId,item.address);
                }
            });
        }
    }

    /**
     * 判断设备是否已添加
     * @param address
     */
    public void isExist(String address,final String deviceName){

        long date = new Date().getTime();
        String random = HttpUtil.getRandom();

        HttpUtil.getSignature(App.getContext(), ""+date, random, new HttpUtil.NetListener() {
            @Override
            public void success(String signature) {

                HttpRequestStruct.BindDevice bindDevice = new HttpRequestStruct.BindDevice();
                bindDevice.msgReq = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(),signature,""+date,random);

                bindDevice.address = address;
                // As in the add screen's check, bindType "2" is sent with an empty parent id and
                // name. The deviceName argument is not put into this request.
                bindDevice.bindType = "2";
                bindDevice.parentDeviceId = "";
                bindDevice.deviceName = "";
                final String json = gson.toJson(bindDevice);
                OkGo.<BaseBean<HttpResponseStruct.DeviceStatusData>>post(InterfaceUrl.CHECK_DEVICE)
                        .tag(this)
                        .upJson(json)
                        .execute(new JsonCallBack<BaseBean<HttpResponseStruct.DeviceStatusData>>(App.getContext()) {
                            @Override
                            public void onSuccess(Response<BaseBean<HttpResponseStruct.DeviceStatusData>> response) {
                                // Only "00016" is handled. bindEnable "1" or an unknown value
                                // toasts the server message, and "2" opens the add screen in
                                // device mode.
                                if ("00016".equals(response.body().getResultCode())){
                                    Logger.d(response.body().getData().bindEnable);
                                    if (response.body().getData().bindEnable.equals("1")){
                                        TsUtils.show(response.body().getResultMsg());
                                    }else if(response.body().getData().bindEnable.equals("2")){
                                        // 直接绑定
                                        AddGatewayActivity.actionStart(EquipmentListActivity.this,"2",address);
                                    }else{
                                        TsUtils.show(response.body().getResultMsg());
                                    }
                                }
                            }
                        });
            }
        });
    }

    /**
     * This method takes address first, unlike AddGatewayActivity.bindGateway, which takes bindType
     * first.
     */
    public void bindGateway(String address,String bindType,String parentDeviceId,String deviceName){

        long date = new Date().getTime();
        String random = HttpUtil.getRandom();

        HttpUtil.getSignature(App.getContext(), ""+date, random, new HttpUtil.NetListener() {
            @Override
            public void success(String signature) {
                HttpRequestStruct.BindDevice bindDevice = new HttpRequestStruct.BindDevice();
                bindDevice.msgReq = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(), signature,""+date, random);
                bindDevice.address = address;
                bindDevice.bindType = bindType;
                bindDevice.parentDeviceId = parentDeviceId;
                bindDevice.deviceName = deviceName;

                final String json = gson.toJson(bindDevice);
                OkGo.<BaseBean<HttpResponseStruct.BindDeviceData>>post(InterfaceUrl.BIND_DEVICE)
                        .tag(this)
                        .upJson(json)
                        .execute(new JsonCallBack<BaseBean<HttpResponseStruct.BindDeviceData>>(App.getContext()) {
                            @Override
                            public void onSuccess(Response<BaseBean<HttpResponseStruct.BindDeviceData>> response) {
                                if ("00000".equals(response.body().getResultCode())){
                                }
                            }
                        });
            }
        });
    }
}
