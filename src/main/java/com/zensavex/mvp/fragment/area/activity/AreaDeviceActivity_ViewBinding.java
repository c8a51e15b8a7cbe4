/*
 * Connects AreaDeviceActivity to its layout. The constructor looks up each annotated view by id,
 * stores it in the activity's fields, and attaches click listeners that forward to the activity's
 * onClick; unbind undoes all of this. The one-argument constructor searches the window's decor
 * view, so it must run after the content view is set.
 */
package com.zensavex.mvp.fragment.area.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavex.R;

public class AreaDeviceActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call throws.
   */
  private AreaDeviceActivity target;

  private View viewLinAdd;

  private View viewLinRegionname;

  private View viewLinEdit;

  @UiThread
  public AreaDeviceActivity_ViewBinding(AreaDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AreaDeviceActivity_ViewBinding(final AreaDeviceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is of another
    // type; the quoted text names the field in that error.
    target.mRv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRv_list'", RecyclerView.class);
    target.mTv_areaname = Utils.findRequiredViewAsType(source, R.id.tv_areaname, "field 'mTv_areaname'", TextView.class);
    target.mImg_region_bg = Utils.findRequiredViewAsType(source, R.id.img_region_bg, "field 'mImg_region_bg'", ImageView.class);
    target.mTv_device_num = Utils.findRequiredViewAsType(source, R.id.tv_device_num, "field 'mTv_device_num'", TextView.class);
    // lin_regionname is stored in a field and also gets a listener, while lin_edit and lin_add get
    // only listeners.
    view = Utils.findRequiredView(source, R.id.lin_regionname, "field 'mLin_regionname' and method 'onClick'");
    target.mLin_regionname = Utils.castView(view, R.id.lin_regionname, "field 'mLin_regionname'", LinearLayout.class);
    viewLinRegionname = view;
    // DebouncingOnClickListener drops taps that follow each other in quick succession, so a double
    // tap starts one screen rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_edit, "method 'onClick'");
    viewLinEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_add, "method 'onClick'");
    viewLinAdd = view;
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
    AreaDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv_list = null;
    target.mTv_areaname = null;
    target.mImg_region_bg = null;
    target.mTv_device_num = null;
    target.mLin_regionname = null;

    // The listeners are removed from the kept views so they stop calling into the activity after
    // unbind.
    viewLinRegionname.setOnClickListener(null);
    viewLinRegionname = null;
    viewLinEdit.setOnClickListener(null);
    viewLinEdit = null;
    viewLinAdd.setOnClickListener(null);
    viewLinAdd = null;
  }
}
