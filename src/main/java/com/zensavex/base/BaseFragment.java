/*
 * Adapts BaseMyFragment's hooks to the older names. getLayout asks the subclass for getLayoutId,
 * init calls initView with the same Bundle, and onAttach keeps the attaching Context in mContext.
 */
package com.zensavex.base;

import android.content.Context;
import android.os.Bundle;

/**
 * Fragment base of the older version (mvp/): getLayoutId() and initView(Bundle) on BaseMyFragment.
 */
public abstract class BaseFragment extends BaseMyFragment {

    protected Context mContext;

    protected abstract int getLayoutId();

    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Declared final, so subclasses supply their layout only through getLayoutId.
     */
    @Override
    protected final int getLayout(Bundle savedInstanceState) {
        return getLayoutId();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView(savedInstanceState);
    }
}
