/*
 * Binds BindAndUseActivity's views and click handlers with ButterKnife helpers, then undoes that
 * in unbind. The constructor looks up each view by id, stores five of them in the activity's
 * fields and sends clicks on five views to target.onClick. The click views are also kept here so
 * unbind can detach their listeners. After unbind the activity's bound fields are null, and a
 * second call fails.
 */
package com.zensavex.device.bind;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavex.R;

public class BindAndUseActivity_ViewBinding implements Unbinder {
  private BindAndUseActivity target;

  private View rlMyhomeView;
  private View ilopBindBackBtnView;
  private View bindAndUseBtnView;
  private View imgUpDeviceNameView;
  private View deviceAddSuccesBtnView;

  public BindAndUseActivity_ViewBinding(BindAndUseActivity target) {
    // With no root given, the activity's window decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BindAndUseActivity_ViewBinding(final BindAndUseActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, and the
    // quoted text names the field or method in that error.
    target.mTv_myhome_name = Utils.findRequiredViewAsType(source, R.id.tv_myhome_name, "field 'mTv_myhome_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_myhome, "field 'mRl_myhome' and method 'onClick'");
    target.mRl_myhome = Utils.castView(view, R.id.rl_myhome, "field 'mRl_myhome'", RelativeLayout.class);
    rlMyhomeView = view;
    // The debouncing listener ignores clicks that come in before the previous one is released, so
    // a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTv_device_name = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mTv_device_name'", TextView.class);
    target.mLin_device_add_succes = Utils.findRequiredViewAsType(source, R.id.device_add_succes, "field 'mLin_device_add_succes'", LinearLayout.class);
    target.mLin_bind_info_panel = Utils.findRequiredViewAsType(source, R.id.bind_info_panel, "field 'mLin_bind_info_panel'", LinearLayout.class);
    // The activity has no field for this view; it is held here only so unbind can clear its
    // listener.
    view = Utils.findRequiredView(source, R.id.ilop_bind_back_btn, "method 'onClick'");
    ilopBindBackBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_and_use_btn, "method 'onClick'");
    bindAndUseBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_up_device_name, "method 'onClick'");
    imgUpDeviceNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_add_succes_btn, "method 'onClick'");
    deviceAddSuccesBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BindAndUseActivity target = this.target;
    // A second unbind fails instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv_myhome_name = null;
    target.mRl_myhome = null;
    target.mTv_device_name = null;
    target.mLin_device_add_succes = null;
    target.mLin_bind_info_panel = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous click handlers.
    rlMyhomeView.setOnClickListener(null);
    rlMyhomeView = null;
    ilopBindBackBtnView.setOnClickListener(null);
    ilopBindBackBtnView = null;
    bindAndUseBtnView.setOnClickListener(null);
    bindAndUseBtnView = null;
    imgUpDeviceNameView.setOnClickListener(null);
    imgUpDeviceNameView = null;
    deviceAddSuccesBtnView.setOnClickListener(null);
    deviceAddSuccesBtnView = null;
  }
}
