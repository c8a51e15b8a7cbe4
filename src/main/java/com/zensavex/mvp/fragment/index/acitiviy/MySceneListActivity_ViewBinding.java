/*
 * Wires MySceneListActivity to its layout with Butterknife. The constructor looks up two grids and
 * three labels inside the given root, which defaults to the window's decor view. It also attaches
 * click listeners on lin_add and lin_edit that forward to the activity's onClick. unbind reverses
 * all of this, clearing the fields and listeners so neither the views nor the activity stay
 * referenced from here.
 */
package com.zensavex.mvp.fragment.index.acitiviy;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavex.R;

public class MySceneListActivity_ViewBinding implements Unbinder {
    private MySceneListActivity target;

    /**
     * Kept only so unbind can remove their listeners.
     */
    private View linAddView;
    private View linEditView;

    @UiThread
    public MySceneListActivity_ViewBinding(MySceneListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MySceneListActivity_ViewBinding(MySceneListActivity target, View source) {
        this.target = target;

        // A missing id makes the lookup throw, with the quoted field name in the message to show
        // which binding failed.
        target.mRv_show_list = Utils.findRequiredViewAsType(source, R.id.rv_show_list, "field 'mRv_show_list'", RecyclerView.class);
        target.mRv_hide_list = Utils.findRequiredViewAsType(source, R.id.rv_hide_list, "field 'mRv_hide_list'", RecyclerView.class);
        target.mTv_edit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mTv_edit'", TextView.class);
        target.mTv_show_head = Utils.findRequiredViewAsType(source, R.id.tv_show_head, "field 'mTv_show_head'", TextView.class);
        target.mTv_hide_head = Utils.findRequiredViewAsType(source, R.id.tv_hide_head, "field 'mTv_hide_head'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.lin_add, "method 'onClick'");
        linAddView = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a quick double tap starts only one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lin_edit, "method 'onClick'");
        linEditView = view;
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
        MySceneListActivity target = this.target;
        // The first unbind nulls target, so calling it a second time throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRv_show_list = null;
        target.mRv_hide_list = null;
        target.mTv_edit = null;
        target.mTv_show_head = null;
        target.mTv_hide_head = null;

        // Removing the listeners drops the anonymous objects that hold the activity, so the views
        // no longer reference it.
        linAddView.setOnClickListener(null);
        linAddView = null;
        linEditView.setOnClickListener(null);
        linEditView = null;
    }
}
