/*
 * A dialog with no title that shows a hint text. The constructors only store the hint and the
 * cancel flag, and onCreate applies both once the layout exists. setText keeps the new hint and
 * also updates the label if it has been created.
 */
package com.zensavex.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.zensavex.R;

public class LoadingDialog extends Dialog {
    private boolean isBack = true;
    private TextView textView;
    private String text = "";

    public LoadingDialog(Activity context, String text) {
        this(context, true, text);
    }

    public LoadingDialog(Activity activity) {
        this(activity, "loading...");
    }

    public LoadingDialog(Activity context, boolean isBack, String hint) {
        super(context);
        this.isBack = isBack;
        this.text = hint;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, or the window rejects the
        // request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading_base);
        // isBack is true unless the three-argument constructor passes false, and then the user
        // cannot cancel the dialog.
        setCancelable(isBack);
        textView = findViewById(R.id.tv_title);
        textView.setText(text);
    }

    //定义方法重新设置提示内容
    public void setText(String str)
    {
        // Before onCreate runs, textView is still null, so the stored text is shown
        // when the view is created.
        text = str;
        if(textView!=null)
        {
            textView.setText(str);
        }
    }
}
