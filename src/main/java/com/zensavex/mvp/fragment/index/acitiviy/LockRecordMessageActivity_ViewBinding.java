/*
 * Wires LockRecordMessageActivity to its layout. The constructor finds six required views by id
 * and stores them in the activity's fields, then hooks the img_selecttime view to target.onClick
 * through ButterKnife's debounced listener. unbind clears those fields and the listener and may
 * run only once.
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

public class LockRecordMessageActivity_ViewBinding implements Unbinder {
  private LockRecordMessageActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View viewImgSelecttime;

  @UiThread
  public LockRecordMessageActivity_ViewBinding(LockRecordMessageActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockRecordMessageActivity_ViewBinding(final LockRecordMessageActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type, naming the field in the
    // message.
    target.mRv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRv_list'", RecyclerView.class);
    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
    target.mTv_startTime = Utils.findRequiredViewAsType(source, R.id.tv_starttime, "field 'mTv_startTime'", TextView.class);
    target.mTv_endTime = Utils.findRequiredViewAsType(source, R.id.tv_endtime, "field 'mTv_endTime'", TextView.class);
    target.mLin_time = Utils.findRequiredViewAsType(source, R.id.lin_time, "field 'mLin_time'", LinearLayout.class);
    target.mLin_head = Utils.findRequiredViewAsType(source, R.id.lin_head, "field 'mLin_head'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_selecttime, "method 'onClick'");
    viewImgSelecttime = view;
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
    LockRecordMessageActivity target = this.target;
    // Guards against a second unbind before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its view references once unbound.
    target.mRv_list = null;
    target.mSmartRefresh = null;
    target.mTv_startTime = null;
    target.mTv_endTime = null;
    target.mLin_time = null;
    target.mLin_head = null;

    viewImgSelecttime.setOnClickListener(null);
    viewImgSelecttime = null;
  }
}
