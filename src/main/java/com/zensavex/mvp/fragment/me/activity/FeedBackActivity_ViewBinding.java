/*
 * Connects FeedBackActivity's annotated view fields to the views in its layout, sends submit
 * clicks to its onClick, and clears all of these on unbind. The two-argument constructor looks up
 * each view under the given root and fails with the quoted field name when a required view is
 * missing; the one-argument form uses the activity's decor view as the root.
 */
package com.zensavex.mvp.fragment.me.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavex.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  private View viewTvSubmit;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.mEt_feedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'mEt_feedback'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTv_submit' and method 'onClick'");
    target.mTv_submit = Utils.castView(view, R.id.tv_submit, "field 'mTv_submit'", TextView.class);
    viewTvSubmit = view;
    // A debouncing listener, so rapid repeat taps reach onClick at most once within the debounce
    // window.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRv_images = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'mRv_images'", RecyclerView.class);
    target.mLin_progress = Utils.findRequiredViewAsType(source, R.id.lin_progress, "field 'mLin_progress'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    // unbind can run only once; a second call throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEt_feedback = null;
    target.mTv_submit = null;
    target.mRv_images = null;
    target.mLin_progress = null;

    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
  }
}
