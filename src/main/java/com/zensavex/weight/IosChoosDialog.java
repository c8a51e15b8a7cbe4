/*
 * Bottom-anchored, full-width list dialog with three labels. Any tap dismisses it; a tap on either
 * of the first two labels also hands the matching result string to the listener.
 */
package com.zensavex.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Action sheet of a device panel: "备注名称" answers "remarks", "设备详情" answers "device", "取消" closes.
 */
public class IosChoosDialog extends Dialog {

    public interface OnResultChangeListener {
        void resultChanged(String result);
    }

    private static final String[] LABELS = {"备注名称", "设备详情", "取消"};
    /**
     * Matched to LABELS by index, so both arrays must keep the same length and order. The null at
     * index 2 makes 取消 only close the dialog.
     */
    private static final String[] RESULTS = {"remarks", "device", null};

    private OnResultChangeListener onResultChangeListener;

    public IosChoosDialog(Context context) {
        super(context);
        ListView listView = new ListView(context);
        listView.setBackgroundColor(0xFFFFFFFF);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, LABELS));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The dialog is dismissed before the callback runs. With no listener set, a choice
            // just closes it.
            dismiss();
            if (RESULTS[position] != null && onResultChangeListener != null) {
                onResultChangeListener.resultChanged(RESULTS[position]);
            }
        });
        setContentView(listView);
        // Gravity BOTTOM with MATCH_PARENT width and WRAP_CONTENT height places the list like an
        // action sheet along the bottom edge.
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setOnResultChangeListener(OnResultChangeListener onResultChangeListener) {
        this.onResultChangeListener = onResultChangeListener;
    }
}
