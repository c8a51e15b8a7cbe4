/*
 * Shows a web page whose address comes from the intent extra "url" and puts the page's own title
 * into tv_title once the page finishes loading.
 */
package com.zensavex.base;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zensavex.R;

/**
 * 网页 (用户协议, 隐私政策等): 打开 extra "url"
 */
public class H5Activity extends BaseMyActivity {

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitle("");
        WebView webView = findViewById(R.id.web_view);
        // Setting a WebViewClient keeps navigation to other links inside this WebView.
        // onPageFinished fires again for each page navigated to, so the title follows the current
        // page.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                ((TextView) findViewById(R.id.tv_title)).setText(view.getTitle());
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected int getLayout(Bundle savedInstanceState) {
        return R.layout.activity_h5;
    }
}
