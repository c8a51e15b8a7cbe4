/*
 * Binds DimmingLightControlPanelActivity's ButterKnife fields and click handlers. The constructor
 * looks each view up by id under a source view, which defaults to the window's decor view, and
 * assigns it to the activity's package-visible fields. Utils.findRequiredView fails if an id is
 * absent. The back and more views get debouncing listeners that forward to the activity's onClick.
 * unbind reverses all of this and may run only once.
 */
package com.zensavex.mvp.fragment.index.acitiviy;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavex.R;

public class DimmingLightControlPanelActivity_ViewBinding implements Unbinder {
  private DimmingLightControlPanelActivity target;

  /**
   * Kept so that unbind can detach the click listener. The same applies to linMoreView.
   */
  private View linBackView;

  private View linMoreView;

  @UiThread
  public DimmingLightControlPanelActivity_ViewBinding(DimmingLightControlPanelActivity target) {
    // Binds against the whole window, so the layout must already be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DimmingLightControlPanelActivity_ViewBinding(final DimmingLightControlPanelActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lin_back, "field 'mLin_back' and method 'onClick'");
    target.mLin_back = Utils.castView(view, R.id.lin_back, "field 'mLin_back'", LinearLayout.class);
    linBackView = view;
    // The debouncing listener drops rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mSeekbar_light = Utils.findRequiredViewAsType(source, R.id.seekbar_light, "field 'mSeekbar_light'", SeekBar.class);
    target.mSeekbar_hot = Utils.findRequiredViewAsType(source, R.id.seekbar_hot, "field 'mSeekbar_hot'", SeekBar.class);
    target.mTv_brightness = Utils.findRequiredViewAsType(source, R.id.tv_brightness, "field 'mTv_brightness'", TextView.class);
    target.mTv_color_temperature = Utils.findRequiredViewAsType(source, R.id.tv_color_temperature, "field 'mTv_color_temperature'", TextView.class);
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    // The more view has only a click handler and no field, so it is looked up without a cast.
    view = Utils.findRequiredView(source, R.id.lin_more, "method 'onClick'");
    linMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DimmingLightControlPanelActivity target = this.target;
    // The target is cleared first, so a second unbind finds null and throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLin_back = null;
    target.mSeekbar_light = null;
    target.mSeekbar_hot = null;
    target.mTv_brightness = null;
    target.mTv_color_temperature = null;
    target.mTv_title = null;

    linBackView.setOnClickListener(null);
    linBackView = null;
    linMoreView.setOnClickListener(null);
    linMoreView = null;
  }
}
