// Stand-in for the Fragmentation library (androidx flavour): a plain androidx Fragment that keeps its host in _mActivity.
package me.yokeyword.fragmentation;

import android.content.Context;

import androidx.fragment.app.Fragment;

public class SupportFragment extends Fragment implements ISupportFragment {
    protected SupportActivity _mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = (SupportActivity) context;
    }
}
