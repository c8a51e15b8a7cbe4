/*
 * Binds the room screen's title, device list and refresh layout from a source view into the
 * activity. Taps on the back area and the right-hand title button go to the activity's onClick,
 * which tells them apart by view id. The one-argument constructor uses the window's decor view as
 * the source. unbind clears the fields, detaches both listeners, and throws if it is called twice.
 */
package com.zensavex.main.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zensavex.R;

public class RoomDeviceActivity_ViewBinding implements Unbinder {
  private RoomDeviceActivity target;

  /**
   * Both click views are held only so that unbind can remove their listeners.
   */
  private View layoutLeftView;

  private View tvRightView;

  public RoomDeviceActivity_ViewBinding(RoomDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RoomDeviceActivity_ViewBinding(final RoomDeviceActivity target, View source) {
    this.target = target;

    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    target.mRv_room_device = Utils.findRequiredViewAsType(source, R.id.rv_room_device, "field 'mRv_room_device'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    View view;
    // The description names only the method because this view is bound for clicks, not to a field.
    // A missing view makes the lookup throw.
    view = Utils.findRequiredView(source, R.id.layout_left, "method 'onClick'");
    layoutLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onClick'");
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RoomDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv_title = null;
    target.mRv_room_device = null;
    target.smartRefreshLayout = null;

    layoutLeftView.setOnClickListener(null);
    layoutLeftView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
