/*
 * Wires FamilyActivity's annotated fields to views in its layout and routes taps on five rows to
 * its onClick. The constructor looks up each id, casts it to the field's type and attaches a
 * debouncing listener, keeping each clicked view so unbind can remove the listener later. unbind
 * clears the fields and listeners and may run only once.
 */
package com.zensavex.mvp.fragment.me.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavex.R;

public class FamilyActivity_ViewBinding implements Unbinder {
  private FamilyActivity target;

  private View viewLinMember;

  private View viewLinDel;

  private View viewLinName;

  private View viewLinArea;

  private View viewLinBack;

  @UiThread
  public FamilyActivity_ViewBinding(FamilyActivity target) {
    // With no explicit root, the whole window decor view is searched, so the activity's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyActivity_ViewBinding(final FamilyActivity target, View source) {
    this.target = target;

    View view;
    target.mTv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTv_name'", TextView.class);
    // The description names both the field and the method, so a missing view reports which binding
    // needed it.
    view = Utils.findRequiredView(source, R.id.lin_member, "field 'mLin_member' and method 'onClick'");
    target.mLin_member = Utils.castView(view, R.id.lin_member, "field 'mLin_member'", LinearLayout.class);
    viewLinMember = view;
    // The debouncing listener filters rapid repeated taps before forwarding them to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTv_character = Utils.findRequiredViewAsType(source, R.id.tv_character, "field 'mTv_character'", TextView.class);
    target.mTv_familynum = Utils.findRequiredViewAsType(source, R.id.tv_familynum, "field 'mTv_familynum'", TextView.class);
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_del, "field 'mLin_del' and method 'onClick'");
    target.mLin_del = Utils.castView(view, R.id.lin_del, "field 'mLin_del'", LinearLayout.class);
    viewLinDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The name, area and back rows are kept only so their listeners can be removed; the activity
    // has no fields for them.
    view = Utils.findRequiredView(source, R.id.lin_name, "method 'onClick'");
    viewLinName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_area, "method 'onClick'");
    viewLinArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_back, "method 'onClick'");
    viewLinBack = view;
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
    FamilyActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv_name = null;
    target.mLin_member = null;
    target.mTv_character = null;
    target.mTv_familynum = null;
    target.mTv_title = null;
    target.mLin_del = null;

    // Listeners are detached so the views no longer hold references to the released activity.
    viewLinMember.setOnClickListener(null);
    viewLinMember = null;
    viewLinDel.setOnClickListener(null);
    viewLinDel = null;
    viewLinName.setOnClickListener(null);
    viewLinName = null;
    viewLinArea.setOnClickListener(null);
    viewLinArea = null;
    viewLinBack.setOnClickListener(null);
    viewLinBack = null;
  }
}
