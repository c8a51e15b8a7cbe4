/*
 * Binds CurtainPanelActivity's mode list, seek bar, delay label and progress label from the
 * layout, and makes the delay label call onViewClicked() through a debouncing listener. unbind
 * clears those four fields and the listener, and throws if the binding was already cleared.
 */
package com.zensavex.main.smart.activity;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavex.R;

public class CurtainPanelActivity_ViewBinding implements Unbinder {
  private CurtainPanelActivity target;

  /**
   * Kept so unbind can remove the click listener after the activity's tvTime field has been
   * nulled.
   */
  private View tvTimeView;

  public CurtainPanelActivity_ViewBinding(CurtainPanelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CurtainPanelActivity_ViewBinding(final CurtainPanelActivity target, View source) {
    this.target = target;

    View view;
    target.rvMode = Utils.findRequiredViewAsType(source, R.id.rv_mode, "field 'rvMode'", RecyclerView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    tvTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The target method takes no arguments, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
  }

  @Override
  public void unbind() {
    CurtainPanelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMode = null;
    target.seekBar = null;
    target.tvTime = null;
    target.tvProgress = null;

    tvTimeView.setOnClickListener(null);
    tvTimeView = null;
  }
}
