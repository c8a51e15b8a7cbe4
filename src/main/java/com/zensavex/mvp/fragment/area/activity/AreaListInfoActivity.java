/*
 * Shows the home's regions with their online device counts, and opens a region's device screen
 * when its row is tapped. initView sets up the list and adapter, then getHomeAreaList loads the
 * regions from the server with a signed, token-bearing request. The Edit and Add buttons start
 * AreaEditListActivity and AddAreaActivity for a result with request code 0, and onActivityResult
 * reloads the list when one of them returns.
 */
package com.zensavex.mvp.fragment.area.activity;

import android.content.Context;
import android.content.Intent;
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
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AreaListInfoActivity extends BaseBackActivity {

    @BindView(R.id.rv_list)
    RecyclerView mRv_list;

    private AreaListAdapter areaListAdapter;
    /**
     * The adapter's initial list; later loads replace the adapter's data with the response list
     * instead of refilling this one.
     */
    private List<HttpResponseStruct.Region> listDatas = new ArrayList<>();
    Gson gson = new Gson();

    public static void actionStart(final Context context) {
        Intent intent = new Intent(context, AreaListInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_area_list_info;
    }

    @Override
    protected void initView() {
        super.initView();

        setTopTitle("区域列表");

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRv_list.setLayoutManager(manager);
        mRv_list.addItemDecoration(new DefaultItemDecoration(getResources().getColor(R.color.main_bg)));

        // The adapter is created before the load so that the response handler can call setNewData
        // on it.
        initAdapter();
        getHomeAreaList();


    }

    @OnClick({R.id.lin_edit, R.id.lin_add})
    public void onClick(View view) {
        // Both targets use request code 0, so onActivityResult cannot tell which screen returned
        // and reloads after either one.
        switch (view.getId()) {
            case R.id.lin_edit:
                Intent intent = new Intent(this, AreaEditListActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.lin_add:
                Intent intent1 = new Intent(this, AddAreaActivity.class);
                startActivityForResult(intent1, 0);
                break;
        }
    }

    public void initAdapter() {
        areaListAdapter = new AreaListAdapter(listDatas);


        areaListAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        mRv_list.setAdapter(areaListAdapter);

    }


    class AreaListAdapter extends BaseQuickAdapter<HttpResponseStruct.Region, BaseViewHolder> {
        public AreaListAdapter(@Nullable List<HttpResponseStruct.Region> data) {
            super(R.layout.item_area_info, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final HttpResponseStruct.Region item) {
            helper.setText(R.id.tv_name, item.regionName);
            TextView tv_online_num = helper.getView(R.id.tv_device_num);
            // A deviceCount of 0 shows 暂无设备; any other count is shown as the number followed by
            // 个设备在线, e.g. 3 gives 3个设备在线.
            if (item.deviceCount == 0) {
                tv_online_num.setText("暂无设备");
            } else {
                tv_online_num.setText(item.deviceCount + "个设备在线");
            }

//           点击进入区域设备界面
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes this row's regionId so that the device screen opens on that region.
                    AreaDeviceActivity.actionStart(mContext,item.regionId);
                }
            });
        }
    }

    public void getHomeAreaList() {
        // The same millis and random go into both the signature request and msgReq, so they are
        // created once here.
        final long millis = new Date().getTime();
        String random = HttpUtil.getRandom();
        HttpUtil.getSignature(this, millis + "", random, new HttpUtil.NetListener() {
            @Override
            public void success(String sign) {
                //请求体
                HttpRequestStruct.RegionList post = new HttpRequestStruct.RegionList();
                post.msgReq = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(), sign, millis + "", random);


                String json = gson.toJson(post);


                PostRequest<BaseBean<HttpResponseStruct.RegionData>> request = OkGo.<BaseBean<HttpResponseStruct.RegionData>>post(InterfaceUrl.REGINO_LIST).tag(this).upJson(json);
                request.execute(new JsonCallBack<BaseBean<HttpResponseStruct.RegionData>>(App.getContext()) {
                    @Override
                    public void onSuccess(Response<BaseBean<HttpResponseStruct.RegionData>> response) {
                        // Only code "00000" updates the list; any other code shows the server
                        // message and keeps the current rows.
                        if (("00000").equals(response.body().getResultCode())) {
                            List<HttpResponseStruct.Region> listRegion = response.body().getData().regions;

                            // All returned regions are shown, including the last. A null list
                            // leaves the previous rows on screen; an empty list clears them.
                            if (listRegion != null) {
                                if (listRegion.size() != 0) {
                                    areaListAdapter.setNewData(listRegion);
                                    areaListAdapter.notifyDataSetChanged();
                                } else {
                                    areaListAdapter.setNewData(new ArrayList<>());
                                    areaListAdapter.notifyDataSetChanged();
                                }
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
        // A resultCode of 0 is Activity.RESULT_CANCELED, which a screen returns when it finishes
        // without calling setResult; AreaEditListActivity's own code never calls setResult, so
        // returning from it reloads the list, while other result codes leave the list as it is.
        if (requestCode == 0) {
            if (resultCode == 0) {
                getHomeAreaList();
            }
        }
    }


}
