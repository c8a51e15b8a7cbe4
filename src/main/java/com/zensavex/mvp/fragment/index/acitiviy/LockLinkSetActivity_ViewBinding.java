/*
 * Wires a LockLinkSetActivity to its layout. The constructor looks up the RecyclerView into
 * mRv_list and hooks the lin_ensure view to target.onClick through ButterKnife's debounced
 * listener. unbind reverses both and may run only once.
 */
package com.zensavex.mvp.fragment.index.acitiviy;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavex.R;

public class LockLinkSetActivity_ViewBinding implements Unbinder {
  private LockLinkSetActivity target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View viewLinEnsure;

  @UiThread
  public LockLinkSetActivity_ViewBinding(LockLinkSetActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockLinkSetActivity_ViewBinding(final LockLinkSetActivity target, View source) {
    this.target = target;

    View view;
    target.mRv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRv_list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.lin_ensure, "method 'onClick'");
    viewLinEnsure = view;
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
    LockLinkSetActivity target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv_list = null;

    viewLinEnsure.setOnClickListener(null);
    viewLinEnsure = null;
  }
}
