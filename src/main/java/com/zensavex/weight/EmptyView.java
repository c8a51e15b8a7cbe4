/*
 * Builds a placeholder for empty content from one shared layout: an image, a message and an
 * optional add action. The first constructor shows the action and sends its taps to a callback.
 * The second hides the action completely.
 */
package com.zensavex.weight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensavex.R;

public class EmptyView extends LinearLayout {

    public ClickListener clickListener;

    /**
     * A drawableId of 0 keeps the layout's own image. add becomes the action label and text the
     * message, and taps on the label call the clickListener passed here.
     */
    public EmptyView(Context context, ClickListener clickListener, int drawableId, String add, String text) {
        super(context);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.empty_public_view, this);

        ImageView img_empty = findViewById(R.id.img_empty);
        if (drawableId != 0)
            img_empty.setImageResource(drawableId);

        TextView tv_add = findViewById(R.id.tv_add);
        tv_add.setText(add);
        TextView tv_error_msg = findViewById(R.id.tv_error_msg);
        tv_error_msg.setText(text);

        tv_add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onClickAdd();
            }
        });
    }

    // 没有添加项目入口
    public EmptyView(Context context, int drawableId, String text) {
        super(context);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.empty_public_view, this);

        ImageView img_empty = findViewById(R.id.img_empty);
        // Unlike the other constructor, drawableId is applied here without a check for zero.
        img_empty.setImageResource(drawableId);

        TextView tv_add = findViewById(R.id.tv_add);
        // GONE rather than INVISIBLE, so the hidden action takes no space in the layout.
        tv_add.setVisibility(GONE);
        TextView tv_error_msg = findViewById(R.id.tv_error_msg);
        tv_error_msg.setText(text);
    }


    public interface ClickListener {
        void onClickAdd();
    }
}
