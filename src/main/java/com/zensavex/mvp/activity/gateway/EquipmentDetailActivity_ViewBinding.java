/*
 * Binds the detail screen's single switch field to its view and clears it in unbind.
 */
package com.zensavex.mvp.activity.gateway;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensavex.R;

public class EquipmentDetailActivity_ViewBinding implements Unbinder {
  private EquipmentDetailActivity target;

  @UiThread
  public EquipmentDetailActivity_ViewBinding(EquipmentDetailActivity target) {
    // Uses the window's decor view as the root for the lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EquipmentDetailActivity_ViewBinding(EquipmentDetailActivity target, View source) {
    this.target = target;

    // Throws if sw_test is absent from the layout or is not a Switch.
    target.mSw_test = Utils.findRequiredViewAsType(source, R.id.sw_test, "field 'mSw_test'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EquipmentDetailActivity target = this.target;
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSw_test = null;
  }
}
