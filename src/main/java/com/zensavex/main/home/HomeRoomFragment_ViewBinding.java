/*
 * Connects HomeRoomFragment's room list and refresh layout fields to views under a given root
 * view, with no click bindings. unbind clears both fields. A missing id or a mistyped view makes
 * the constructor fail.
 */
package com.zensavex.main.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zensavex.R;

public class HomeRoomFragment_ViewBinding implements Unbinder {
  private HomeRoomFragment target;

  public HomeRoomFragment_ViewBinding(HomeRoomFragment target, View source) {
    this.target = target;

    target.mRv_room = Utils.findRequiredViewAsType(source, R.id.rv_room, "field 'mRv_room'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HomeRoomFragment target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv_room = null;
    target.smartRefreshLayout = null;
  }
}
