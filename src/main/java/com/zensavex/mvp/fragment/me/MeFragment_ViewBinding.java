/*
 * Binds MeFragment's three header views and ten clickable rows from the fragment's root view. Each
 * row gets a debouncing listener that forwards to the fragment's single onClick. Its view is kept
 * in a field so that unbind can detach the listener later. unbind clears the fragment's fields and
 * every kept view, and a second call throws.
 */
package com.zensavex.mvp.fragment.me;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavex.R;

public class MeFragment_ViewBinding implements Unbinder {
  private MeFragment target;

  private View linMyhomeView;
  private View tvSetView;
  private View linMyQuestionView;
  private View linInfoView;
  private View linSceneView;
  private View linDeviceView;
  private View linMessageView;
  private View linMyAutomationView;
  private View linMyforumView;
  private View linTelView;

  /**
   * Only the two-argument form exists here: the fragment passes its own inflated root as the
   * source, rather than a window's decor view.
   */
  @UiThread
  public MeFragment_ViewBinding(MeFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from fragment_me or the view has another
    // type, so layout changes must keep these ids.
    target.mImg_avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImg_avatar'", ImageView.class);
    target.mTv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTv_nickname'", TextView.class);
    target.mTv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mTv_mobile'", TextView.class);
    // The order of these ten blocks does not matter: each one is independent, and all of them
    // route to the same onClick, which chooses by id.
    view = Utils.findRequiredView(source, R.id.lin_myhome, "method 'onClick'");
    linMyhomeView = view;
    // DebouncingOnClickListener filters rapid repeat taps before calling doClick, which hands the
    // tapped view to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set, "method 'onClick'");
    tvSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_my_question, "method 'onClick'");
    linMyQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_info, "method 'onClick'");
    linInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_scene, "method 'onClick'");
    linSceneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_device, "method 'onClick'");
    linDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_message, "method 'onClick'");
    linMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_my_automation, "method 'onClick'");
    linMyAutomationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_myforum, "method 'onClick'");
    linMyforumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_tel, "method 'onClick'");
    linTelView = view;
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
    MeFragment target = this.target;
    // target doubles as the bound flag: non-null means bound, so a repeat call fails here before
    // it reaches the view fields already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fragment's view fields to null lets the views be released while the fragment
    // object itself lives on.
    target.mImg_avatar = null;
    target.mTv_nickname = null;
    target.mTv_mobile = null;

    // Removing each listener drops the anonymous listener's reference back to the fragment; the
    // kept view is then released.
    linMyhomeView.setOnClickListener(null);
    linMyhomeView = null;
    tvSetView.setOnClickListener(null);
    tvSetView = null;
    linMyQuestionView.setOnClickListener(null);
    linMyQuestionView = null;
    linInfoView.setOnClickListener(null);
    linInfoView = null;
    linSceneView.setOnClickListener(null);
    linSceneView = null;
    linDeviceView.setOnClickListener(null);
    linDeviceView = null;
    linMessageView.setOnClickListener(null);
    linMessageView = null;
    linMyAutomationView.setOnClickListener(null);
    linMyAutomationView = null;
    linMyforumView.setOnClickListener(null);
    linMyforumView = null;
    linTelView.setOnClickListener(null);
    linTelView = null;
  }
}
