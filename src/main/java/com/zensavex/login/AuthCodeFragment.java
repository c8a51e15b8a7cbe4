/*
 * Builds one tappable text row per entry of STATIC_AUTH_CODES, in array order, inside the
 * lin_auth_codes container. A tap reports the row's position to the hosting activity through
 * Listener, so the listener receives an index rather than the string.
 */
package com.zensavex.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zensavex.R;

/**
 * 授权码快捷登录: 列出平台发放给本应用的授权码, 点击后交给所在页面 (Listener) 登录
 */
public class AuthCodeFragment extends Fragment {

    public static String[] STATIC_AUTH_CODES = {"zsx-auth-01", "zsx-auth-02", "zsx-auth-03"};

    public interface Listener {
        void onAuthCodeClicked(int index);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_auth_code, container, false);
        LinearLayout codes = view.findViewById(R.id.lin_auth_codes);
        for (int i = 0; i < STATIC_AUTH_CODES.length; i++) {
            // A per-iteration copy is needed because the lambda can only capture an effectively
            // final value, and the loop counter keeps changing.
            final int index = i;
            TextView code = (TextView) inflater.inflate(R.layout.item_auth_code, codes, false);
            code.setText(STATIC_AUTH_CODES[i]);
            code.setOnClickListener(v -> {
                // Checked at click time: if the fragment is detached, or its activity does not
                // implement Listener, the tap does nothing.
                if (getActivity() instanceof Listener) {
                    ((Listener) getActivity()).onAuthCodeClicked(index);
                }
            });
            codes.addView(code);
        }
        return view;
    }
}
