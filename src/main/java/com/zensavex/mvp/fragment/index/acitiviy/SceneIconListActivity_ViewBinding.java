/*
 * Connects SceneIconListActivity to its layout by looking up rv_list and storing it in mRv_list.
 * unbind clears that field and throws if it is called a second time.
 */
package com.zensavex.mvp.fragment.index.acitiviy;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensavex.R;

public class SceneIconListActivity_ViewBinding implements Unbinder {
  private SceneIconListActivity target;

  @UiThread
  public SceneIconListActivity_ViewBinding(SceneIconListActivity target) {
    // Binds against the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SceneIconListActivity_ViewBinding(SceneIconListActivity target, View source) {
    this.target = target;

    target.mRv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRv_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SceneIconListActivity target = this.target;
    // target is nulled on the first unbind, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv_list = null;
  }
}
