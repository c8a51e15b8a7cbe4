/*
 * Supplies PublicConfig with the views it needs: the root and top-bar frames, an optional
 * container for the loading and error layouts, and whether those layouts should be added.
 */
package com.zensavex.base.util.listener;

import android.view.ViewGroup;
import android.widget.FrameLayout;

public interface OnErrorOfLoadingView {
    /**
     * 设置承载loadingLayout和errorLayout的layout
     *
     * @return 需要设置的layout
     */
    ViewGroup getLoadingLayouView();

    /**
     * 添加默认的layout还是用户自定义layout
     *
     * @return 布尔值true：添加自定义layout   false：布局内已经存在有定义布局
     */
    boolean isLoadingOrErrorView();

    /**
     * 根layout，未设置承载layout时用它承载loading和error
     */
    FrameLayout getBootView();

    /**
     * 设置topBar位置的layout
     */
    FrameLayout getTopbarView();
}
