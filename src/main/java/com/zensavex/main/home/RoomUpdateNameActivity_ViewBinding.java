/*
 * Connects RoomUpdateNameActivity's title and name fields from the source view. It routes clicks
 * on the back layout and the submit view to the activity's onClick through debouncing listeners.
 * unbind clears those fields and listeners once and throws if called again.
 */
package com.zensavex.main.home;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavex.R;

public class RoomUpdateNameActivity_ViewBinding implements Unbinder {
  private RoomUpdateNameActivity target;

  /**
   * Kept only so that unbind can detach their click listeners.
   */
  private View layoutLeftView;

  private View tvRightView;

  @UiThread
  public RoomUpdateNameActivity_ViewBinding(RoomUpdateNameActivity target) {
    // Uses the window's decor view as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoomUpdateNameActivity_ViewBinding(final RoomUpdateNameActivity target, View source) {
    this.target = target;

    View view;
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    target.mEt_room_name = Utils.findRequiredViewAsType(source, R.id.et_room_name, "field 'mEt_room_name'", EditText.class);
    view = Utils.findRequiredView(source, R.id.layout_left, "method 'onClick'");
    layoutLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tv_right has no field in the activity; only its click is bound.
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
  @CallSuper
  public void unbind() {
    RoomUpdateNameActivity target = this.target;
    // Guards against a second unbind after the target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv_title = null;
    target.mEt_room_name = null;

    layoutLeftView.setOnClickListener(null);
    layoutLeftView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
