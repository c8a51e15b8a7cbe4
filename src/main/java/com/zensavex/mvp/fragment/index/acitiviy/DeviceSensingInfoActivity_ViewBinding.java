/*
 * Binds the sensor info screen's views to fields of a DeviceSensingInfoActivity and sends clicks
 * on lin_more to its onClick(View). Construction assigns nine fields from the source view. unbind
 * may run only once; it nulls those fields and detaches the one listener kept here.
 */
package com.zensavex.mvp.fragment.index.acitiviy;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavex.R;

public class DeviceSensingInfoActivity_ViewBinding implements Unbinder {
  private DeviceSensingInfoActivity target;

  /**
   * Held only so that unbind can remove the click listener, since lin_more has no field on the
   * activity.
   */
  private View viewLinMore;

  @UiThread
  public DeviceSensingInfoActivity_ViewBinding(DeviceSensingInfoActivity target) {
    // Binds against the decor view, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceSensingInfoActivity_ViewBinding(final DeviceSensingInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has the wrong class, and names the field
    // in the message.
    target.mImg_icon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'mImg_icon'", ImageView.class);
    target.mTv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTv_status'", TextView.class);
    target.mTv_warning = Utils.findRequiredViewAsType(source, R.id.tv_warning, "field 'mTv_warning'", TextView.class);
    target.mTv_electricity = Utils.findRequiredViewAsType(source, R.id.tv_electricity, "field 'mTv_electricity'", TextView.class);
    target.mImg_status = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'mImg_status'", ImageView.class);
    target.mImg_warning = Utils.findRequiredViewAsType(source, R.id.img_warning, "field 'mImg_warning'", ImageView.class);
    target.mTv_people = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'mTv_people'", TextView.class);
    target.mLIn_warning = Utils.findRequiredViewAsType(source, R.id.lin_warning, "field 'mLIn_warning'", LinearLayout.class);
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_more, "method 'onClick'");
    viewLinMore = view;
    // Debouncing drops a click that follows too soon after another, so a quick double tap opens
    // the menu once.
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
    DeviceSensingInfoActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImg_icon = null;
    target.mTv_status = null;
    target.mTv_warning = null;
    target.mTv_electricity = null;
    target.mImg_status = null;
    target.mImg_warning = null;
    target.mTv_people = null;
    target.mLIn_warning = null;
    target.mTv_title = null;

    viewLinMore.setOnClickListener(null);
    viewLinMore = null;
  }
}
