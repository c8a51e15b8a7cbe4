/*
 * Connects AddHomeActivity's annotated fields and click handler to views in its layout. The
 * constructor looks up et_remarks, iv_clear and tv_title by id into the activity's fields. It
 * attaches debouncing listeners on iv_clear and lin_back that both forward to the activity's
 * single onClick, which then switches on the view id. unbind reverses this and may run only once
 * per binding.
 */
package com.zensavex.mvp.fragment.me.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavex.R;

public class AddHomeActivity_ViewBinding implements Unbinder {
    private AddHomeActivity target;

    private View clearView;
    private View linBackView;

    @UiThread
    public AddHomeActivity_ViewBinding(AddHomeActivity target) {
        // Without an explicit root, the search starts at the window's decor view, so the content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddHomeActivity_ViewBinding(final AddHomeActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if the id is absent or the view has the wrong type; the quoted
        // text names the field in that error.
        target.mEt_remarks = Utils.findRequiredViewAsType(source, R.id.et_remarks, "field 'mEt_remarks'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mIv_clear' and method 'onClick'");
        target.mIv_clear = Utils.castView(view, R.id.iv_clear, "field 'mIv_clear'", ImageView.class);
        clearView = view;
        // Clicks that arrive before the debouncing listener re-enables itself on the main thread's
        // next pass are dropped, so rapid repeats reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTv_tilte = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_tilte'", TextView.class);
        // lin_back has no field, only the click route; its view is kept solely so unbind can
        // detach the listener.
        view = Utils.findRequiredView(source, R.id.lin_back, "method 'onClick'");
        linBackView = view;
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
        AddHomeActivity target = this.target;
        // Nulling target first makes a second unbind fail here instead of touching the views
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEt_remarks = null;
        target.mIv_clear = null;
        target.mTv_tilte = null;

        // Removing the listeners drops the views' references to the activity held through the
        // anonymous listener classes.
        clearView.setOnClickListener(null);
        clearView = null;
        linBackView.setOnClickListener(null);
        linBackView = null;
    }
}
