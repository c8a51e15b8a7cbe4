/*
 * Connects the curtain panel's layout to its fields. The constructor looks up each view by id,
 * casts it to the field's type and assigns it, then routes clicks on lin_more to the activity's
 * onClick through a debouncing listener. unbind reverses this by clearing the target, each bound
 * field and the click listener, and it may run only once.
 */
package com.zensavex.mvp.fragment.index.acitiviy;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavex.R;

public class CurtainControlPanelActivity_ViewBinding implements Unbinder {
  private CurtainControlPanelActivity target;

  /**
   * Kept so unbind can remove the click listener installed on it.
   */
  private View linMoreView;

  @UiThread
  public CurtainControlPanelActivity_ViewBinding(CurtainControlPanelActivity target) {
    // Without a separate root view, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CurtainControlPanelActivity_ViewBinding(final CurtainControlPanelActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails, naming the quoted field, when the id is missing or the view
    // has another type, so the layout and the field types must match.
    target.mLin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'mLin_back'", LinearLayout.class);
    target.mImg_icon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'mImg_icon'", ImageView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'mSeekBar'", SeekBar.class);
    target.mRg_switch = Utils.findRequiredViewAsType(source, R.id.rg_switch, "field 'mRg_switch'", RadioGroup.class);
    target.mRadio_seated = Utils.findRequiredViewAsType(source, R.id.radio_seated, "field 'mRadio_seated'", RadioButton.class);
    target.mRadio_half = Utils.findRequiredViewAsType(source, R.id.radio_half, "field 'mRadio_half'", RadioButton.class);
    target.mRadio_fully = Utils.findRequiredViewAsType(source, R.id.radio_fully, "field 'mRadio_fully'", RadioButton.class);
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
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
    CurtainControlPanelActivity target = this.target;
    // A second unbind throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLin_back = null;
    target.mImg_icon = null;
    target.mSeekBar = null;
    target.mRg_switch = null;
    target.mRadio_seated = null;
    target.mRadio_half = null;
    target.mRadio_fully = null;
    target.mTv_title = null;

    // Removing the listener drops its reference to the activity, so a kept view no longer calls
    // into a finished screen.
    linMoreView.setOnClickListener(null);
    linMoreView = null;
  }
}
