/*
 * Connects a GatewayManageActivity to its layout. It assigns the swipe list and empty-state layout
 * into the activity's fields and routes taps on the add view to onClick through a debounced
 * listener. unbind nulls those fields, removes the listener, and throws if called a second time.
 */
package com.zensavex.mvp.fragment.index.acitiviy;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavex.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class GatewayManageActivity_ViewBinding implements Unbinder {
  private GatewayManageActivity target;

  private View viewLinAdd;

  @UiThread
  public GatewayManageActivity_ViewBinding(GatewayManageActivity target) {
    // The window's decor view is used as the root, so the ids are searched across the activity's
    // whole hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GatewayManageActivity_ViewBinding(final GatewayManageActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not of the expected class; the quoted text names
    // the field in the error.
    target.mRv_swipe_list = Utils.findRequiredViewAsType(source, R.id.rv_swipe_list, "field 'mRv_swipe_list'", SwipeRecyclerView.class);
    target.mLin_empty = Utils.findRequiredViewAsType(source, R.id.lin_empty, "field 'mLin_empty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lin_add, "method 'onClick'");
    // Kept only so that unbind can later remove the listener from this view.
    viewLinAdd = view;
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
    GatewayManageActivity target = this.target;
    // A null target means unbind already ran, so a repeat call fails instead of touching the
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv_swipe_list = null;
    target.mLin_empty = null;

    viewLinAdd.setOnClickListener(null);
    viewLinAdd = null;
  }
}
