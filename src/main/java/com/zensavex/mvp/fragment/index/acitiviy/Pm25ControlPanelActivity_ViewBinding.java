/*
 * Binds the views of Pm25ControlPanelActivity by id and routes taps on the lin_more and lin_back
 * containers to its onClick. The constructor fills the activity's fields, and unbind clears them
 * again and detaches the listeners.
 */
package com.zensavex.mvp.fragment.index.acitiviy;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavex.R;

public class Pm25ControlPanelActivity_ViewBinding implements Unbinder {
  private Pm25ControlPanelActivity target;

  private View viewLinMore;

  private View viewLinBack;

  @UiThread
  public Pm25ControlPanelActivity_ViewBinding(Pm25ControlPanelActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Pm25ControlPanelActivity_ViewBinding(final Pm25ControlPanelActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has the wrong type; the quoted text
    // names the field in that error.
    target.mImg_icon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'mImg_icon'", ImageView.class);
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    target.mTv_electricity = Utils.findRequiredViewAsType(source, R.id.tv_electricity, "field 'mTv_electricity'", TextView.class);
    target.mTv_airquality = Utils.findRequiredViewAsType(source, R.id.tv_airquality, "field 'mTv_airquality'", TextView.class);
    target.mTv_pm25 = Utils.findRequiredViewAsType(source, R.id.tv_pm25, "field 'mTv_pm25'", TextView.class);
    target.mTv_temperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'mTv_temperature'", TextView.class);
    target.mTv_humidity = Utils.findRequiredViewAsType(source, R.id.tv_humidity, "field 'mTv_humidity'", TextView.class);
    // The two clickable views are kept in fields so unbind can remove their listeners later.
    view = Utils.findRequiredView(source, R.id.lin_more, "method 'onClick'");
    viewLinMore = view;
    // DebouncingOnClickListener collapses rapid repeated taps, so onClick is not run twice by one
    // quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_back, "method 'onClick'");
    viewLinBack = view;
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
    Pm25ControlPanelActivity target = this.target;
    // Bindings can be cleared only once; a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImg_icon = null;
    target.mTv_title = null;
    target.mTv_electricity = null;
    target.mTv_airquality = null;
    target.mTv_pm25 = null;
    target.mTv_temperature = null;
    target.mTv_humidity = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the activity after unbinding.
    viewLinMore.setOnClickListener(null);
    viewLinMore = null;
    viewLinBack.setOnClickListener(null);
    viewLinBack = null;
  }
}
