/*
 * Binds FamilyListActivity's list and refresh-layout fields and routes taps on the add row to its
 * onClick, keeping that row so unbind can detach the listener. unbind nulls the fields and the
 * listener, and a second call throws.
 */
package com.zensavex.mvp.fragment.me.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zensavex.R;

public class FamilyListActivity_ViewBinding implements Unbinder {
  private FamilyListActivity target;

  private View viewLinAdd;

  @UiThread
  public FamilyListActivity_ViewBinding(FamilyListActivity target) {
    // Searches the whole window decor view, so the activity's layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyListActivity_ViewBinding(final FamilyListActivity target, View source) {
    this.target = target;

    View view;
    target.mRv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRv_list'", RecyclerView.class);
    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.lin_add, "method 'onClick'");
    viewLinAdd = view;
    // Taps pass through a debouncing listener, which filters rapid repeats before they reach
    // onClick.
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
    FamilyListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv_list = null;
    target.mSmartRefresh = null;

    // Detaching the listener removes the row's reference to the released activity.
    viewLinAdd.setOnClickListener(null);
    viewLinAdd = null;
  }
}
