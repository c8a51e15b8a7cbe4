/*
 * Binds the region picker's RecyclerView into AreaListActivity.mRv_list and clears it again on
 * unbind. The list is the only view this screen binds, and it has no click handlers.
 */
package com.zensavex.mvp.fragment.index.acitiviy;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensavex.R;

public class AreaListActivity_ViewBinding implements Unbinder {
  private AreaListActivity target;

  @UiThread
  public AreaListActivity_ViewBinding(AreaListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AreaListActivity_ViewBinding(AreaListActivity target, View source) {
    this.target = target;

    // This throws if rv_list is absent or is not a RecyclerView.
    target.mRv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRv_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AreaListActivity target = this.target;
    // A second unbind throws, because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv_list = null;
  }
}
