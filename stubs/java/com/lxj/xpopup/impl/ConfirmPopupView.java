// Stand-in for the XPopup library: the title / message / 取消 / 确定 dialog of asConfirm (built in code).
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmPopupView extends CenterPopupView {
    private final CharSequence title;
    private final CharSequence content;
    private final OnConfirmListener confirmListener;

    public ConfirmPopupView(Context context, CharSequence title, CharSequence content, OnConfirmListener listener) {
        super(context);
        this.title = title;
        this.content = content;
        this.confirmListener = listener;
    }

    static TextView text(Context context, CharSequence text, int sizeSp, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(sizeSp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        // Padding is 12dp turned into pixels, e.g. a density of 3 gives 36 px on each side.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    @Override
    protected View createContent() {
        Context context = getContext();
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        box.setLayoutParams(new LayoutParams((int) (280 * context.getResources().getDisplayMetrics().density),
                LayoutParams.WRAP_CONTENT));
        box.addView(text(context, title, 17, Color.BLACK));
        box.addView(text(context, content, 15, Color.DKGRAY));
        LinearLayout buttons = new LinearLayout(context);
        TextView cancel = text(context, "取消", 15, Color.GRAY);
        TextView confirm = text(context, "确定", 15, 0xFF219AD6);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        box.addView(buttons);
        // The cancel button only dismisses; no listener is told, and its label, like the confirm
        // label, is fixed in this stub.
        cancel.setOnClickListener(v -> dismiss());
        confirm.setOnClickListener(v -> {
            dismiss();
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
        });
        return box;
    }
}
