/*
 * A start-flow page that only supplies the fragment_two layout to its base fragment class.
 */
package com.zensavex.login.start;

import android.os.Bundle;

import com.zensavex.R;
import com.zensavex.base.BaseMyFragment;

public class TwoFragment extends BaseMyFragment {

    @Override
    protected int getLayout(Bundle savedInstanceState) {
        return R.layout.fragment_two;
    }
}
