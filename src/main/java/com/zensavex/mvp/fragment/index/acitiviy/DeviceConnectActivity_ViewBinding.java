/*
 * Connects DeviceConnectActivity's annotated fields to views found by id under a root view, and
 * routes clicks on the area row, remark row and add button to its single onClick. The constructor
 * must run after the activity's content view is set, because each lookup is required and throws if
 * the id is missing. unbind later clears the fields and listeners and may run only once.
 */
package com.zensavex.mvp.fragment.index.acitiviy;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavex.R;
import com.zensavex.weight.MyScrollView;

public class DeviceConnectActivity_ViewBinding implements Unbinder {
  private DeviceConnectActivity target;

  private View viewLinArea;

  private View viewLinRemarks;

  private View viewTvAdd;

  @UiThread
  public DeviceConnectActivity_ViewBinding(DeviceConnectActivity target) {
    // The one-argument form searches the whole window decor view of the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceConnectActivity_ViewBinding(final DeviceConnectActivity target, View source) {
    this.target = target;

    View view;
    target.mScroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScroll_view'", MyScrollView.class);
    target.mLayout_titlebar = Utils.findRequiredViewAsType(source, R.id.layout_titlebar, "field 'mLayout_titlebar'", RelativeLayout.class);
    target.mTv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'mTv_area'", TextView.class);
    target.mTv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTv_remark'", TextView.class);
    target.mImg_device_icon = Utils.findRequiredViewAsType(source, R.id.img_device_icon, "field 'mImg_device_icon'", ImageView.class);
    target.mLin_home = Utils.findRequiredViewAsType(source, R.id.lin_home, "field 'mLin_home'", LinearLayout.class);
    target.mTv_deviceType = Utils.findRequiredViewAsType(source, R.id.tv_deviceType, "field 'mTv_deviceType'", TextView.class);
    target.mTv_family = Utils.findRequiredViewAsType(source, R.id.tv_family, "field 'mTv_family'", TextView.class);
    // lin_area is both a bound field and a click source, so one lookup supplies the cast field and
    // the listener target.
    view = Utils.findRequiredView(source, R.id.lin_area, "field 'mLin_area' and method 'onClick'");
    target.mLin_area = Utils.castView(view, R.id.lin_area, "field 'mLin_area'", LinearLayout.class);
    viewLinArea = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap on add does not
    // send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_remarks, "method 'onClick'");
    viewLinRemarks = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onClick'");
    viewTvAdd = view;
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
    DeviceConnectActivity target = this.target;
    // After the first call, target is null, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScroll_view = null;
    target.mLayout_titlebar = null;
    target.mTv_area = null;
    target.mTv_remark = null;
    target.mImg_device_icon = null;
    target.mLin_home = null;
    target.mTv_deviceType = null;
    target.mTv_family = null;
    target.mLin_area = null;

    // Listeners are removed from the kept views so those views no longer reference the activity
    // through their click handlers.
    viewLinArea.setOnClickListener(null);
    viewLinArea = null;
    viewLinRemarks.setOnClickListener(null);
    viewLinRemarks = null;
    viewTvAdd.setOnClickListener(null);
    viewTvAdd = null;
  }
}
