/*
 * Binds the device detail screen's views to fields of a DeviceDetailActivity and routes clicks on
 * five views to its onClick(View). The constructor looks up each view by id in a source view and
 * assigns it. The five clicked views are also held here so that unbind can later detach their
 * listeners. unbind must run once, after binding, and clears both the activity's fields and those
 * listeners.
 */
package com.zensavex.mvp.fragment.index.acitiviy;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavex.R;
import com.zensavex.weight.MyScrollView;

public class DeviceDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private DeviceDetailActivity target;

  /**
   * Click views are kept apart from the activity fields because all but tv_unbind have no field on
   * the activity, and unbind needs them to remove their listeners.
   */
  private View viewLinFeedback;

  private View viewTvUnbind;

  private View viewTvJoinControl;

  private View viewLinRemarks;

  private View viewLinRegion;

  /**
   * Uses the window's decor view as the root, so every id may be found anywhere in the activity's
   * whole view tree.
   */
  @UiThread
  public DeviceDetailActivity_ViewBinding(DeviceDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceDetailActivity_ViewBinding(final DeviceDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the source or the view is not of the
    // given class. The quoted string names the field in that error message.
    target.mScroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScroll_view'", MyScrollView.class);
    target.mRl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRl_title'", RelativeLayout.class);
    target.mImg_icon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'mImg_icon'", ImageView.class);
    target.mTv_region = Utils.findRequiredViewAsType(source, R.id.tv_region, "field 'mTv_region'", TextView.class);
    target.mTv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTv_remark'", TextView.class);
    target.mLin_admin = Utils.findRequiredViewAsType(source, R.id.lin_admin, "field 'mLin_admin'", LinearLayout.class);
    target.mTv_device_bradn = Utils.findRequiredViewAsType(source, R.id.tv_device_brand, "field 'mTv_device_bradn'", TextView.class);
    target.mTv_model = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'mTv_model'", TextView.class);
    target.mTv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mTv_code'", TextView.class);
    target.mCb_showindex = Utils.findRequiredViewAsType(source, R.id.cb_showindex, "field 'mCb_showindex'", CheckBox.class);
    target.mTv_join_time = Utils.findRequiredViewAsType(source, R.id.tv_join_time, "field 'mTv_join_time'", TextView.class);
    target.mTv_admin = Utils.findRequiredViewAsType(source, R.id.tv_admin, "field 'mTv_admin'", TextView.class);
    // tv_unbind is both stored in a field and given a click handler, so it is looked up once and
    // then cast, instead of using the typed lookup.
    view = Utils.findRequiredView(source, R.id.tv_unbind, "field 'mTv_unbind' and method 'onClick'");
    target.mTv_unbind = Utils.castView(view, R.id.tv_unbind, "field 'mTv_unbind'", TextView.class);
    viewTvUnbind = view;
    // The debouncing listener drops a click that arrives too soon after another, so a rapid double
    // tap reaches onClick only once. All five handlers pass the clicked view, so onClick can
    // switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_join_control, "method 'onClick'");
    viewTvJoinControl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_feedback, "method 'onClick'");
    viewLinFeedback = view;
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
    view = Utils.findRequiredView(source, R.id.lin_region, "method 'onClick'");
    viewLinRegion = view;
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
    // Reads the target into a local before clearing it, so the fields can still be nulled after
    // this.target is null.
    DeviceDetailActivity target = this.target;
    // A second call finds target already null and fails instead of touching detached views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScroll_view = null;
    target.mRl_title = null;
    target.mImg_icon = null;
    target.mTv_region = null;
    target.mTv_remark = null;
    target.mLin_admin = null;
    target.mTv_device_bradn = null;
    target.mTv_model = null;
    target.mTv_code = null;
    target.mCb_showindex = null;
    target.mTv_join_time = null;
    target.mTv_admin = null;
    target.mTv_unbind = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer hold a reference to it.
    viewTvUnbind.setOnClickListener(null);
    viewTvUnbind = null;
    viewTvJoinControl.setOnClickListener(null);
    viewTvJoinControl = null;
    viewLinFeedback.setOnClickListener(null);
    viewLinFeedback = null;
    viewLinRemarks.setOnClickListener(null);
    viewLinRemarks = null;
    viewLinRegion.setOnClickListener(null);
    viewLinRegion = null;
  }
}
