// Stand-in for the OpenAccount SDK: common base of its screens. A plain AppCompat activity that inflates the
// layout mapped to its class (LayoutMapping) or named by getLayoutName(), keeps the toolbar in mToolBar, hands
// taps on the "oauth" view to a subclass that is a View.OnClickListener, and holds the login callback.
package com.alibaba.sdk.android.openaccount.ui.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.alibaba.sdk.android.openaccount.OpenAccountSDK;
import com.alibaba.sdk.android.openaccount.callback.LoginCallback;
import com.alibaba.sdk.android.openaccount.ui.LayoutMapping;

public abstract class OpenAccountActivity extends AppCompatActivity {
    protected Toolbar mToolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layout = LayoutMapping.get(getClass());
        if (layout == 0) {
            layout = getResources().getIdentifier(getLayoutName(), "layout", getPackageName());
        }
        setContentView(layout);
        mToolBar = view("toolbar");
        if (mToolBar != null) {
            mToolBar.setNavigationOnClickListener(v -> onBackPressed());
        }
        View oauth = view("oauth");
        if (oauth != null && this instanceof View.OnClickListener) {
            oauth.setOnClickListener((View.OnClickListener) this);
        }
        initFlow();
    }

    protected abstract String getLayoutName();

    protected abstract void initFlow();

    @SuppressWarnings("unchecked")
    protected <T extends View> T view(String idName) {
        int id = getResources().getIdentifier(idName, "id", getPackageName());
        return id == 0 ? null : (T) findViewById(id);
    }

    protected String text(String idName) {
        TextView view = view(idName);
        return view == null ? "" : view.getText().toString().trim();
    }

    protected void onClick(String idName, View.OnClickListener listener) {
        View view = view(idName);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    protected void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    protected LoginCallback getLoginCallback() {
        return OpenAccountSDK.getPendingLoginCallback();
    }

    public void finishWithoutCallback() {
        OpenAccountSDK.setPendingLoginCallback(null);
        finish();
    }
}
