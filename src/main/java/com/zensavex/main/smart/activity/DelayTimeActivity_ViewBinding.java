/*
 * Binds only the delay-time list from the layout into DelayTimeActivity; no listeners are set, so
 * unbind just nulls that field and throws if called a second time.
 */
package com.zensavex.main.smart.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensavex.R;

public class DelayTimeActivity_ViewBinding implements Unbinder {
  private DelayTimeActivity target;

  public DelayTimeActivity_ViewBinding(DelayTimeActivity target) {
    // Takes the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DelayTimeActivity_ViewBinding(DelayTimeActivity target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DelayTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
