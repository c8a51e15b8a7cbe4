/*
 * Binds the add-device screen's refresh layout and device list from a source view into the
 * activity's fields. The one-argument constructor uses the window's decor view as that source.
 * unbind clears both fields and may run only once.
 */
package com.zensavex.main.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zensavex.R;

public class RoomAddDeviceActivity_ViewBinding implements Unbinder {
  private RoomAddDeviceActivity target;

  public RoomAddDeviceActivity_ViewBinding(RoomAddDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RoomAddDeviceActivity_ViewBinding(RoomAddDeviceActivity target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or is of a different type.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mRv_room_add_device = Utils.findRequiredViewAsType(source, R.id.rv_room_add_device, "field 'mRv_room_add_device'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RoomAddDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.mRv_room_add_device = null;
  }
}
