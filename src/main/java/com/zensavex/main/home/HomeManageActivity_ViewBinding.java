/*
 * Connects HomeManageActivity's annotated fields to views in its layout and routes taps on the
 * add-home text to the activity's onClick. unbind undoes all of it. The one-argument constructor
 * searches the activity's whole decor view. A missing id or a view of the wrong type makes the
 * constructor fail, so the layout and the fields must stay in step.
 */
package com.zensavex.main.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zensavex.R;

public class HomeManageActivity_ViewBinding implements Unbinder {
  private HomeManageActivity target;

  /**
   * Kept so unbind can remove the click listener set in the constructor.
   */
  private View tvHomeAddView;

  public HomeManageActivity_ViewBinding(HomeManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeManageActivity_ViewBinding(final HomeManageActivity target, View source) {
    this.target = target;

    target.mRv_home = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'mRv_home'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_home_add, "field 'mTv_home_add' and method 'onClick'");
    target.mTv_home_add = Utils.castView(view, R.id.tv_home_add, "field 'mTv_home_add'", TextView.class);
    tvHomeAddView = view;
    // The debouncing listener drops rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HomeManageActivity target = this.target;
    // Bindings can be cleared once only; a second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv_home = null;
    target.mTv_home_add = null;
    target.smartRefreshLayout = null;

    tvHomeAddView.setOnClickListener(null);
    tvHomeAddView = null;
  }
}
