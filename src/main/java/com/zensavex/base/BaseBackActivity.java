package com.zensavex.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zensavex.R;

/**
 * BaseActivity with the title bar of the layout: tv_title shows setTopTitle, lin_back closes the screen
 * unless the screen handles lin_back itself.
 */
public abstract class BaseBackActivity extends BaseActivity {

    @Override
    protected void init(Bundle savedInstanceState) {
        View back = findViewById(R.id.lin_back);
        if (back != null && !back.hasOnClickListeners()) {
            back.setOnClickListener(v -> finish());
        }
        super.init(savedInstanceState);
    }

    protected void setTopTitle(String title) {
        TextView tvTitle = findViewById(R.id.tv_title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }
}
