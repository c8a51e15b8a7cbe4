/*
 * Routes taps on SwitchUnBindAndNetActivity's tv_next view to its onClick through a debounced
 * listener and removes that listener in unbind. No fields are filled, since the activity declares
 * no bound views. The second unbind call throws IllegalStateException because the target is
 * cleared on the first.
 */
package com.zensavex.mvp.fragment.index.acitiviy;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavex.R;

public class SwitchUnBindAndNetActivity_ViewBinding implements Unbinder {
  private SwitchUnBindAndNetActivity target;

  /**
   * Kept only so unbind can remove the click listener it installed.
   */
  private View viewTvNext;

  @UiThread
  public SwitchUnBindAndNetActivity_ViewBinding(SwitchUnBindAndNetActivity target) {
    // Uses the window's decor view as root, so construct only after the layout is set or the
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SwitchUnBindAndNetActivity_ViewBinding(final SwitchUnBindAndNetActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onClick'");
    viewTvNext = view;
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
    SwitchUnBindAndNetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Detaching the listener releases the reference from the view back to the activity.
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
  }
}
