/*
 * Dialog pinned to the top or bottom edge of the screen at full width, created only through
 * newInstance. The constructor removes the title and inflates the given layout. It then sizes and
 * positions the window, clears its background and reuses the platform's input-method window
 * animation.
 */
package com.zensavex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;

/**
 * 从屏幕边缘滑出的对话框 (如底部菜单)
 */
public class ASlideDialog extends Dialog {

    /**
     * Limits placement to the two edges, each mapped to the platform Gravity constant that is
     * applied to the window.
     */
    public enum Gravity {
        Top(android.view.Gravity.TOP),
        Bottom(android.view.Gravity.BOTTOM);

        private final int gravity;

        Gravity(int gravity) {
            this.gravity = gravity;
        }
    }

    private ASlideDialog(Context context, Gravity gravity, @LayoutRes int layoutId) {
        super(context);
        // requestWindowFeature has to be called before setContentView, which is why it comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutId);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(gravity.gravity);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A transparent window background lets the layout's own background show without the
            // default dialog frame around it.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            params.windowAnimations = android.R.style.Animation_InputMethod;
            window.setAttributes(params);
        }
    }

    public static ASlideDialog newInstance(Context context, Gravity gravity, @LayoutRes int layoutId) {
        return new ASlideDialog(context, gravity, layoutId);
    }
}
