/*
 * Connects the home list activity to its layout. The constructor assigns the recycler view, the
 * manage text and the refresh layout, and sends clicks on that text and on the left layout to
 * onClick through debouncing listeners. The one-argument constructor searches the window's decor
 * view. unbind clears the fields and both listeners, and it throws IllegalStateException on a
 * second call.
 */
package com.zensavex.main.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zensavex.R;

public class HomeListActivity_ViewBinding implements Unbinder {
    private HomeListActivity target;

    private View viewTvHomeRun;
    /**
     * The left layout has no field on the activity. It is kept here only so unbind can remove its
     * click listener.
     */
    private View viewLayoutLeft;

    public HomeListActivity_ViewBinding(HomeListActivity target) {
        // The decor view is the search root, so lookups cover the whole activity window.
        this(target, target.getWindow().getDecorView());
    }

    public HomeListActivity_ViewBinding(final HomeListActivity target, View source) {
        this.target = target;

        target.mRv_home_list = Utils.findRequiredViewAsType(source, R.id.rv_home_list, "field 'mRv_home_list'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_home_run, "field 'mTv_home_run' and method 'onClick'");
        target.mTv_home_run = Utils.castView(view, R.id.tv_home_run, "field 'mTv_home_run'", TextView.class);
        viewTvHomeRun = view;
        // Debouncing suppresses rapid repeat clicks, so a double tap does not start
        // HomeManageActivity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        // Only the method is named in the error text, because this view is bound for clicks alone.
        view = Utils.findRequiredView(source, R.id.layout_left, "method 'onClick'");
        viewLayoutLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        HomeListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so any later unbind call fails at the guard above.
        this.target = null;

        target.mRv_home_list = null;
        target.mTv_home_run = null;
        target.smartRefreshLayout = null;

        viewTvHomeRun.setOnClickListener(null);
        viewTvHomeRun = null;
        viewLayoutLeft.setOnClickListener(null);
        viewLayoutLeft = null;
    }
}
