/*
 * Shows one device's lock alarm messages as a paged list, using pull-to-refresh and load-more.
 * `initView` reads the device id, wires the refresh listeners, builds the adapter over `lockWarns`
 * and requests page 1. `getLockWarnlist` first fetches a signature asynchronously. It then posts a
 * signed JSON request for 10 items per page, and its callback replaces the rows for page 1 or
 * appends them for later pages. The fields `pageNum` and `pageCount` are shared by the listeners
 * and the callback: `pageNum` moves forward before a load-more and back again on failure. A picker
 * screen opened with request code 1 returns a time range that is shown in the header.
 */
package com.zensavex.mvp.fragment.index.acitiviy;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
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
import com.zensavex.util.DialogHelper;
import com.zensavex.util.GlideLoaderUtil;
import com.zensavex.util.TsUtils;
import com.zensavex.weight.EmptyView;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LockWarnMessageActivity extends BaseBackActivity {
    @BindView(R.id.rv_list)
    RecyclerView mRv_list;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout mSmartRefresh;
    @BindView(R.id.tv_starttime)
    TextView mTv_startTime;
    @BindView(R.id.tv_endtime)
    TextView mTv_endtime;
    @BindView(R.id.lin_time)
    LinearLayout mLin_time;
    @BindView(R.id.lin_head)
    LinearLayout mLin_head;
    /**
     * Serialises every request body built in `getLockWarnlist`.
     */
    Gson gson = new Gson();
    /**
     * Set only from the picker result in `onActivityResult` and shown in the two time views;
     * `getLockWarnlist` does not send them.
     */
    public String startTime, endTime;
    private MessageListAdapter messageListAdapter;
    /**
     * This list is handed to the adapter in `initAdapter`; each successful response then reassigns
     * the field to the page just received.
     */
    private List<HttpResponseStruct.LockWarn> lockWarns = new ArrayList<>();
    /**
     * Total pages from the last successful response's `totalPage`. It starts at 0, so a load-more
     * before any response gets the last-page toast (1 >= 0).
     */
    private int pageCount;
    /**
     * Sent with every list request; it is 0 when the intent has no "deviceId" extra.
     */
    private int deviceId;
    /**
     * One-based number of the page last requested. Load-more raises it before sending, refresh
     * resets it to 1, and a failed load-more lowers it again.
     */
    private int pageNum = 1;

    /**
     * Callers should start the screen this way so the "deviceId" extra that `initView` reads is
     * present.
     */
    public static void actionStart(Context context, int deviceId) {
        Intent intent = new Intent(context, LockWarnMessageActivity.class);
        intent.putExtra("deviceId", deviceId);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        mLin_head.setVisibility(View.GONE);
        // A missing extra gives 0, which is still sent as the device id.
        deviceId = getIntent().getIntExtra("deviceId", 0);
        setTopTitle("警告提醒");
        mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh starts over at page 1 and empties the shown rows before asking again.
                // The refresh indicator is closed as soon as the request is started, not when it
                // returns.
                pageNum = 1;
                lockWarns.clear();
                messageListAdapter.notifyDataSetChanged();
                getLockWarnlist(deviceId, pageNum);
                mSmartRefresh.finishRefresh();
            }
        });
        mSmartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Example: with `pageCount` 3, `pageNum` 3 only shows the toast and stops the
                // loader, while `pageNum` 2 becomes 3 and page 3 is requested. In that branch the
                // loader is stopped by the network callback.
                if (pageNum >= pageCount) {
                    TsUtils.show("已是最后一页");
                    mSmartRefresh.finishLoadMore();
                } else {
                    pageNum++;
                    getLockWarnlist(deviceId, pageNum);
                }
            }
        });
        // Vertical list with dividers in the `main_bg` colour.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(OrientationHelper.VERTICAL);
        mRv_list.setLayoutManager(manager);
        int color = getResources().getColor(R.color.main_bg);
        mRv_list.addItemDecoration(new DefaultItemDecoration(color));
        // Must come before the first request, because the response callback and the refresh
        // listener use `messageListAdapter`.
        initAdapter();
        getLockWarnlist(deviceId, 1);
    }

    /**
     * Reached through the generated binding for both ids, with double taps debounced there.
     */
    @OnClick({R.id.lin_clear, R.id.img_selecttime})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_selecttime:
                // The current range text is passed so the picker can start from it. The picked
                // range comes back in `onActivityResult` under request code 1.
                Intent intent = new Intent(this, SelectTimeIntervalActivity.class);
                intent.putExtra("startTime", mTv_startTime.getText().toString().trim());
                intent.putExtra("endTime", mTv_endtime.getText().toString().trim());
                startActivityForResult(intent, 1);
                break;
            case R.id.lin_clear:
                DialogHelper.getConfirmDialog(this, "确定清空所有消息吗？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        TsUtils.show("清除成功！");
                    }
                }).show();
                break;

        }

    }

    /**
     * Binds the adapter to `lockWarns`, with rows fading in as they appear.
     */
    public void initAdapter() {
        messageListAdapter = new MessageListAdapter(lockWarns);
        messageListAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        mRv_list.setAdapter(messageListAdapter);
    }

    /**
     * 获取警告提醒列表
     */
    public void getLockWarnlist(final int deviceId, final int pageNum) {
        // The same timestamp and random string go into both the signature request and the request
        // body, so they are generated once here.
        final long date = new Date().getTime();
        final String random = HttpUtil.getRandom();
        // Two asynchronous steps run in order: the signature arrives in `success`, and only then
        // is the list request built and sent. Nothing here handles a failed signature.
        HttpUtil.getSignature(this, date + "", random, new HttpUtil.NetListener() {
            @Override
            public void success(String signture) {
                final HttpRequestStruct.LockWarnList lockWarnList = new HttpRequestStruct.LockWarnList();
                // Carries the current user's token, signature, timestamp and random string;
                // `AccountHelper.getUser()` must return a user here.
                lockWarnList.msgReq = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(), signture, date + "", random);
                // Fixed page size of 10 rows; `totalPage` from the server is counted in these
                // pages.
                lockWarnList.pageSize = 10;
                lockWarnList.pageNo = pageNum;
                lockWarnList.deviceId = deviceId;
                String json = gson.toJson(lockWarnList);
                OkGo.<BaseBean<HttpResponseStruct.LockWarnData>>post(InterfaceUrl.FIND_ALARM_MESSAGE)
                        .tag(this)
                        .upJson(json)
                        .execute(new JsonCallBack<BaseBean<HttpResponseStruct.LockWarnData>>(App.getContext()) {
                            @Override
                            public void onSuccess(Response<BaseBean<HttpResponseStruct.LockWarnData>> response) {
                                // "00000" is the success code. Any other code shows the server's
                                // `resultMsg` and just stops the loader.
                                if ("00000".equals(response.body().getResultCode())) {
                                    // A missing `pageInfo` is treated as no data: the rows are
                                    // dropped and the empty view is shown.
                                    HttpResponseStruct.LockWarnPageInfo info = response.body().getData().pageInfo;
                                    if (info != null) {
                                        pageCount = info.totalPage;
                                        // From here on, `pageNum` is the method's parameter, the
                                        // page this response answers, not the field.
                                        lockWarns = info.dataList;
                                        // For pages after the first, a non-empty page is appended
                                        // and an empty one only stops the loader. For page 1, an
                                        // empty list leaves the current rows as they are.
                                        if (pageNum > 1) {
                                            if (lockWarns.size() != 0) {
                                                messageListAdapter.addData(lockWarns);
                                            } else {
                                                mSmartRefresh.finishLoadMore();
                                            }
                                        } else {
                                            if (lockWarns.size() != 0) {
                                                messageListAdapter.setNewData(lockWarns);
                                            }
                                        }
                                    } else {
                                        messageListAdapter.setNewData(null);
                                        messageListAdapter.setEmptyView(new EmptyView(LockWarnMessageActivity.this, R.drawable.icon_empty_family, "暂无消息记录"));
                                    }
                                    // Every success path ends by redrawing and stopping the
                                    // load-more indicator.
                                    messageListAdapter.notifyDataSetChanged();
                                    mSmartRefresh.finishLoadMore();
                                } else {
                                    TsUtils.show(response.body().getResultMsg());
                                    mSmartRefresh.finishLoadMore();
                                }
                            }

                            @Override
                            public void onError(Response<BaseBean<HttpResponseStruct.LockWarnData>> response) {
                                super.onError(response);
                                // A failed load-more gives its page back so it is asked for again.
                                if (pageNum > 1 && LockWarnMessageActivity.this.pageNum == pageNum) {
                                    // Example: if page 3 fails while the field is still 3, it
                                    // becomes 2, so the next load-more asks for 3 again. If a
                                    // refresh has since reset the field to 1, the guard leaves it
                                    // alone.
                                    LockWarnMessageActivity.this.pageNum = pageNum - 1;
                                }
                                mSmartRefresh.finishLoadMore();
                            }
                        });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the time picker. A null result intent leaves the views unchanged, and
        // `resultCode` is not checked.
        if (requestCode == 1) {
            if (requestCode == 1 && data != null) {
                startTime = data.getStringExtra("startTime");
                endTime = data.getStringExtra("endTime");
                mTv_startTime.setText(startTime);
                mTv_endtime.setText(endTime);
                // The range row becomes visible only after a range has been picked.
                mLin_time.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_lockwarn_message;
    }


    /**
     * Inner, non-static adapter that draws each `LockWarn` with `item_lock_warn`. Its rows come
     * from `lockWarns` and later `addData`/`setNewData` calls.
     */
    class MessageListAdapter extends BaseQuickAdapter<HttpResponseStruct.LockWarn, BaseViewHolder> {

        public MessageListAdapter(@Nullable List<HttpResponseStruct.LockWarn> data) {
            super(R.layout.item_lock_warn, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HttpResponseStruct.LockWarn item) {
            TextView title = helper.getView(R.id.tv_title);
            TextView content = helper.getView(R.id.tv_content);
            TextView tv_time = helper.getView(R.id.tv_time);
            // The time is shown exactly as the server's `updateTime` string.
            tv_time.setText(item.updateTime);
            ImageView imageView = helper.getView(R.id.img_icon);
            // alarmCode must not be null, as a switch on a null String throws
            // NullPointerException. Code "2" and unlisted codes set nothing, so their rows show
            // blank text and the layout's icon.
            title.setText("");
            content.setText("");
            GlideLoaderUtil.displaylocal(mContext, imageView, R.drawable.icon_block_warn);
            switch (item.alarmCode) {
                case "2":
                    break;
                // Code 6 sets only a title, so its content stays empty.
                case "6":      //内部开锁
                    title.setText("内开锁");
                    break;
                case "3":      //电源重启/换电池
                    title.setText("电源重启/换电池");
                    break;
                // Codes 4 and 5 share the same content text and differ only in their titles.
                case "4":      //试开锁报警
                    title.setText("试开报警");
                    content.setText("主人，有人在用暴力强行开锁，注意检查提防哦！");
                    break;
                case "5":      //强制开锁
                    title.setText("强行开锁");
                    content.setText("主人，有人在用暴力强行开锁，注意检查提防哦！");
                    break;
                // Codes 0 and 1 give identical rows, and they are the only cases that switch the
                // icon to `icon_message_warn`.
                case "0":      //门虚掩
                    title.setText("门虚掩");
                    content.setText("主人，您是不是忘了把门关好，门属于虚掩状态， 这样不安全哦！");
                    GlideLoaderUtil.displaylocal(mContext, imageView, R.drawable.icon_message_warn);
                    break;
                case "1":      //门虚掩
                    title.setText("门虚掩");
                    content.setText("主人，您是不是忘了把门关好，门属于虚掩状态， 这样不安全哦！");
                    GlideLoaderUtil.displaylocal(mContext, imageView, R.drawable.icon_message_warn);
                    break;


            }
        }

    }

}
