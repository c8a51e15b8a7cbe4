/*
 * Drives a SmartRefreshLayout for paged lists: pull-to-refresh resets to page 1 and load-more asks
 * for currentPage, both through OnHttpRefreshListener.onRefresh. setRefresh must run before
 * load-more or setRefreshData, which use mRefreshLayout. Results come back through setRefreshData,
 * which fills or extends the adapter and advances currentPage; the OnPageChangeListener methods
 * let PublicConfig finish the animations and retry after an error.
 */
package com.zensavex.base.util;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zensavex.base.util.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

public class RefreshUtil implements OnPageChangeListener {

    /**
     * Pages are 1-based, and a refresh always starts again from this page.
     */
    private static final int defaultPage = 1;
    private int currentPage;
    private SmartRefreshLayout mRefreshLayout;
    private boolean isLoadMore = false;
    private boolean isRefresh;




    private OnHttpRefreshListener mListener;
    private boolean isRefreshSuccess;


    public interface OnHttpRefreshListener{
        void onRefresh(int page);
    }


    public RefreshUtil(OnHttpRefreshListener mListener) {
        this.mListener = mListener;
        isRefreshSuccess = false;
    }

    public void setRefresh(SmartRefreshLayout refreshLayout, boolean isLoadMore) {
        currentPage = defaultPage;
        mRefreshLayout = refreshLayout;
        isRefresh = true;
        this.isLoadMore = isLoadMore;
        refreshLayout.setOnRefreshListener(refreshLayout1 -> initRefresh());
        if (isLoadMore) {
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.setOnLoadMoreListener(refreshLayout1 -> {
                // currentPage was already advanced by setRefreshData, so this asks for the page
                // after the last one loaded.
                mListener.onRefresh(currentPage);
            });
        }else {
            refreshLayout.setEnableLoadMore(false);
        }
    }

    private void initRefresh() {
        currentPage = defaultPage;
        mListener.onRefresh(currentPage);
        // Without a layout the request is still sent; only the no-more-data reset is skipped.
        if (mRefreshLayout == null) {
            return;
        }
        if (isRefresh) {
            // Clears an earlier "no more data" state so load-more works again after a refresh.
            mRefreshLayout.setNoMoreData(false);
        }
    }

    public void setRefreshData(BaseQuickAdapter myAdapter,
                               List dataList){
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        // Without load-more, each result replaces the whole list.
        if (!isLoadMore) {
            myAdapter.setNewInstance(dataList);
            return;
        }
        // Example: page 1 returned 20 items, so currentPage is 2; an empty page 2 marks no more
        // data and keeps the 20 items, while an empty first page clears the list.
        if (dataList.size() == 0) {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
            if (currentPage == defaultPage) {
                myAdapter.setNewInstance(null);
            }
        }else {
            if (currentPage == defaultPage) {
                myAdapter.setNewInstance(dataList);
            } else {
                myAdapter.addData(dataList);
            }
            currentPage++;
            mRefreshLayout.finishLoadMore();
        }

    }

    /**
     * Requests page 1 directly unless a layout is set and isRefreshSuccess is true; in that case
     * autoRefresh plays the animation and triggers initRefresh through the listener set in
     * setRefresh.
     */
    public void onRefresh() {
        if (mRefreshLayout == null || !isRefreshSuccess) {
            initRefresh();
            return;
        }
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void configHttpRefresh() {
        initRefresh();
    }

    @Override
    public void finishRefresh(boolean isSuccess) {
        if (mRefreshLayout == null) {
            return;
        }
        if (isRefresh) {
            mRefreshLayout.finishRefresh(isSuccess);
        }
    }

    @Override
    public void finishAllRefresh(boolean isSuccess) {
        // Unlike finishRefresh, this also stops a load-more in progress.
        if (mRefreshLayout == null) {
            return;
        }
        if (isLoadMore) {
            mRefreshLayout.finishLoadMore(isSuccess);
        }
        if (isRefresh) {
            mRefreshLayout.finishRefresh(isSuccess);
        }
    }

    @Override
    public void setIsSuccess(boolean isSuccess) {

    }
}
