/*
 * Binds a MeInfoActivity's views from a view tree. The constructor looks up the head image, the
 * nickname and username text views and the progress layout by id, and stores them in the
 * activity's fields. It then wires the head and nickname rows so that their clicks reach the
 * activity's onClick. unbind reverses this exactly once, clearing the fields and detaching the
 * listeners; a second call throws.
 */
package com.zensavex.mvp.fragment.me.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavex.R;

public class MeInfoActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private MeInfoActivity target;

  /**
   * Kept only so unbind can detach the click listener from the head row.
   */
  private View viewLinHead;

  private View viewLinNickname;

  @UiThread
  public MeInfoActivity_ViewBinding(MeInfoActivity target) {
    // Without an explicit source, views are looked up in the window's decor view, so the
    // activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeInfoActivity_ViewBinding(final MeInfoActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception naming the quoted field if the id is absent or has the
    // wrong type, rather than leaving the field null.
    target.mImg_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'mImg_head'", ImageView.class);
    target.mTv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTv_nickname'", TextView.class);
    target.mTv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mTv_username'", TextView.class);
    target.mLin_progress = Utils.findRequiredViewAsType(source, R.id.lin_progress, "field 'mLin_progress'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lin_head, "method 'onClick'");
    viewLinHead = view;
    // A debounced listener, so a quick burst of taps is passed to onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_nickname, "method 'onClick'");
    viewLinNickname = view;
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
    // Copied to a local before the field is nulled, so the cleared-state check and the field
    // clearing use the same reference.
    MeInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImg_head = null;
    target.mTv_nickname = null;
    target.mTv_username = null;
    target.mLin_progress = null;

    viewLinHead.setOnClickListener(null);
    viewLinHead = null;
    viewLinNickname.setOnClickListener(null);
    viewLinNickname = null;
  }
}
