/*
 * Material bottom sheet whose content gets a fixed height of maxHeight pixels and whose collapsed
 * height is peekHeight pixels. Both values come from the constructor.
 */
package com.zensavex.weight;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zensavex.R;

/**
 * Bottom sheet that opens at peekHeight and grows to at most maxHeight.
 */
public class StrongBottomSheetDialog extends BottomSheetDialog {

    private final int peekHeight;
    private final int maxHeight;

    public StrongBottomSheetDialog(Context context, int peekHeight, int maxHeight) {
        super(context);
        this.peekHeight = peekHeight;
        this.maxHeight = maxHeight;
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxHeight));
        // The sheet container is looked up only after super.setContentView has put the content
        // into it. If it is not found, the peek height keeps the library default.
        View sheet = findViewById(R.id.design_bottom_sheet);
        if (sheet != null) {
            BottomSheetBehavior.from(sheet).setPeekHeight(peekHeight);
        }
    }
}
