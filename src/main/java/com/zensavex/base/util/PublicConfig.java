/*
 * Switches a page between content, loading and error by toggling the visibility of three views
 * that share one container. The constructor takes its frames from an OnErrorOfLoadingView and,
 * when asked, inflates the loading and error layouts into the container; the error view's refresh
 * button shows loading and asks the OnPageChangeListener to reload. Once setHttpSuccess(true) is
 * called, showLoading and showError leave the views alone, so a page that has loaded once keeps
 * its content on later failures.
 */
package com.zensavex.base.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zensavex.R;
import com.zensavex.base.util.listener.OnErrorOfLoadingView;
import com.zensavex.base.util.listener.OnPageChangeListener;

public class PublicConfig {

    private FrameLayout mLayoutBootView;
    private FrameLayout mLayoutTopBarView;
    private TextView mTvTopBarTitle;
    private View layoutContent, layoutLoading, layoutError;
    private LayoutInflater mLayoutInflater;
    private Activity mActivity;

    private OnPageChangeListener onPageChangeListener;

    // 是否成功链接网络的标志
    private boolean isHttpSuccess;


    public PublicConfig(Activity activity, LayoutInflater inflater,
                        OnPageChangeListener onPageChangeListener,
                        OnErrorOfLoadingView onErrorOfLoadingView) {
        mActivity = activity;
        this.onPageChangeListener = onPageChangeListener;
        mLayoutInflater = inflater;
        mLayoutBootView = onErrorOfLoadingView.getBootView();
        mLayoutTopBarView = onErrorOfLoadingView.getTopbarView();
        isHttpSuccess = false;

        // 设置错误承载layout
        ViewGroup loadingLayouView = onErrorOfLoadingView.getLoadingLayouView();
        // With no dedicated container, the root frame hosts the loading and error layouts.
        if (loadingLayouView == null) {
            loadingLayouView = mLayoutBootView;
        }
        // When this is false the three view fields stay null, and every show method skips them.
        if (onErrorOfLoadingView.isLoadingOrErrorView()) {
            setLoadOrErrorRootLayout(loadingLayouView);
        }
    }




    /**
     * 设置ContentLayout的Layout
     */
    public PublicConfig setLoadOrErrorRootLayout(ViewGroup loadOrErrorViewGroup) {
        // The one existing child becomes the content view; with any other child count the content
        // view would be ambiguous, so construction stops here.
        if (loadOrErrorViewGroup.getChildCount() != 1) {
            throw new RuntimeException("loadOrErrorRootViewGroup 的子view只能是一个");
        } else {
            layoutContent = loadOrErrorViewGroup.getChildAt(0);
            View loadingChild;
            // 0 means CoolViewConfig has no custom loading layout, so the built-in cool_loading is
            // used; the error layout below is chosen the same way.
            if (CoolViewConfig.getInstance().getLoadingLayout() == 0) {
                loadingChild = mLayoutInflater.inflate(R.layout.cool_loading,
                        loadOrErrorViewGroup);
            } else {
                loadingChild = mLayoutInflater.inflate(CoolViewConfig.getInstance().getLoadingLayout(),
                        loadOrErrorViewGroup);
            }
            View errorChild;
            if (CoolViewConfig.getInstance().getErrorLayout() == 0) {
                errorChild = mLayoutInflater.inflate(R.layout.cool_error,
                        loadOrErrorViewGroup);
            } else {
                errorChild = mLayoutInflater.inflate(CoolViewConfig.getInstance().getErrorLayout(),
                        loadOrErrorViewGroup);
            }
            // inflate with a non-null root attaches the layout and returns the root itself, so
            // these lookups search the whole container. A custom error layout must contain
            // cool_layout_error with a cool_refresh child, or the click-listener line has no view
            // to attach to.
            layoutLoading = loadingChild.findViewById(R.id.cool_layout_loading);
            layoutError = errorChild.findViewById(R.id.cool_layout_error);
            layoutError.findViewById(R.id.cool_refresh).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Loading is shown first so the error view disappears as soon as the
                            // reload starts.
                            showLoading();
                            onPageChangeListener.configHttpRefresh();
                        }
                    }
            );

            // The page starts with its content visible; callers switch to loading when a request
            // begins.
            showContent();
        }
        return this;
    }


    public void showLoading() {
        // After a success, later loads keep the content on screen instead of hiding it.
        if (!isHttpSuccess) {
            if (layoutContent != null) {
                layoutContent.setVisibility(View.GONE);
            }
            if (layoutLoading != null) {
                layoutLoading.setVisibility(View.VISIBLE);
            }
            if (layoutError != null) {
                layoutError.setVisibility(View.GONE);
            }
        }

    }

    public void showError() {
        // Both refresh and load-more are finished as failed, even when the views below are left
        // unchanged.
        onPageChangeListener.finishAllRefresh(false);
        if (!isHttpSuccess) {
            if (layoutContent != null) {
                layoutContent.setVisibility(View.GONE);
            }
            if (layoutLoading != null) {
                layoutLoading.setVisibility(View.GONE);
            }
            if (layoutError != null) {
                layoutError.setVisibility(View.VISIBLE);
            }
        }

    }

    public void showContent() {
        // Unlike loading and error, this always applies, whatever the success flag.
        onPageChangeListener.finishRefresh(true);
        if (layoutContent != null) {
            layoutContent.setVisibility(View.VISIBLE);
        }
        if (layoutLoading != null) {
            layoutLoading.setVisibility(View.GONE);
        }
        if (layoutError != null) {
            layoutError.setVisibility(View.GONE);
        }
    }


    /**
     * The flag is also forwarded to the listener, whose setIsSuccess in RefreshUtil does nothing.
     */
    public void setHttpSuccess(boolean isHttpSuccess) {
        this.isHttpSuccess = isHttpSuccess;
        onPageChangeListener.setIsSuccess(isHttpSuccess);
    }

    public boolean isHttpSuccess() {
        return isHttpSuccess;
    }
}
