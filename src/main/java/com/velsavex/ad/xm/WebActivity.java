/*
 * Shows one of two legal documents in a WebView. The jumpType extra picks the user agreement or
 * the privacy page, and the package-name prefix picks which site version to load.
 */
package com.velsavex.ad.xm;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_layout);
        //获取控件
        WebView wv = findViewById(R.id.wv_webview);

        // SplashActivity sets "userText" for the agreement; the privacy link sends no extra, so
        // this is null and the else branch runs.
        String jumpType = getIntent().getStringExtra("jumpType");

        String url;

        // Prefixes are tested in order; a package matching none gets the last, default page.
        if (jumpType != null && jumpType.equals("userText")) {
            if (getPackageName().startsWith("com.ywhy")) {
                url = "https://docs.example/xcx/html/agreement_yw.html";
            } else if (getPackageName().startsWith("com.qhwl")) {
                url = "https://docs.example/xcx/html/agreement_qh.html";
            } else if (getPackageName().startsWith("com.jfwx")) {
                url = "https://docs.example/xcx/html/agreement_jf.html";
            } else {
                url = "https://docs.example/xcx/html/agreement_yz.html";
            }

        } else {
            if (getPackageName().startsWith("com.ywhy")) {
                url = "https://docs.example/xcx/html/ywxy.html";
            } else if (getPackageName().startsWith("com.qhwl")) {
                url = "https://docs.example/xcx/html/qhwx.html";
            } else if (getPackageName().startsWith("com.jfwx")) {
                url = "https://docs.example/xcx/html/jfwx.html";
            } else {
                url = "https://docs.example/xcx/html/index.html";
            }

        }


        //加载网页
        wv.loadUrl(url);
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads followed links in this same WebView and returns true, so they do not open
                // in an external browser.
                view.loadUrl(url);
                return true;
            }
        });

    }
}
