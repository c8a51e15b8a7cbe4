/*
 * Binds the popup's preview and grid fields by id from a source view, and unbind sets them back to
 * null. The one-argument constructor uses the popup itself as the source.
 */
package com.zensavex.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensavex.R;

public class SelectSceneIconPop_ViewBinding implements Unbinder {
  private SelectSceneIconPop target;

  @UiThread
  public SelectSceneIconPop_ViewBinding(SelectSceneIconPop target) {
    this(target, target);
  }

  @UiThread
  public SelectSceneIconPop_ViewBinding(SelectSceneIconPop target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has another type.
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectSceneIconPop target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIcon = null;
    target.rvList = null;
  }
}
