/*
 * Base activity that nests each screen's layout inside a shared root layout. It gives a
 * PublicConfig helper access to the root's content, title and loading containers, and passes
 * refresh and EventBus callbacks on to hooks that subclasses can override. onCreate works in a
 * fixed order: it sets the root, inflates the layout from getLayout into the content container,
 * builds PublicConfig, binds ButterKnife, runs init, and registers with EventBus only when
 * isRegisterEventBus returns true. onDestroy unregisters under the same check.
 */
package com.zensavex.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zensavex.R;
import com.zensavex.base.util.PublicConfig;
import com.zensavex.base.util.RefreshUtil;
import com.zensavex.base.util.listener.OnErrorOfLoadingView;
import com.zensavex.bean.EventModel;
import com.zensavex.util.EventBusUtil;

import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseMyActivity extends SupportActivity implements RefreshUtil.OnHttpRefreshListener {

    protected PublicConfig mPublicConfig;
    protected RefreshUtil refreshUtil;
    /**
     * Set first in onCreate, so the inflation and PublicConfig setup that follow can use it as
     * their Context.
     */
    public BaseMyActivity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // Created before PublicConfig, which receives it. This activity is passed in as the
        // listener whose onRefresh gets the page number.
        refreshUtil = new RefreshUtil(this);
        setContentView(R.layout.layout_root);
        // The subclass layout goes inside the root's cool_boot_content container, so its views
        // exist before ButterKnife binds them.
        LayoutInflater
                .from(mActivity)
                .inflate(getLayout(savedInstanceState), (ViewGroup) findViewById(R.id.cool_boot_content));
        // Each callback looks up its view when PublicConfig calls it, not once here.
        mPublicConfig = new PublicConfig(mActivity, LayoutInflater.from(mActivity), refreshUtil, new OnErrorOfLoadingView() {
            @Override
            public FrameLayout getBootView() {
                return findViewById(R.id.layout_content);
            }

            @Override
            public FrameLayout getTopbarView() {
                return findViewById(R.id.layout_title);
            }

            @Override
            public ViewGroup getLoadingLayouView() {
                // The id comes from setLoadingRootLayout, which subclasses override to name the
                // container used for loading views.
                return findViewById(setLoadingRootLayout());
            }

            @Override
            public boolean isLoadingOrErrorView() {
                return isLoadingOrErrorLayout();
            }
        });
        // Binding runs after inflation and before init, so init can use the bound fields.
        ButterKnife.bind(this);
        init(savedInstanceState);
        registerEventBus();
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

    protected void setTitle(String title) {
        // Shows only the title: the right label is empty and has no action.
        setTitle(title, "", null);
    }

    public interface RightClickListener {
        void onRightClick();
    }

    protected void setTitle(String title, String setRight, RightClickListener listener) {
        // Fills the layout_title container with the title bar, and the left control closes this
        // activity.
        View view = View.inflate(mActivity, R.layout.layout_title, findViewById(R.id.layout_title));
        view.findViewById(R.id.layout_left)
            .setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        TextView tv_right = findViewById(R.id.tv_right);
        tv_right.setText(setRight);
        // When listener is null, a tap on the right label does nothing.
        tv_right.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRightClick();
            }
        });
    }

    protected void setRefresh(SmartRefreshLayout smartRefreshLayout) {
        setRefresh(smartRefreshLayout, false);
    }

    protected void setRefresh(SmartRefreshLayout smartRefreshLayout, boolean isResetNoMoreData) {
        refreshUtil.setRefresh(smartRefreshLayout, isResetNoMoreData);
    }

    /**
     * Passes the adapter and the newly loaded records to RefreshUtil.
     */
    protected void setRefreshData(BaseQuickAdapter baseQuickAdapter, List recordsBeans) {
        refreshUtil.setRefreshData(baseQuickAdapter, recordsBeans);
    }

    protected void startRefresh() {
        refreshUtil.onRefresh();
    }

    /**
     * Receives the page number from RefreshUtil. It is empty here, so screens that load data
     * override it.
     */
    @Override
    public void onRefresh(int page) {
    }

    /******************************************************** EventBus ********************************************************/
    protected boolean isRegisterEventBus() {
        // A subclass returning true is registered at the end of onCreate and unregistered in
        // onDestroy. The value should stay the same between those two calls.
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
     * Receives EventModel posts on the main thread and passes on only the non-null ones.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(EventModel eventModel) {
        if (null != eventModel) {
            onReceiveEvent(eventModel);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isRegisterEventBus()) {
            EventBusUtil.unregister(this);
        }
    }
}
