/*
 * Connects `LockWarnMessageActivity`'s six view fields to the views found by id under a root view.
 * It also sends clicks on the time-picker icon and the clear row to the activity's `onClick`
 * through debouncing listeners. `unbind` nulls the fields and detaches both listeners, and a
 * second call throws.
 */
package com.zensavex.mvp.fragment.index.acitiviy;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zensavex.R;

public class LockWarnMessageActivity_ViewBinding implements Unbinder {
  /**
   * Null after `unbind`; this is how a repeated `unbind` is detected.
   */
  private LockWarnMessageActivity target;

  /**
   * Both clickable views are kept so `unbind` can remove their listeners.
   */
  private View viewImgSelecttime;

  private View viewLinClear;

  @UiThread
  public LockWarnMessageActivity_ViewBinding(LockWarnMessageActivity target) {
    // With no root given, the lookup searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockWarnMessageActivity_ViewBinding(final LockWarnMessageActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once with a message naming the field if the id is missing or the view
    // has another type.
    target.mRv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRv_list'", RecyclerView.class);
    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
    target.mTv_startTime = Utils.findRequiredViewAsType(source, R.id.tv_starttime, "field 'mTv_startTime'", TextView.class);
    target.mTv_endtime = Utils.findRequiredViewAsType(source, R.id.tv_endtime, "field 'mTv_endtime'", TextView.class);
    target.mLin_time = Utils.findRequiredViewAsType(source, R.id.lin_time, "field 'mLin_time'", LinearLayout.class);
    target.mLin_head = Utils.findRequiredViewAsType(source, R.id.lin_head, "field 'mLin_head'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_selecttime, "method 'onClick'");
    viewImgSelecttime = view;
    // Both ids call the same `target.onClick`, which tells them apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_clear, "method 'onClick'");
    viewLinClear = view;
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
    LockWarnMessageActivity target = this.target;
    // `unbind` may run only once; later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv_list = null;
    target.mSmartRefresh = null;
    target.mTv_startTime = null;
    target.mTv_endtime = null;
    target.mLin_time = null;
    target.mLin_head = null;

    // Listeners are cleared before the references are dropped, so clicks no longer reach the
    // released activity.
    viewImgSelecttime.setOnClickListener(null);
    viewImgSelecttime = null;
    viewLinClear.setOnClickListener(null);
    viewLinClear = null;
  }
}
