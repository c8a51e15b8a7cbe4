/*
 * Shows a static screen titled "关于我们" from the activity_about_us layout, and only sets the title
 * after the base setup.
 */
package com.zensavex.main.my;

import android.os.Bundle;

import com.zensavex.R;
import com.zensavex.base.BaseMyActivity;

public class AboutUsActivity extends BaseMyActivity {

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitle("关于我们");

    }

    @Override
    protected int getLayout(Bundle savedInstanceState) {
        return R.layout.activity_about_us;
    }


}
