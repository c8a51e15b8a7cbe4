/*
 * Butter Knife binder that fills the activity's list field from its layout and clears it on
 * unbind.
 */
package com.zensavex.main.smart.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensavex.R;

public class SocketPanelActivity_ViewBinding implements Unbinder {
  private SocketPanelActivity target;

  public SocketPanelActivity_ViewBinding(SocketPanelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SocketPanelActivity_ViewBinding(SocketPanelActivity target, View source) {
    this.target = target;

    // Throws if rvList is missing or is not a RecyclerView, and the message names the field.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SocketPanelActivity target = this.target;
    // Unbinding twice throws, since the target is cleared after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
