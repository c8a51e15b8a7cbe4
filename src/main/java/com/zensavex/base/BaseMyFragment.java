/*
 * Base fragment built like the activity base: onCreateView inflates the shared root layout and
 * nests the layout from getLayout in its content container. It then builds PublicConfig around
 * views in that root, binds ButterKnife to the root, runs init, and registers with EventBus when
 * isRegisterEventBus returns true. onDestroyView reverses the EventBus registration and the
 * ButterKnife binding before the view is released. Refresh and event hooks pass to RefreshUtil and
 * onReceiveEvent.
 */
package com.zensavex.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zensavex.R;
import com.zensavex.base.util.PublicConfig;
import com.zensavex.base.util.RefreshUtil;
import com.zensavex.base.util.listener.OnErrorOfLoadingView;
import com.zensavex.bean.EventModel;
import com.zensavex.util.EventBusUtil;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseMyFragment extends SupportFragment implements RefreshUtil.OnHttpRefreshListener {
    protected PublicConfig mPublicConfig;
    protected View mRootView;
    protected Activity mActivity;
    protected RefreshUtil mRefreshUtil;

    Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so mActivity is set by the time PublicConfig receives
        // it.
        mActivity = (Activity) context;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new RefreshUtil is made each time the view is created, with this fragment as its
        // refresh listener.
        mRefreshUtil = new RefreshUtil(this);
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(R.layout.layout_root, container, false);
        inflater.inflate(getLayout(savedInstanceState), (ViewGroup) mRootView.findViewById(R.id.cool_boot_content));
        mPublicConfig = new PublicConfig(mActivity, inflater, mRefreshUtil, new OnErrorOfLoadingView() {
            @Override
            public FrameLayout getBootView() {
                return mRootView.findViewById(R.id.layout_content);
            }

            @Override
            public FrameLayout getTopbarView() {
                // Returns the same cool_boot_content container that holds the subclass layout as
                // the top-bar view.
                return mRootView.findViewById(R.id.cool_boot_content);
            }

            @Override
            public ViewGroup getLoadingLayouView() {
                // The lookup runs against this fragment's root view, using the id from
                // setLoadingRootLayout.
                return mRootView.findViewById(setLoadingRootLayout());
            }

            @Override
            public boolean isLoadingOrErrorView() {
                return isLoadingOrErrorLayout();
            }
        });
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, mRootView);
        init(savedInstanceState);
        registerEventBus();
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        // The isRegistered check skips unregistering when this fragment is not on the bus.
        if (isRegisterEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Clearing the field means a later onDestroyView does not unbind twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // super runs last, after the bus and bindings are released.
        super.onDestroyView();
    }

    protected abstract int getLayout(Bundle savedInstanceState);

    protected void init(Bundle savedInstanceState) {

    }

    protected int setLoadingRootLayout() {
        return 0;
    }

    protected boolean isLoadingOrErrorLayout() {
        return true;
    }

    /**
     * Receives the page number from mRefreshUtil. Fragments that load data override it.
     */
    @Override
    public void onRefresh(int page) {
    }

    protected void setRefresh(SmartRefreshLayout smartRefreshLayout) {
        setRefresh(smartRefreshLayout, false);
    }

    protected void setRefresh(SmartRefreshLayout smartRefreshLayout, boolean isResetNoMoreData) {
        mRefreshUtil.setRefresh(smartRefreshLayout, isResetNoMoreData);
    }

    protected void setRefreshData(BaseQuickAdapter baseQuickAdapter, List recordsBeans) {
        mRefreshUtil.setRefreshData(baseQuickAdapter, recordsBeans);
    }

    protected void startRefresh() {
        mRefreshUtil.onRefresh();
    }

    /******************************************************** EventBus ********************************************************/
    protected boolean isRegisterEventBus() {
        // A subclass returning true is registered at the end of onCreateView and unregistered in
        // onDestroyView.
        return false;
    }

    protected void registerEventBus() {
        if (isRegisterEventBus()) {
            EventBusUtil.register(this);
        }
    }

    protected void onReceiveEvent(EventModel event) {

    }

    /**
     * Receives EventModel posts on the main thread and passes on only the non-null ones to
     * onReceiveEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(EventModel eventModel) {
        if (null != eventModel) {
            onReceiveEvent(eventModel);
        }
    }
}
