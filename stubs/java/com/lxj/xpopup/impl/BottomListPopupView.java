// Stand-in for the XPopup library: the titled choice list of asBottomList (built in code).
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class BottomListPopupView extends BottomPopupView {
    private final CharSequence title;
    private final String[] data;
    private final OnSelectListener selectListener;

    public BottomListPopupView(Context context, CharSequence title, String[] data, OnSelectListener listener) {
        super(context);
        this.title = title;
        this.data = data;
        this.selectListener = listener;
    }

    @Override
    protected View createContent() {
        Context context = getContext();
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        box.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (title != null) {
            box.addView(ConfirmPopupView.text(context, title, 15, Color.GRAY));
        }
        for (int i = 0; i < data.length; i++) {
            final int position = i;
            TextView item = ConfirmPopupView.text(context, data[i], 16, Color.BLACK);
            // A row tap dismisses the popup first and then reports the row's position and text;
            // data must not be null, since its length sets the number of rows.
            item.setOnClickListener(v -> {
                dismiss();
                if (selectListener != null) {
                    selectListener.onSelect(position, data[position]);
                }
            });
            box.addView(item);
        }
        return box;
    }
}
