/*
 * Butter Knife binder that fills the activity's two view fields from its layout and nulls them on
 * unbind.
 */
package com.zensavex.main.smart.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zensavex.R;

public class SelectDeviceListActivity_ViewBinding implements Unbinder {
  private SelectDeviceListActivity target;

  public SelectDeviceListActivity_ViewBinding(SelectDeviceListActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public SelectDeviceListActivity_ViewBinding(SelectDeviceListActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws here, and the message names the field.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SelectDeviceListActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.smartRefresh = null;
  }
}
