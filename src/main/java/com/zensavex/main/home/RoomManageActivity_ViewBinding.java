/*
 * Connects RoomManageActivity's views and clicks. The constructor finds each required view under
 * the source view and stores it in the activity's fields. It routes clicks on the manage label,
 * the add button and the back layout to the activity's onClick through debouncing listeners.
 * unbind undoes this once, clearing those fields and listeners; a second call throws.
 */
package com.zensavex.main.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zensavex.R;

public class RoomManageActivity_ViewBinding implements Unbinder {
  private RoomManageActivity target;

  /**
   * Kept only so that unbind can remove their click listeners.
   */
  private View tvRoomManageView;

  private View tvRoomAddView;

  private View layoutLeftView;

  @UiThread
  public RoomManageActivity_ViewBinding(RoomManageActivity target) {
    // Uses the window's decor view as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoomManageActivity_ViewBinding(final RoomManageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from the layout. The description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_room_manage, "field 'mTv_room_manage' and method 'onClick'");
    target.mTv_room_manage = Utils.castView(view, R.id.tv_room_manage, "field 'mTv_room_manage'", TextView.class);
    tvRoomManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRv_room_manage = Utils.findRequiredViewAsType(source, R.id.rv_room_manage, "field 'mRv_room_manage'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_room_add, "field 'mTv_room_add' and method 'onClick'");
    target.mTv_room_add = Utils.castView(view, R.id.tv_room_add, "field 'mTv_room_add'", TextView.class);
    tvRoomAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // layout_left gets a click listener but no field in the activity.
    view = Utils.findRequiredView(source, R.id.layout_left, "method 'onClick'");
    layoutLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomManageActivity target = this.target;
    // Guards against a second unbind after the target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv_room_manage = null;
    target.mRv_room_manage = null;
    target.mTv_room_add = null;
    target.smartRefreshLayout = null;

    tvRoomManageView.setOnClickListener(null);
    tvRoomManageView = null;
    tvRoomAddView.setOnClickListener(null);
    tvRoomAddView = null;
    layoutLeftView.setOnClickListener(null);
    layoutLeftView = null;
  }
}
