/*
 * Connects a GatewayDetailActivity to its layout. It finds the device-count and title text views,
 * stores them in the activity's fields, and gives the back, more, add-device and device views
 * debounced click listeners that all call the activity's single onClick. unbind undoes this by
 * clearing those fields and listeners, and it can only succeed once per binding.
 */
package com.zensavex.mvp.fragment.index.acitiviy;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavex.R;

public class GatewayDetailActivity_ViewBinding implements Unbinder {
  private GatewayDetailActivity target;

  private View viewLinBack;

  private View viewLinMore;

  private View viewTvAddDevice;

  private View viewTvDevice;

  @UiThread
  public GatewayDetailActivity_ViewBinding(GatewayDetailActivity target) {
    // With no explicit root, the window's decor view is used, so every id is searched across the
    // activity's whole view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GatewayDetailActivity_ViewBinding(final GatewayDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a TextView; the quoted
    // text names the field in that error message.
    target.mTv_devicecount = Utils.findRequiredViewAsType(source, R.id.tv_devicecount, "field 'mTv_devicecount'", TextView.class);
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_back, "method 'onClick'");
    // The view is kept only so that unbind can detach its listener later.
    viewLinBack = view;
    // The debouncing listener ignores repeated taps that arrive before it re-enables itself, so a
    // fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four clickable views go to the same onClick, which must tell them apart by view id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_more, "method 'onClick'");
    viewLinMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_device, "method 'onClick'");
    viewTvAddDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_device, "method 'onClick'");
    viewTvDevice = view;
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
    GatewayDetailActivity target = this.target;
    // After the first unbind, target is null, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv_devicecount = null;
    target.mTv_title = null;

    // Clearing the listeners drops the anonymous classes that captured the activity, so the views
    // no longer keep it reachable.
    viewLinBack.setOnClickListener(null);
    viewLinBack = null;
    viewLinMore.setOnClickListener(null);
    viewLinMore = null;
    viewTvAddDevice.setOnClickListener(null);
    viewTvAddDevice = null;
    viewTvDevice.setOnClickListener(null);
    viewTvDevice = null;
  }
}
