/*
 * Binds MyAccountTabFragment's views from a given root view. The constructor assigns twelve view
 * fields on the fragment and attaches debouncing click listeners that call onViewClicked on five
 * of them. It keeps its own references to those five so unbind can detach their listeners after
 * nulling every field. unbind throws if called twice.
 */
package com.zensavex.main.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavex.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyAccountTabFragment_ViewBinding implements Unbinder {
  private MyAccountTabFragment target;

  private View layoutHeadView;

  private View tvMessageView;

  private View tvDeviceShareView;

  private View tvCusMobileView;

  private View tvAboutView;

  /**
   * Only this two-argument constructor exists, so the caller passes the root to search; every
   * listed id must exist under it or the lookup throws.
   */
  public MyAccountTabFragment_ViewBinding(final MyAccountTabFragment target, View source) {
    this.target = target;

    View view;
    // Display-only fields use the typed lookup, which finds and casts in one step and fails with
    // the field name if the id is missing or the type differs.
    target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);
    target.my = Utils.findRequiredViewAsType(source, R.id.my, "field 'my'", TextView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", CircleImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    // Click targets are found once as View, so the same instance can be cast for the field and
    // also kept for unbind.
    view = Utils.findRequiredView(source, R.id.layout_head, "field 'layoutHead' and method 'onViewClicked'");
    target.layoutHead = Utils.castView(view, R.id.layout_head, "field 'layoutHead'", ConstraintLayout.class);
    layoutHeadView = view;
    // Each listener holds the final target, so the fragment stays reachable from these views until
    // unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_message, "field 'tvMessage' and method 'onViewClicked'");
    target.tvMessage = Utils.castView(view, R.id.tv_message, "field 'tvMessage'", TextView.class);
    tvMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_device_share, "field 'tvDeviceShare' and method 'onViewClicked'");
    target.tvDeviceShare = Utils.castView(view, R.id.tv_device_share, "field 'tvDeviceShare'", TextView.class);
    tvDeviceShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvKefu = Utils.findRequiredViewAsType(source, R.id.tv_kefu, "field 'tvKefu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cus_mobile, "field 'tvCusMobile' and method 'onViewClicked'");
    target.tvCusMobile = Utils.castView(view, R.id.tv_cus_mobile, "field 'tvCusMobile'", TextView.class);
    tvCusMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutTel = Utils.findRequiredViewAsType(source, R.id.layout_tel, "field 'layoutTel'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_about, "field 'tvAbout' and method 'onViewClicked'");
    target.tvAbout = Utils.castView(view, R.id.tv_about, "field 'tvAbout'", TextView.class);
    tvAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyAccountTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a second unbind fails fast at the check instead of touching views that are
    // already released.
    this.target = null;

    // Drops the fragment's references to the old view tree, so any later use of these fields sees
    // null.
    target.imgBg = null;
    target.my = null;
    target.imgHead = null;
    target.tvNickname = null;
    target.tvMobile = null;
    target.layoutHead = null;
    target.tvMessage = null;
    target.tvDeviceShare = null;
    target.tvKefu = null;
    target.tvCusMobile = null;
    target.layoutTel = null;
    target.tvAbout = null;

    // Listener removal goes through the views stored here, because the fragment's fields are
    // already null at this point.
    layoutHeadView.setOnClickListener(null);
    layoutHeadView = null;
    tvMessageView.setOnClickListener(null);
    tvMessageView = null;
    tvDeviceShareView.setOnClickListener(null);
    tvDeviceShareView = null;
    tvCusMobileView.setOnClickListener(null);
    tvCusMobileView = null;
    tvAboutView.setOnClickListener(null);
    tvAboutView = null;
  }
}
