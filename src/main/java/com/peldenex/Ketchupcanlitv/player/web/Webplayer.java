/*
 * Opens one page in a WebView. onCreate takes the address from the intent, logs it, turns
 * JavaScript on and routes every followed link back into the same view.
 */
package com.peldenex.Ketchupcanlitv.player.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.peldenex.Ketchupcanlitv.R;

/**
 * Web player: loads the "url" extra in a WebView with JavaScript on; links open in the same view.
 */
public class Webplayer extends Activity {

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webplayer);

        String url = getIntent().getStringExtra("url");
        Log.d(Constants.LOG_TAG, "Loading " + url);

        WebView webView = (WebView) findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        // JavaScript is off by default in a WebView, hence the explicit switch and the lint
        // suppression on onCreate.
        settings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d(Constants.LOG_TAG, "Link " + url);
                view.loadUrl(url);
                // Returning true after loadUrl tells the WebView the link is handled here, so it
                // is not passed on to another app.
                return true;
            }
        });
        webView.loadUrl(url);
    }
}
