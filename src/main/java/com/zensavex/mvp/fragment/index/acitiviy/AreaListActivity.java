/*
 * Shows a region picker filled from the server and hands the tapped region back to the screen that
 * opened it. initView sets up the list and adapter, then starts the fetch. The fetch first asks
 * HttpUtil for a signature over a timestamp and a random number. It then posts a token-bearing
 * request and replaces the adapter's rows with the regions returned. A tap puts regionId and
 * regionName in the result intent and closes the screen.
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
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AreaListActivity extends BaseBackActivity {
    @BindView(R.id.rv_list)
    RecyclerView mRv_list;

    /**
     * Used only to turn the request object into the JSON body.
     */
    Gson gson = new Gson();

    /**
     * Starts empty and becomes the adapter's initial data, so the list shows nothing until the
     * response arrives.
     */
    private List<HttpResponseStruct.Region> list = new ArrayList<>();

    /**
     * Starts the picker with no extras; everything the screen needs comes from the network call.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, AreaListActivity.class);

        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        setTopTitle("区域选择");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRv_list.setLayoutManager(manager);
        // Vertical list with dividers drawn in the main_bg color.
        mRv_list.addItemDecoration(new DefaultItemDecoration(getResources().getColor(R.color.main_bg)));
        // The adapter must exist before the fetch starts, because the response callback calls
        // listAdapter.setNewData.
        initAdapter();
        getHomeAreaList();
    }

    class ListAdapter extends BaseQuickAdapter<HttpResponseStruct.Region, BaseViewHolder> {
        public ListAdapter(@Nullable List<HttpResponseStruct.Region> data) {
            super(R.layout.item_area, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final HttpResponseStruct.Region item) {
            helper.setText(R.id.tv_area, item.regionName);
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // Appending "" turns regionId into a String, so the caller reads it as a
                    // string extra; for example a regionId of 12 arrives as "12".
                    intent.putExtra("regionId", item.regionId + "");
                    intent.putExtra("regionName", item.regionName);
                    // The extras travel with RESULT_CANCELED as the result code; the screen then
                    // closes right away.
                    setResult(RESULT_CANCELED, intent);
                    finish();
                }
            });
        }
    }


    private AreaListActivity.ListAdapter listAdapter;

    public void initAdapter() {
        listAdapter = new AreaListActivity.ListAdapter(list);

        listAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        mRv_list.setAdapter(listAdapter);
    }

    public void getHomeAreaList() {
        // The same timestamp (milliseconds) and random number go to getSignature and again into
        // the request header. The server can then recompute the signature from matching values.
        // They are final so the nested callbacks can capture them.
        final long date = new Date().getTime();
        final String number = HttpUtil.getRandom();
        HttpUtil.getSignature(this, date + "", number, new HttpUtil.NetListener() {

            @Override
            public void success(String signature) {
                HttpRequestStruct.RegionList regionList = new HttpRequestStruct.RegionList();
                // The header carries the platform string "android", the logged-in user's token,
                // and the signature produced for this timestamp and number.
                regionList.msgReq = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(), signature, date + "", number);
                String json = gson.toJson(regionList);
                OkGo.<BaseBean<HttpResponseStruct.RegionData>>post(InterfaceUrl.REGINO_LIST).tag(this).upJson(json).execute(new JsonCallBack<BaseBean<HttpResponseStruct.RegionData>>(App.getContext()) {

                    @Override
                    public void onSuccess(Response<BaseBean<HttpResponseStruct.RegionData>> response) {
                        // "00000" is the only code treated as success; any other code shows the
                        // server's message as a toast and leaves the list untouched.
                        if ("00000".equals(response.body().getResultCode())) {
                            List<HttpResponseStruct.Region> list = response.body().getData().regions;
                            // A null or empty region list is ignored, so the rows already shown
                            // stay in place.
                            if (list != null && list.size() != 0) {
                                listAdapter.setNewData(list);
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
    protected int getContentView() {
        // Layout inflated by the base activity; it must contain rv_list for the binding to
        // succeed.
        return R.layout.activity_area_list;
    }
}
