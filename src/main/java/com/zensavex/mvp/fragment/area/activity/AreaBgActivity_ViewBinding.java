/*
 * Finds AreaBgActivity's rv_list in the source view, which by default is the window's decor view,
 * and stores it in the activity's field. unbind nulls the field, and a second unbind throws
 * IllegalStateException.
 */
package com.zensavex.mvp.fragment.area.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensavex.R;

public class AreaBgActivity_ViewBinding implements Unbinder {
  private AreaBgActivity target;

  @UiThread
  public AreaBgActivity_ViewBinding(AreaBgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AreaBgActivity_ViewBinding(AreaBgActivity target, View source) {
    this.target = target;

    target.mRv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRv_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AreaBgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv_list = null;
  }
}
