/*
 * Wires PadSweepLoginActivity's tv_submit and tv_cancel views, found in the given root (by default
 * the window's decor view), to its onClick through debounced listeners. unbind removes both
 * listeners and drops every reference.
 */
package com.zensavex.mvp.fragment.index.acitiviy;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavex.R;

public class PadSweepLoginActivity_ViewBinding implements Unbinder {
    private PadSweepLoginActivity target;

    /**
     * Held only so unbind can detach their listeners.
     */
    private View tvSubmitView;
    private View tvCancelView;

    @UiThread
    public PadSweepLoginActivity_ViewBinding(PadSweepLoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PadSweepLoginActivity_ViewBinding(PadSweepLoginActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
        tvSubmitView = view;
        // The debouncing listener ignores further clicks until the current one is handled, so a
        // quick double tap on submit sends one grant request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        tvCancelView = view;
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
        // The first unbind nulls target, so calling it again throws rather than touching already
        // cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        tvSubmitView.setOnClickListener(null);
        tvSubmitView = null;
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
    }
}
