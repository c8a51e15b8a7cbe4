/*
 * Wires MainFragment's views: the constructor looks up eleven view fields inside the given source
 * view and routes five click targets to target.onClick, and unbind nulls those fields and removes
 * the listeners. Every lookup throws with the quoted description when its id is absent, so the
 * layout must contain every listed id. unbind may run only once, because the cleared target makes
 * a second call throw.
 */
package com.zensavex.mvp.fragment.index;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.zensavex.R;
import com.zensavex.weight.MyScrollView;

/**
 * Binds MainFragment's fields and click handlers to views in its layout (written in the form of the other
 * checked-in bindings; no annotation processor runs). 2131230903 is the raw id of its fifth click target.
 */
public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  private View[] clickViews;

  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.mLin_operate = Utils.findRequiredViewAsType(source, R.id.lin_operate, "field 'mLin_operate'", LinearLayout.class);
    // img_operate is both a field and the second click target, so it is looked up again in the
    // loop below.
    target.mImg_operate = Utils.findRequiredViewAsType(source, R.id.img_operate, "field 'mImg_operate' and method 'onClick'", ImageView.class);
    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
    target.mScroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScroll_view'", MyScrollView.class);
    target.mLin_head = Utils.findRequiredViewAsType(source, R.id.lin_head, "field 'mLin_head'", LinearLayout.class);
    target.mTv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTv_name'", TextView.class);
    target.mImg_down = Utils.findRequiredViewAsType(source, R.id.img_down, "field 'mImg_down'", ImageView.class);
    target.mRv_device_list = Utils.findRequiredViewAsType(source, R.id.rv_device_list, "field 'mRv_device_list'", RecyclerView.class);
    target.mRv_sceneslist = Utils.findRequiredViewAsType(source, R.id.rv_sceneslist, "field 'mRv_sceneslist'", RecyclerView.class);
    target.mLin_scene = Utils.findRequiredViewAsType(source, R.id.lin_scene, "field 'mLin_scene'", LinearLayout.class);
    // The fifth entry is a plain int rather than an R reference, but it is resolved the same way,
    // so the layout must still contain a view with that id.
    int[] ids = {R.id.lin_name, R.id.img_operate, R.id.tv_mydevice, R.id.tv_myscene, 2131230903};
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onClick'");
      // All five targets call the same target.onClick with the clicked view. The debouncing
      // wrapper drops a click that arrives before the main thread has re-enabled clicks after the
      // previous one.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so the check above rejects any later call.
    this.target = null;

    target.mBanner = null;
    target.mLin_operate = null;
    target.mImg_operate = null;
    target.mSmartRefresh = null;
    target.mScroll_view = null;
    target.mLin_head = null;
    target.mTv_name = null;
    target.mImg_down = null;
    target.mRv_device_list = null;
    target.mRv_sceneslist = null;
    target.mLin_scene = null;

    // Removing the listeners drops the views' references to the listeners, which capture the
    // fragment.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
