/*
 * Shows a focusable popup with four entries: sweep, gateway, add scene and add member. A tap on an
 * entry calls the matching ClickListener method, then dismisses the popup. The constructor does
 * not take the listener. setOnclick must be called before any entry is tapped, because each
 * handler calls the listener without a null check.
 */
package com.zensavex.weight;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.zensavex.R;

/**
 * Description: 首页右键添加的弹框
 */
public class PupwindowHomeName extends PopupWindow {

    public ClickListener clickListener;

    /**
     * Handlers read this field when a tap happens, so a listener set after construction, or a
     * replacement, still takes effect.
     */
    public void setOnclick(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public PupwindowHomeName(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_device, null);
        setContentView(view);
        // Focusable lets the popup take input focus, and the ColorDrawable(0) background is fully
        // transparent, so only the inflated layout shows.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));

        view.findViewById(R.id.tv_sweep).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs first and the popup closes afterwards, and every entry below
                // keeps the same order.
                clickListener.sweepClick();
                dismiss();
            }
        });
        view.findViewById(R.id.tv_gateway).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.gatewayClick();
                dismiss();
            }
        });
        view.findViewById(R.id.tv_add_scenes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.add_scenesClick();
                dismiss();
            }
        });
        view.findViewById(R.id.tv_add_member).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.add_memberClick();
                dismiss();
            }
        });
    }

    public interface ClickListener {
        void sweepClick();

        void gatewayClick();

        void add_scenesClick();

        void add_memberClick();
    }
}
