// Stand-in for the relativepopupwindow library (com.labo.kaji), which is not served: a PopupWindow shown at
// a position relative to an anchor view.
package com.labo.kaji.relativepopupwindow;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

public class RelativePopupWindow extends PopupWindow {

    public static final class VerticalPosition {
        public static final int CENTER = 0;
        public static final int ABOVE = 1;
        public static final int BELOW = 2;
        public static final int ALIGN_TOP = 3;
        public static final int ALIGN_BOTTOM = 4;
    }

    public static final class HorizontalPosition {
        public static final int CENTER = 0;
        public static final int LEFT = 1;
        public static final int RIGHT = 2;
        public static final int ALIGN_LEFT = 3;
        public static final int ALIGN_RIGHT = 4;
    }

    public RelativePopupWindow(Context context) {
        super(context);
    }

    /**
     * Places the window (measured by its content) relative to the anchor, then moves it by x and y.
     */
    public void showOnAnchor(View anchor, int vertPos, int horizPos, int x, int y) {
        View content = getContentView();
        // Measures the content with no bounds, so a width or height set on the window has no
        // effect here; the library measures against the window's own width and height when they
        // are set.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        switch (vertPos) {
            case VerticalPosition.ABOVE:
                y -= anchor.getHeight() + height;
                break;
            case VerticalPosition.ALIGN_TOP:
                y -= anchor.getHeight();
                break;
            case VerticalPosition.CENTER:
                y -= anchor.getHeight() / 2 + height / 2;
                break;
            case VerticalPosition.ALIGN_BOTTOM:
                y -= height;
                break;
            default:
                break;
        }
        switch (horizPos) {
            case HorizontalPosition.LEFT:
                x -= width;
                break;
            case HorizontalPosition.ALIGN_RIGHT:
                x -= width - anchor.getWidth();
                break;
            case HorizontalPosition.CENTER:
                x += anchor.getWidth() / 2 - width / 2;
                break;
            case HorizontalPosition.RIGHT:
                x += anchor.getWidth();
                break;
            default:
                break;
        }
        showAsDropDown(anchor, x, y);
    }
}
