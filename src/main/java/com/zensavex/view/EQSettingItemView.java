/*
 * A frame layout that inflates the equipment setting item layout into itself from each of its
 * three constructors, so it is built the same way in code or from XML.
 */
package com.zensavex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zensavex.R;

public class EQSettingItemView extends FrameLayout {

    public EQSettingItemView(Context context) {
        super(context);
        initView();
    }

    public EQSettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EQSettingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the inflated layout as a child of this frame.
        inflate(getContext(), R.layout.equipment_setting_item_view, this);

    }
}
