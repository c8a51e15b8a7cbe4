/*
 * Binds ThreeFragment's start TextView from the inflated view and routes its clicks to
 * onViewClicked through a debouncing listener; unbind clears those links and may run only once.
 */
package com.zensavex.login.start;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavex.R;

public class ThreeFragment_ViewBinding implements Unbinder {
  private ThreeFragment target;

  private View tvStartView;

  public ThreeFragment_ViewBinding(ThreeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'tvStart' and method 'onViewClicked'");
    target.tvStart = Utils.castView(view, R.id.tv_start, "field 'tvStart'", TextView.class);
    // The view is kept so unbind can detach its click listener later.
    tvStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ThreeFragment target = this.target;
    // A second unbind call throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStart = null;

    tvStartView.setOnClickListener(null);
    tvStartView = null;
  }
}
