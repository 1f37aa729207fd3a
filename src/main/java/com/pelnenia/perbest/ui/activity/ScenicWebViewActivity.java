/*
 * Shows one scenic spot's page. start packs the spot's url and title into intent extras, and
 * onCreate reads them back, titles the screen and loads the url in a WebView with JavaScript
 * enabled.
 */
package com.pelnenia.perbest.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ldjz.ldswdqmap.R;
import com.pelnenia.net.net.common.vo.ScenicSpotVO;

/** A scenic spot's page in a WebView. */
public class ScenicWebViewActivity extends Activity {

    public static void start(Context context, ScenicSpotVO spot) {
        context.startActivity(new Intent(context, ScenicWebViewActivity.class)
                .putExtra("url", spot.getUrl()).putExtra("title", spot.getTitle()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scenic_web_view);
        String title = getIntent().getStringExtra("title");
        // A missing title extra leaves the activity's default title in place.
        if (title != null) {
            setTitle(title);
        }
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes link navigation load inside this WebView instead of being
        // handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
