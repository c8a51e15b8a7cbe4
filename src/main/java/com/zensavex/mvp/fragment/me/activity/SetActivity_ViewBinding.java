/*
 * Connects SetActivity to its layout by finding the exit and version text views and writing them
 * into the activity's fields. It also sets debouncing click listeners on the exit button and the
 * message-settings, version and about-us rows, and each listener calls the activity's single
 * onClick, which switches on the view id. Each clickable view is kept in its own field so unbind
 * can remove its listener, and unbind also nulls the activity's fields. The one-argument
 * constructor searches the window's decor view, and the two-argument form accepts any view tree
 * that holds these ids.
 */
package com.zensavex.mvp.fragment.me.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavex.R;

public class SetActivity_ViewBinding implements Unbinder {
  private SetActivity target;

  /**
   * Each clickable view is held here only so unbind can detach its listener later.
   */
  private View tvExitView;

  private View linMessageSetView;

  private View linVersionView;

  private View linAboutusView;

  @UiThread
  public SetActivity_ViewBinding(SetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    View view;
    // The exit view is both a bound field and a click source, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_exit, "field 'mTv_exit' and method 'onClick'");
    target.mTv_exit = Utils.castView(view, R.id.tv_exit, "field 'mTv_exit'", TextView.class);
    tvExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The version text has no click handler, so it is only found and typed.
    target.mTv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTv_version'", TextView.class);
    // The row views have no fields in the activity; they are found only to attach the click
    // listener.
    view = Utils.findRequiredView(source, R.id.lin_message_set, "method 'onClick'");
    linMessageSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_version, "method 'onClick'");
    linVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_aboutus, "method 'onClick'");
    linAboutusView = view;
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
    SetActivity target = this.target;
    // Throws on a second call because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv_exit = null;
    target.mTv_version = null;

    // Removing the listeners means the views no longer call into the activity after unbinding.
    tvExitView.setOnClickListener(null);
    tvExitView = null;
    linMessageSetView.setOnClickListener(null);
    linMessageSetView = null;
    linVersionView.setOnClickListener(null);
    linVersionView = null;
    linAboutusView.setOnClickListener(null);
    linAboutusView = null;
  }
}
