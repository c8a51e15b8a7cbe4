/*
 * Connects the details activity to its layout. The constructor finds the name, device, room and
 * delete views, casts them into the activity's fields, and sends clicks on the name, room and
 * delete views to target.onClick through debouncing listeners. unbind reverses this: it clears the
 * target's fields and the three listeners. Because target is nulled on the first unbind call, a
 * second call throws IllegalStateException.
 */
package com.zensavex.main.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavex.R;

public class HomeDetailsActivity_ViewBinding implements Unbinder {
    private HomeDetailsActivity target;

    /**
     * These references are kept only so unbind can detach the listeners that the constructor
     * attached.
     */
    private View viewTvHomeDetailsName;
    private View viewTvHomeDetailsRoom;
    private View viewTvHomeDel;

    public HomeDetailsActivity_ViewBinding(HomeDetailsActivity target) {
        // Using the window's decor view as the search root lets every lookup reach any view in the
        // activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    public HomeDetailsActivity_ViewBinding(final HomeDetailsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing. The description string only appears in
        // that error message.
        view = Utils.findRequiredView(source, R.id.tv_home_details_name, "field 'mTv_home_details_name' and method 'onClick'");
        target.mTv_home_details_name = Utils.castView(view, R.id.tv_home_details_name, "field 'mTv_home_details_name'", TextView.class);
        viewTvHomeDetailsName = view;
        // The debouncing listener suppresses rapid repeat clicks, so a double tap does not open
        // two popups.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The device count view has no click handler, so it is only assigned to the activity and
        // not kept here.
        target.mTv_home_details_device = Utils.findRequiredViewAsType(source, R.id.tv_home_details_device, "field 'mTv_home_details_device'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_home_details_room, "field 'mTv_home_details_room' and method 'onClick'");
        target.mTv_home_details_room = Utils.castView(view, R.id.tv_home_details_room, "field 'mTv_home_details_room'", TextView.class);
        viewTvHomeDetailsRoom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_home_del, "field 'mTv_home_del' and method 'onClick'");
        target.mTv_home_del = Utils.castView(view, R.id.tv_home_del, "field 'mTv_home_del'", TextView.class);
        viewTvHomeDel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        HomeDetailsActivity target = this.target;
        // This guard makes unbind single-use, because target is cleared on the line below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTv_home_details_name = null;
        target.mTv_home_details_device = null;
        target.mTv_home_details_room = null;
        target.mTv_home_del = null;

        // Removing the listeners drops their references to the activity held through target.
        viewTvHomeDetailsName.setOnClickListener(null);
        viewTvHomeDetailsName = null;
        viewTvHomeDetailsRoom.setOnClickListener(null);
        viewTvHomeDetailsRoom = null;
        viewTvHomeDel.setOnClickListener(null);
        viewTvHomeDel = null;
    }
}
