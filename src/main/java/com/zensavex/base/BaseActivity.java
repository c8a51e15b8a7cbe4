package com.zensavex.base;

import android.content.Context;
import android.os.Bundle;

import com.zensavex.util.TsUtils;

/**
 * Screen base of the older version (mvp/): the subclass names its layout in getContentView() and sets
 * itself up in initView(). Built on BaseMyActivity, which inflates the layout and binds the views.
 */
public abstract class BaseActivity extends BaseMyActivity {

    protected Context mContext;

    protected abstract int getContentView();

    protected void initView() {
    }

    @Override
    protected final int getLayout(Bundle savedInstanceState) {
        mContext = this;
        return getContentView();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
    }

    public void showToast(String msg) {
        TsUtils.show(msg);
    }
}
