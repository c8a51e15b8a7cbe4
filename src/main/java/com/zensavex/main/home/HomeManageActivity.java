/*
 * Lists the user's homes in a pull-to-refresh list and lets the user add one through a popup. init
 * builds the row adapter, links the refresh layout to the base class and starts a refresh. Each
 * refresh page reaches onRefresh, which requests that page of up to 20 homes and hands the parsed
 * list to setRefreshData. Tapping a row opens the details screen for that home's id. An EventBus
 * event with code 1 starts the list over.
 */
package com.zensavex.main.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zensavex.Api;
import com.zensavex.R;
import com.zensavex.base.BaseAdapter;
import com.zensavex.base.BaseMyActivity;
import com.zensavex.base.util.listener.MyIotCallListener;
import com.zensavex.base.util.listener.OnBaseAdapterListener;
import com.zensavex.bean.BaseHomeList;
import com.zensavex.bean.EventModel;
import com.zensavex.http.RxIotUtil;
import com.zensavex.util.StartActivityUtil;
import com.zensavex.view.AddHomePop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HomeManageActivity extends BaseMyActivity {

    @BindView(R.id.rv_home)
    RecyclerView mRv_home;
    @BindView(R.id.tv_home_add)
    TextView mTv_home_add;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Built once in init; each row is filled through the convert callback passed to the builder.
     */
    private BaseAdapter<BaseHomeList.DataBean> adapter;
    /**
     * Holds the last page received; it is replaced by each successful response rather than
     * extended here.
     */
    private List<BaseHomeList.DataBean> datas =  new ArrayList<>();

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init( savedInstanceState);
        setTitle("家庭管理");
        // Paired with the unregister in onDestroy; without it the bus would keep delivering events
        // to, and holding, the finished activity.
        EventBus.getDefault().register(this);
        adapter = new BaseAdapter.Builder<BaseHomeList.DataBean>(mRv_home,mActivity, R.layout.item_home_manage)
                .build(new OnBaseAdapterListener<BaseHomeList.DataBean>() {
                    @Override
                    public void convert(BaseViewHolder holder, final BaseHomeList.DataBean bean) {
                        TextView tv_item_home_manage_name = holder.getView(R.id.tv_item_home_manage_name);
                        tv_item_home_manage_name.setText(bean.getName());
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The bean is final and captured per row, so each click opens the
                                // home that row was bound to.
                                StartActivityUtil.getInstance().startHomeDetails(mActivity,bean.getHomeId());
                            }
                        });

                    }
                });
        setRefresh(smartRefreshLayout);
        // Starts the first load; the data arrives through onRefresh and getHomeList.
        startRefresh();
    }

    @OnClick({R.id.tv_home_add})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tv_home_add:
                AddHomePop homePop = new AddHomePop(this);
                // dismissOnTouchOutside(false) keeps the add-home popup open when the user taps
                // outside it.
                new XPopup.Builder(this)
                        .dismissOnTouchOutside(false)
                        .asCustom(homePop)
                        .show();
                break;
        }
    }

    @Override
    public void onRefresh(int pageNo) {
        super.onRefresh(pageNo);
        getHomeList(pageNo);
    }
    public void getHomeList(int pageNo) {

        Map<String, Object> paramsMap = new HashMap<>();
        // Page size is fixed at 20; pageNo comes from the base class refresh logic.
        paramsMap.put("pageNo",pageNo);
        paramsMap.put("pageSize",20);
        new RxIotUtil().iotRequest(Api.homeList, paramsMap, new MyIotCallListener(mPublicConfig) {
            @Override
            protected void onHttpSuccess(String result) {
                //这里处理请求成功结果
                LogUtils.json(result);
                // If the body does not parse as BaseHomeList, Gson throws here and setRefreshData
                // is never reached, so the list keeps its old rows.
                BaseHomeList homeList = new Gson().fromJson(result,BaseHomeList.class);
                datas = homeList.getData();
                setRefreshData(adapter, datas);
            }
        });
    }

    @Override
    public void onEventBusCome(EventModel eventModel) {
        super.onEventBusCome(eventModel);
        // Only code 1 reloads this list; every other code is left to the superclass handler.
        if (eventModel.getCode() == 1){
            startRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayout(Bundle savedInstanceState) {
        return R.layout.activity_home_manage;
    }
}
