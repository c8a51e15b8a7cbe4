/*
 * Connects AreaDeviceManageActivity to its layout. The constructor finds the list and title views
 * by id, stores them in the activity's fields, and routes debounced taps on lin_save to onClick;
 * unbind clears all of this again. The one-argument form searches the window's decor view, so the
 * content view must be set first.
 */
package com.zensavex.mvp.fragment.area.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavex.R;

public class AreaDeviceManageActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a second call throws IllegalStateException.
   */
  private AreaDeviceManageActivity target;

  private View viewLinSave;

  @UiThread
  public AreaDeviceManageActivity_ViewBinding(AreaDeviceManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AreaDeviceManageActivity_ViewBinding(final AreaDeviceManageActivity target, View source) {
    this.target = target;

    View view;
    target.mRv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRv_list'", RecyclerView.class);
    target.mTv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTv_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_save, "method 'onClick'");
    viewLinSave = view;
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
    AreaDeviceManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv_list = null;
    target.mTv_name = null;

    // Removing the listener stops the saved view from calling into the activity once bindings are
    // cleared.
    viewLinSave.setOnClickListener(null);
    viewLinSave = null;
  }
}
