/*
 * Wires UnbindGatewayActivity to its layout with ButterKnife. The constructor looks up the two
 * check icons and stores them in the activity's fields, then hooks the two rows and the submit
 * button to the activity's single onClick. It keeps each clicked view so that unbind can detach
 * its listener later. unbind reverses all of this and must be called at most once.
 */
package com.zensavex.mvp.fragment.index.acitiviy;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavex.R;

public class UnbindGatewayActivity_ViewBinding implements Unbinder {
  private UnbindGatewayActivity target;

  private View linOneView;
  private View linTwoView;
  private View tvSubmitView;

  @UiThread
  public UnbindGatewayActivity_ViewBinding(UnbindGatewayActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnbindGatewayActivity_ViewBinding(final UnbindGatewayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is of another type, so the
    // layout must hold all five ids used here.
    target.mImg_one = Utils.findRequiredViewAsType(source, R.id.img_one, "field 'mImg_one'", ImageView.class);
    target.mImg_two = Utils.findRequiredViewAsType(source, R.id.img_two, "field 'mImg_two'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lin_one, "method 'onClick'");
    linOneView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding to onClick, which
    // tells the three views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_two, "method 'onClick'");
    linTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    tvSubmitView = view;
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
    UnbindGatewayActivity target = this.target;
    // A second call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImg_one = null;
    target.mImg_two = null;

    linOneView.setOnClickListener(null);
    linOneView = null;
    linTwoView.setOnClickListener(null);
    linTwoView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
