/*
 * Lists the user's homes with pull-to-refresh and lets a tap switch the current home. startRefresh
 * leads to onRefresh, which requests a page of 20 homes. Each bound row shows the home's name and
 * creation time and marks the current home. Binding the current row also saves its id and name
 * through SpUtils and posts event code 6, which makes HomeDeviceFragment reload. Tapping another
 * row calls the switch endpoint and refreshes on success. An incoming event with code 1 also
 * refreshes.
 */
package com.zensavex.main.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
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
import com.zensavex.util.EventBusUtil;
import com.zensavex.util.SpUtils;
import com.zensavex.util.StartActivityUtil;
import com.zensavex.util.Ts;
import com.zensavex.util.ZhuanHuanUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

//家庭列表
public class HomeListActivity extends BaseMyActivity {

    @BindView(R.id.rv_home_list)
    RecyclerView mRv_home_list;
    @BindView(R.id.tv_home_run)
    TextView mTv_home_run;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Replaced by the parsed list on each load. It can be null if the reply has no data.
     */
    private List<BaseHomeList.DataBean> datas = new ArrayList<>();
    private BaseAdapter<BaseHomeList.DataBean> adapter;


    @Override
    protected int getLayout(Bundle savedInstanceState) {
        return R.layout.activity_home_list;
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        ImmersionBar.with(this).init();
        EventBus.getDefault().register(this);
        adapter = new BaseAdapter.Builder<BaseHomeList.DataBean>(mRv_home_list, mActivity, R.layout.item_home_list)
                .build(new OnBaseAdapterListener<BaseHomeList.DataBean>() {
                    @Override
                    public void convert(BaseViewHolder holder, BaseHomeList.DataBean item) {
                        TextView tv_item_home_name = holder.getView(R.id.tv_item_home_name);
                        TextView tv_item_home_dr = holder.getView(R.id.tv_item_home_dr);
                        ImageView img_item_home_yes = holder.getView(R.id.img_item_home_yes);
                        tv_item_home_name.setText(item.getName());
                        // createMillis is a Number, converted to long before formatting.
                        tv_item_home_dr.setText("创建时间：" + ZhuanHuanUtil.Time2nian(item.getCreateMillis().longValue()));
                        img_item_home_yes.setVisibility(item.getCurrentHome() ? View.VISIBLE : View.GONE);

                        // This runs every time the current row is bound, including when it scrolls
                        // back into view. Each time, it saves the id and name again and posts code
                        // 6 again.
                        if (item.getCurrentHome()) {
                            SpUtils.setHomeId(item.getHomeId());
                            SpUtils.setHomeName(item.getName());
                            EventBusUtil.sendModel(6);//首页设备列表刷新
                        }
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Tapping the home that is already current sends no request.
                                if (!item.getCurrentHome()) {
                                    getCurrentUpdateHome(item.getHomeId());
                                }
                            }
                        });
                    }
                });
        //通用刷新框架
        setRefresh(smartRefreshLayout);
        //首次加载家庭列表
        startRefresh();


    }

    @OnClick({R.id.layout_left, R.id.tv_home_run})
    public void onClick(View v) {
        // There is no default branch, so click ids other than these two are ignored.
        switch (v.getId()) {
            case R.id.layout_left:
                finish();
                break;
            case R.id.tv_home_run:
                StartActivityUtil.getInstance().startActivity(mActivity, HomeManageActivity.class);
                break;
        }
    }

    /**
     * @param pageNo
     */
    @Override
    public void onRefresh(int pageNo) {
        super.onRefresh(pageNo);
        getHomeList(pageNo);
    }

    /**
     * 家庭列表
     */
    public void getHomeList(int pageNo) {

        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNo);
        params.put("pageSize", 20);
        RxIotUtil rxIotUtil = new RxIotUtil();
        rxIotUtil.iotRequest(Api.homeList, params, new MyIotCallListener(mPublicConfig) {
            @Override
            protected void onHttpSuccess(String data) {
                LogUtils.json(data);
                BaseHomeList basedata = new Gson().fromJson(data, BaseHomeList.class);
                datas = basedata.getData();
                setRefreshData(adapter, datas);
            }
        });
    }

    /**
     * 切换家庭
     */
    public void getCurrentUpdateHome(String homeId) {

        Map<String, Object> params = new HashMap<>();
        params.put("homeId", homeId);
        RxIotUtil rxIotUtil = new RxIotUtil();
        rxIotUtil.iotRequest(Api.currentUpdateHome, params, new MyIotCallListener(mPublicConfig) {
            @Override
            protected void onHttpSuccess(String data) {
                Ts.show("切换成功！");
                startRefresh();
            }
        });
    }


    @Override
    public void onEventBusCome(EventModel event) {
        super.onEventBusCome(event);
        // Only code 1 reloads this list. Other codes are left to the base class.
        if (event.getCode() == 1) {
            startRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This balances the register call in init.
        EventBus.getDefault().unregister(this);

    }

}
