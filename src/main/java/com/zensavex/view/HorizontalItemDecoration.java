/*
 * Adds horizontal gaps between RecyclerView items. The constructor converts a dp spacing to pixels
 * once, and getItemOffsets gives half of it to each inner side, leaving the outer edges of the
 * first and last items flush.
 */
package com.zensavex.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HorizontalItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public HorizontalItemDecoration(int spaceValue, Context context) {
        this.space = dip2px(spaceValue, context);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter().getItemCount();
        // With space 20px and three items: right 10; then left 10 and right 10; then left 10, so
        // neighbours end up 20px apart.
        if (itemPosition == 0) {
            outRect.left = 0;
            outRect.right = space/2;
        } else if (itemPosition == itemCount - 1) {
            outRect.left = space/2;
            outRect.right = 0;
        } else {
            outRect.left = space/2;
            outRect.right = space/2;
        }
    }

    public int dip2px(float dpValue, Context context) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5, cast to 28.
        return (int) (dpValue * scale + 0.5f);
    }
}
