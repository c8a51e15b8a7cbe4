/*
 * Shows the message-center screen: the base activity's init runs first, then the title is set, and
 * the layout comes from activity_message_center.
 */
package com.zensavex.main.my;

import android.os.Bundle;

import com.zensavex.R;
import com.zensavex.base.BaseMyActivity;

public class MyMessageCenterActivity extends BaseMyActivity {
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitle("消息中心");
    }

    @Override
    protected int getLayout(Bundle savedInstanceState) {
        return R.layout.activity_message_center;
    }
}
