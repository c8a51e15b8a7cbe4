/*
 * Binds SmartFragment's image, tab layout and pager fields to the inflated view and clears them on
 * unbind. No click handlers are bound, so unbind only nulls the fields. Each lookup is required,
 * so a missing id or wrong type fails when binding.
 */
package com.zensavex.main.smart;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.zensavex.R;
import com.zensavex.view.NoScrollViewPager;

public class SmartFragment_ViewBinding implements Unbinder {
    private SmartFragment target;

    public SmartFragment_ViewBinding(SmartFragment target, View source) {
        this.target = target;

        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
        target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", SlidingTabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoScrollViewPager.class);
    }

    /**
     * May run only once; the second call throws because target is already null.
     */
    @Override
    public void unbind() {
        SmartFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img = null;
        target.tablayout = null;
        target.viewpager = null;
    }
}
