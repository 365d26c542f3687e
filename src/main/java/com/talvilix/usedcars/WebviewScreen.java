package com.talvilix.usedcars;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows one site. Extras: "webname" is the URL, "ad" is "yes" when the interstitial is to be
 * shown after the page is opened.
 */
public class WebviewScreen extends AppCompatActivity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_screen);

        webView = findViewById(R.id.webview);
        // The sites are script-driven; the client keeps their links inside this WebView.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("webname"));

        if ("yes".equals(getIntent().getStringExtra("ad"))) {
            InterstitialAdUtil.getInterstitial().showInterstitialAd(this, new adListener() {
                @Override
                public void onAdClosed() {
                }
            });
        }
    }
}
