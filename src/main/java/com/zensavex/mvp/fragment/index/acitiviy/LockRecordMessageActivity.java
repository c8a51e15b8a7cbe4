/*
 * Shows a paged list of lock event records for one device, optionally filtered by a start and end
 * time. initView sets up the refresh and load-more handlers and the list, then requests page 1.
 * getLockWarnlist first obtains a signature, then posts a signed request for ten records; the
 * response replaces the list for page 1 and appends for later pages. The fields pageNum and
 * pageCount are shared by the handlers and the response callback to decide whether another page
 * exists. A range picked in SelectTimeIntervalActivity comes back through onActivityResult, which
 * stores it and reloads from page 1.
 */
package com.zensavex.mvp.fragment.index.acitiviy;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.zensavex.util.GlideLoaderUtil;
import com.zensavex.util.TsUtils;
import com.zensavex.weight.EmptyView;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LockRecordMessageActivity extends BaseBackActivity{

    @BindView(R.id.rv_list)
    RecyclerView mRv_list;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout mSmartRefresh;
    @BindView(R.id.tv_starttime)
    TextView mTv_startTime;
    @BindView(R.id.tv_endtime)
    TextView mTv_endTime;
    @BindView(R.id.lin_time)
    LinearLayout mLin_time;
    @BindView(R.id.lin_head)
    LinearLayout mLin_head;
    Gson gson = new Gson();
    private MessageListAdapter messageListAdapter;
    /**
     * Reassigned by the response callback to the records of the most recent page.
     */
    private List<HttpResponseStruct.LockRecord> lockWarns = new ArrayList<>();
    /**
     * Page last requested, starting at 1; load-more raises it before requesting and a failed
     * load-more lowers it again.
     */
    private int pageNum = 1;
    /**
     * Total pages from the last successful response. It is zero until then, so a load-more before
     * any response sees pageNum 1 >= 0 and reports the last page.
     */
    private int pageCount;
    private int deviceId;
    /**
     * Null until a range is chosen, so early requests carry null dates, which Gson leaves out of
     * the JSON by default.
     */
    String startTime;
    String endTime;

    /**
     * Passes the device id as the "deviceId" extra that initView reads back.
     */
    public static void actionStart(Context context, int deviceId) {
        Intent intent = new Intent(context, LockRecordMessageActivity.class);
        intent.putExtra("deviceId",deviceId);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        mLin_head.setVisibility(View.VISIBLE);
        mLin_time.setVisibility(View.GONE);
        // A missing extra yields 0.
        deviceId = getIntent().getIntExtra("deviceId", 0);
        setTopTitle("消息记录");
        mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh resets to page 1 and clears the shown rows before reloading; the
                // refresh indicator is finished at once, not when the response arrives.
                pageNum = 1;
                lockWarns.clear();
                messageListAdapter.notifyDataSetChanged();
                getLockWarnlist(deviceId,pageNum,startTime,endTime);
                mSmartRefresh.finishRefresh();
            }
        });
        mSmartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with pageCount 3, load-more at pageNum 3 shows the last-page toast and
                // sends no request; at pageNum 2 it moves to 3 and requests page 3.
                if (pageNum >= pageCount) {
                    TsUtils.show("已是最后一页");
                    mSmartRefresh.finishLoadMore();
                    return;
                }
                pageNum ++;
                getLockWarnlist(deviceId,pageNum,startTime,endTime);
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRv_list.setLayoutManager(manager);
        mRv_list.addItemDecoration(new DefaultItemDecoration(getResources().getColor(R.color.main_bg)));
        initAdapter();
        // The first load has no time range, since startTime and endTime are still null.
        getLockWarnlist(deviceId,1,startTime,endTime);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_lockwarn_message;
    }

    /**
     * Opens the time-range picker prefilled with the shown times, using request code 1, which
     * onActivityResult checks.
     */
    @OnClick({R.id.img_selecttime})
    public void onClick(View view){
        if (view.getId() == R.id.img_selecttime) {
            Intent intent = new Intent(this,SelectTimeIntervalActivity.class);
            intent.putExtra("startTime",mTv_startTime.getText().toString().trim());
            intent.putExtra("endTime",mTv_endTime.getText().toString().trim());
            startActivityForResult(intent,1);
        }
    }

    public  void initAdapter(){
        messageListAdapter = new MessageListAdapter(lockWarns);
        messageListAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        mRv_list.setAdapter(messageListAdapter);
    }

    /**
     * Works in two steps: HttpUtil.getSignature runs with the current time in milliseconds and a
     * random number, and only in its success callback is the list request built. This keeps the
     * timestamp and number sent equal to those signed. The pageNum parameter shadows the field, so
     * the callbacks know which page they asked for.
     */
    public void getLockWarnlist(final  int deviceId, final int pageNum, final String fromDate, final String toDate) {
        final long date = new Date().getTime();
        final String number = HttpUtil.getRandom();
        HttpUtil.getSignature(this,date + "",number,new HttpUtil.NetListener() {
            @Override
            public void success(String signature) {
                HttpRequestStruct.LockWarnList lockWarnList = new HttpRequestStruct.LockWarnList();
                HttpRequestStruct.MsgReqWithToken msgReqWithToken = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(),signature,date+"",number);
                lockWarnList.msgReq = msgReqWithToken;
                // Pages are fixed at ten records.
                lockWarnList.pageSize = 10;
                lockWarnList.pageNo = pageNum;
                lockWarnList.deviceId = deviceId;
                lockWarnList.fromDate = fromDate;
                lockWarnList.toDate = toDate;
                String json = gson.toJson(lockWarnList);
                // Inside the anonymous NetListener, this is that listener, so the request is
                // tagged with the listener rather than the activity.
                OkGo.<BaseBean<HttpResponseStruct.LockRecordData>>post(InterfaceUrl.FIND_LOCKRECORD)
                        .tag(this)
                        .upJson(json)
                        .execute(new JsonCallBack<BaseBean<HttpResponseStruct.LockRecordData>>(App.getContext()){
                            @Override
                            public void onSuccess(Response<BaseBean<HttpResponseStruct.LockRecordData>> response) {
                                // "00000" marks success; any other code shows the server's message
                                // as a toast.
                                if ("00000".equals(response.body().getResultCode())) {
                                    HttpResponseStruct.LockRecordPageInfo pageInfo = response.body().getData().pageInfo;
                                    // With pageInfo present, pageCount is refreshed. A later page
                                    // appends its records, and an empty later page only ends the
                                    // load-more. Page 1 replaces the list unless it came back
                                    // empty.
                                    if (pageInfo != null) {
                                        pageCount = pageInfo.totalPage;
                                        lockWarns = pageInfo.dataList;
                                        if (pageNum > 1) {
                                            if (lockWarns.size() != 0) {
                                                messageListAdapter.addData(lockWarns);
                                            } else {
                                                mSmartRefresh.finishLoadMore();
                                            }
                                        } else {
                                            if (lockWarns.size()!=0) {
                                                messageListAdapter.setNewData(lockWarns);
                                            }
                                        }
                                    } else {
                                        // Without pageInfo the list is emptied and an empty-state
                                        // view is shown instead.
                                        messageListAdapter.setNewData(null);
                                        messageListAdapter.setEmptyView(new EmptyView(LockRecordMessageActivity.this,R.drawable.icon_empty_family,"暂无消息记录"));
                                    }
                                    messageListAdapter.notifyDataSetChanged();
                                    // Ends the load-more indicator on every success path.
                                    mSmartRefresh.finishLoadMore();
                                } else {
                                    TsUtils.show(response.body().getResultMsg());
                                    mSmartRefresh.finishLoadMore();
                                }
                            }

                            @Override
                            public void onError(Response<BaseBean<HttpResponseStruct.LockRecordData>> response) {
                                super.onError(response);
                                // A failed load-more gives its page back so it is asked for again.
                                if (pageNum > 1 && LockRecordMessageActivity.this.pageNum == pageNum) {
                                    // Example: load-more raised pageNum to 3 and the request for 3
                                    // fails; the field still equals 3, so it drops to 2 and the
                                    // next load-more asks for 3 again. If a refresh or new range
                                    // has already set it to 1, the check leaves it alone.
                                    LockRecordMessageActivity.this.pageNum = pageNum - 1;
                                }
                                mSmartRefresh.finishLoadMore();
                            }
                        });
            }
        });
    }

    /**
     * Binds each lock record to an item_lock_warn row: its update time, a fixed warning icon, and
     * a title and message chosen by eventType.
     */
    class MessageListAdapter extends BaseQuickAdapter<HttpResponseStruct.LockRecord,BaseViewHolder> {

        public MessageListAdapter(@Nullable List<HttpResponseStruct.LockRecord> data) {
            super(R.layout.item_lock_warn,data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HttpResponseStruct.LockRecord item) {
            TextView tv_title = helper.getView(R.id.tv_title);
            TextView tv_content = helper.getView(R.id.tv_content);
            ImageView img_icon = helper.getView(R.id.img_icon);
            TextView tv_time = helper.getView(R.id.tv_time);
            tv_time.setText(item.updateTime);
            GlideLoaderUtil.displaylocal(mContext,img_icon,R.drawable.icon_block_warn);
            // Rows are recycled, so title and content are cleared first. An event type outside the
            // three cases, or an unlock whose source is not "4", keeps them empty.
            tv_title.setText("");
            tv_content.setText("");
            switch (item.eventType) {
                case "0300":
                    tv_title.setText("锁具解锁");
                     if ("4".equals(item.source)) {
                         tv_content.setText("通过指纹开锁，小心安全，注意关上门锁！");
                     }
                    break;
                case "0301":
                    tv_title.setText("锁具试开");
                    break;
                case "0302":
                    tv_title.setText("锁具上锁");
                    tv_content.setText("门锁关闭成功，注意检查是否有上保险！");
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the time picker's request code 1 when it returns data.
        if (requestCode == 1 && requestCode == 1) {
            if (data != null) {
                startTime = data.getStringExtra("startTime");
                endTime = data.getStringExtra("endTime");
                mTv_startTime.setText(startTime);
                mTv_endTime.setText(endTime);
                // Restarts at page 1 with the new range; the new page 1 replaces the shown rows
                // through setNewData only when it is non-empty.
                pageNum = 1;
                getLockWarnlist(deviceId,1,startTime,endTime);
                // Reveals the row showing the chosen times, which initView hides until a range
                // exists.
                mLin_time.setVisibility(View.VISIBLE);
            }
        }

    }
}
