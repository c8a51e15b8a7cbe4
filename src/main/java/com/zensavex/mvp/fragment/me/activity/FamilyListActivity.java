/*
 * Lists the user's families in a pull-to-refresh RecyclerView and lets the user add one or open
 * one for details. initView wires refresh and load-more, installs HomeListAdapter over familyList
 * and calls getHomeList, which signs a request, posts it and replaces the adapter's data with the
 * returned page. New family names come back from AddHomeActivity through onActivityResult and go
 * to AddHome, which reloads the list on success; a result of 1 from a child screen also reloads.
 * Tapping a row opens FamilyActivity with that family, except for one fixed name that only shows a
 * toast.
 */
package com.zensavex.mvp.fragment.me.activity;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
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
import com.zensavex.weight.EmptyView;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FamilyListActivity extends BaseBackActivity {

    @BindView(R.id.rv_list)
    RecyclerView mRv_list;
    public HomeListAdapter homeListAdapter;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout mSmartRefresh;

    Gson gson = new Gson();
    /**
     * Backing list handed to the adapter in initAdapter; refresh clears it before reloading.
     */
    private List<HttpResponseStruct.Family> familyList = new ArrayList<>();
    /**
     * Current page, reset to 1 on refresh and raised by load-more until it reaches pageCount.
     */
    private int pageNum = 1;
    private int pageCount;

    public static void actionStart(Context context) {
        Intent i = new Intent(context, FamilyListActivity.class);
        context.startActivity(i);
    }

    /**
     * Request code 0 with no extras opens AddHomeActivity; the entered name returns through
     * onActivityResult.
     */
    @OnClick({R.id.lin_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lin_add:
                Intent intent = new Intent(this, AddHomeActivity.class);
                startActivityForResult(intent, 0);
                break;
        }
    }

    @Override
    protected void initView() {
        setTopTitle("我的家");
        mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh resets paging and clears the shared list, then calls finishRefresh at
                // once instead of waiting for the reply.
                pageNum = 1;
                familyList.clear();
                getHomeList();
                mSmartRefresh.finishRefresh();
            }
        });

        mSmartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Once pageNum has reached pageCount, the spinner is stopped with a last-page
                // toast and no request is sent.
                if (pageNum >= pageCount) {
                    TsUtils.show("已是最后一页");
                    mSmartRefresh.finishLoadMore();
                } else {
                    pageNum++;
                    getHomeList();
                }
            }
        });


        //1、RecyclerView添加Adapter
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRv_list.setLayoutManager(linearLayoutManager);

        mRv_list.addItemDecoration(new DefaultItemDecoration(getResources().getColor(R.color.main_bg)));
        // The adapter must exist before getHomeList runs, because the reply callback writes into
        // homeListAdapter.
        initAdapter();
        getHomeList();
    }

    public void initAdapter() {
        homeListAdapter = new HomeListAdapter(familyList);
        homeListAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        mRv_list.setAdapter(homeListAdapter);
    }

    public void getHomeList() {
        // Captures the timestamp and random string once, so the signed values match the ones sent
        // in the body.
        final long unixTime = new Date().getTime();
        final String rand = HttpUtil.getRandom();

        HttpUtil.getSignature(this, unixTime + "", rand, new HttpUtil.NetListener() {
            @Override
            public void success(String sign) {

                HttpRequestStruct.HomeList homeList = new HttpRequestStruct.HomeList();
                homeList.msgReq = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(), sign, unixTime + "", rand);
                // Each call asks for up to 15 families.
                homeList.pageSize = 15;
                homeList.pageNo = 1;

                String json = gson.toJson(homeList);

                OkGo.<BaseBean<HttpResponseStruct.FamilyData>>post(InterfaceUrl.HOME_LIST)
                        .tag(this)
                        .upJson(json)
                        .execute(new JsonCallBack<BaseBean<HttpResponseStruct.FamilyData>>(App.getContext()) {
                            @Override
                            public void onSuccess(Response<BaseBean<HttpResponseStruct.FamilyData>> response) {
                                // Both branches end by turning off load-more and stopping its
                                // spinner, so paging is off after every reply, success or failure.
                                if ("00000".equals(response.body().getResultCode())) {
                                    // Example: a pageInfo with 3 families replaces the adapter's
                                    // data with those 3; an empty list leaves the current rows; a
                                    // null pageInfo installs the empty view, whose add action
                                    // opens AddHomeActivity with request 0.
                                    HttpResponseStruct.FamilyPageInfo familyPageInfo = response.body().getData().pageInfo;
                                    if (familyPageInfo != null) {
                                        if (familyPageInfo.dataList.size() != 0) {
                                            homeListAdapter.setNewData(familyPageInfo.dataList);
                                        }
                                    } else {
                                        homeListAdapter.setEmptyView(new EmptyView(FamilyListActivity.this, new EmptyView.ClickListener() {
                                            @Override
                                            public void onClickAdd() {
                                                startActivityForResult(new Intent(FamilyListActivity.this, AddHomeActivity.class), 0);
                                            }
                                        }, R.drawable.icon_empty_family, "点击新建家", "暂无家列表"));
                                    }

                                    //无下一页
                                    mSmartRefresh.setEnableLoadMore(false);
                                    mSmartRefresh.finishLoadMore();
                                } else {//失败
                                    TsUtils.show(response.body().getResultMsg());
                                    //无下一页
                                    mSmartRefresh.setEnableLoadMore(false);
                                    mSmartRefresh.finishLoadMore();
                                }
                            }
                        });
            }
        });
    }


    /**
     * Posts the new name with the signed token fields; on a success code with result true it shows
     * a toast and reloads through getHomeList, and on any other code it shows the server's
     * message.
     */
    public void AddHome(final String familyName) {
        final long unixTime = new Date().getTime();
        final String rand = HttpUtil.getRandom();

        HttpUtil.getSignature(this, unixTime + "", rand, new HttpUtil.NetListener() {
            @Override
            public void success(String sign) {

                HttpRequestStruct.AddFamily addFamily = new HttpRequestStruct.AddFamily();
                addFamily.msgReq = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(), sign, unixTime + "", rand);
                addFamily.familyName = familyName;

                String json = gson.toJson(addFamily);

                OkGo.<BaseBean<HttpResponseStruct.AddFamilyData>>post(InterfaceUrl.ADD_FAMILY)
                        .tag(this)
                        .upJson(json)
                        .execute(new JsonCallBack<BaseBean<HttpResponseStruct.AddFamilyData>>(App.getContext()) {
                            @Override
                            public void onSuccess(Response<BaseBean<HttpResponseStruct.AddFamilyData>> response) {
                                if ("00000".equals(response.body().getResultCode())) {
                                    if (response.body().getData().result) {
                                        TsUtils.show("添加成功");
                                        getHomeList();
                                    }
                                } else {//失败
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
        // Request 0 serves both AddHomeActivity and FamilyActivity, so the result code tells them
        // apart: 0 carries a new name to add and 1 asks for a reload.
        if (requestCode == 0) {
            if (resultCode == 0) {
                if (data != null) {
                    String household = data.getStringExtra("homeName");
                    // An empty name is skipped; a missing extra gives null, which does not equal
                    // "" and so still reaches AddHome.
                    if (!"".equals(household)) {
                        AddHome(household);
                    }
                }
            } else if (resultCode == 1) {
                getHomeList();
            }
        }
    }

    /**
     * Renders each Family row with its name and a role label and opens the detail screen on tap.
     */
    class HomeListAdapter extends BaseQuickAdapter<HttpResponseStruct.Family, BaseViewHolder> {
        public HomeListAdapter(@Nullable List<HttpResponseStruct.Family> data) {
            super(R.layout.item_myfamily, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, final HttpResponseStruct.Family item) {
            holder.setText(R.id.tv_name, item.familyName);
            TextView tv_ismanage = holder.getView(R.id.tv_ismanage);
            // Role 1 shows the admin label; every other value, 0 included, shows the
            // ordinary-member label.
            if (item.userRole == 1) {
                tv_ismanage.setText("管理员");
            } else {
                tv_ismanage.setText("普通成员");
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row with exactly this name only shows a no-permission toast and does not
                    // open FamilyActivity.
                    if ("个人设备".equals(item.familyName)) {
                        TsUtils.show("暂无操作权限");
                    } else {
                        Intent intent = new Intent(FamilyListActivity.this, FamilyActivity.class);
                        intent.putExtra("family", item);
                        // Request 0 means a result of 1 from FamilyActivity, which it sends on
                        // back or after a delete, triggers getHomeList.
                        startActivityForResult(intent, 0);
                    }
                }
            });
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_family_list;
    }
}
