/*
 * Binds the home tab fragment's views from a given source view into the fragment's fields, and
 * sends taps on the add button and the my-home label to the fragment's onClick. The constructor
 * must run before the fragment reads those fields. unbind then clears the fields, detaches both
 * click listeners, and may be called only once per binding.
 */
package com.zensavex.main.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.zensavex.R;
import com.zensavex.view.NoScrollViewPager;

public class HomeTabFragment_ViewBinding implements Unbinder {
  private HomeTabFragment target;

  /**
   * Kept only so that unbind can detach the click listener set on this view.
   */
  private View ilopMainAddBtnView;

  private View myhomeView;

  public HomeTabFragment_ViewBinding(final HomeTabFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the source, so a layout without this view
    // fails here instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.ilop_main_add_btn, "field 'mIlopMainAddBtn' and method 'onClick'");
    target.mIlopMainAddBtn = view;
    ilopMainAddBtnView = view;
    // The debouncing listener ignores further taps until the first one has been dispatched to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mFl_scenes = Utils.findRequiredViewAsType(source, R.id.fl_scenes, "field 'mFl_scenes'", FrameLayout.class);
    target.mRv_scenes = Utils.findRequiredViewAsType(source, R.id.rv_scenes, "field 'mRv_scenes'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_myhome, "field 'mTv_myhome' and method 'onClick'");
    target.mTv_myhome = Utils.castView(view, R.id.tv_myhome, "field 'mTv_myhome'", TextView.class);
    myhomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", SlidingTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    HomeTabFragment target = this.target;
    // A second unbind is rejected with an exception, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIlopMainAddBtn = null;
    target.mFl_scenes = null;
    target.mRv_scenes = null;
    target.mTv_myhome = null;
    target.tablayout = null;
    target.viewpager = null;

    ilopMainAddBtnView.setOnClickListener(null);
    ilopMainAddBtnView = null;
    myhomeView.setOnClickListener(null);
    myhomeView = null;
  }
}
