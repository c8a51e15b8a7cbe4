/*
 * Binds the list screen's RecyclerView and refresh-layout fields, routes the add button's clicks
 * to onClick, and reverses both in unbind.
 */
package com.zensavex.mvp.activity.gateway;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zensavex.R;

public class EquipmentListActivity_ViewBinding implements Unbinder {
  private EquipmentListActivity target;

  private View viewFabAdd;

  @UiThread
  public EquipmentListActivity_ViewBinding(EquipmentListActivity target) {
    // The one-argument form looks views up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EquipmentListActivity_ViewBinding(final EquipmentListActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type. The quoted
    // text names the field in the error.
    target.mRv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRv_list'", RecyclerView.class);
    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.fab_add, "method 'onClick'");
    viewFabAdd = view;
    // Debouncing ignores quick repeat taps, so a double tap does not open the add screen twice.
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
    EquipmentListActivity target = this.target;
    // Unbinding twice throws. target is cleared first, then the fields and the listener are
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv_list = null;
    target.mSmartRefresh = null;

    // Clearing the listener drops the reference to the activity that it holds through target.
    viewFabAdd.setOnClickListener(null);
    viewFabAdd = null;
  }
}
