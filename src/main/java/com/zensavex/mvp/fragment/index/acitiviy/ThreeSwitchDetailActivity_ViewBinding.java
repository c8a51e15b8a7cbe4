/*
 * Binds ThreeSwitchDetailActivity's scroll view and title bar fields and routes taps on
 * tv_join_control and tv_unbind to the activity's onClick via debounced listeners. Each lookup is
 * required, so construction fails if the layout lacks one of these views or has one of the wrong
 * type. unbind clears the target reference first, then nulls both fields and detaches both
 * listeners; a second call throws IllegalStateException.
 */
package com.zensavex.mvp.fragment.index.acitiviy;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavex.R;
import com.zensavex.weight.MyScrollView;

public class ThreeSwitchDetailActivity_ViewBinding implements Unbinder {
  private ThreeSwitchDetailActivity target;

  /**
   * Kept only so unbind can remove the listener on tv_join_control.
   */
  private View viewTvJoinControl;

  private View viewTvUnbind;

  @UiThread
  public ThreeSwitchDetailActivity_ViewBinding(ThreeSwitchDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThreeSwitchDetailActivity_ViewBinding(final ThreeSwitchDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // The cast is to MyScrollView, so scroll_view in the layout must be that class for
    // setScrollViewListener to be available to the activity.
    target.mScroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScroll_view'", MyScrollView.class);
    target.mRl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRl_title'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_join_control, "method 'onClick'");
    viewTvJoinControl = view;
    // Both buttons forward to the same onClick, which distinguishes them by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_unbind, "method 'onClick'");
    viewTvUnbind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ThreeSwitchDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before anything else makes a repeated unbind fail at the check above.
    this.target = null;

    target.mScroll_view = null;
    target.mRl_title = null;

    viewTvJoinControl.setOnClickListener(null);
    viewTvJoinControl = null;
    viewTvUnbind.setOnClickListener(null);
    viewTvUnbind = null;
  }
}
