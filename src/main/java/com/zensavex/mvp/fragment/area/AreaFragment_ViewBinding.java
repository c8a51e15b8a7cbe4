/*
 * Binds AreaFragment's list and refresh layout from the given root view and sends taps on lin_edit
 * to its onClick. The constructor must run before the fragment uses those fields. unbind clears
 * them and the listener, and a second unbind throws IllegalStateException.
 */
package com.zensavex.mvp.fragment.area;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zensavex.R;

public class AreaFragment_ViewBinding implements Unbinder {
  private AreaFragment target;

  private View linEditView;

  @UiThread
  public AreaFragment_ViewBinding(final AreaFragment target, View source) {
    this.target = target;

    View view;
    target.mRv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRv_list'", RecyclerView.class);
    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.lin_edit, "method 'onClick'");
    linEditView = view;
    // DebouncingOnClickListener drops rapid repeat taps before forwarding to onClick.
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
    AreaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so any later unbind call fails fast at the check above.
    this.target = null;

    target.mRv_list = null;
    target.mSmartRefresh = null;

    linEditView.setOnClickListener(null);
    linEditView = null;
  }
}
