/*
 * Shows a web page inside the frame of BaseHeadActivity. open builds the intent that carries the
 * address, and onCreate puts a WebView into the content area and loads that address. The page
 * title is copied into the head bar once the page reports it. Back presses walk the WebView's
 * history before the screen closes, and onDestroy releases the WebView before the base class tears
 * down.
 */
package cn.evmerix.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.evmerix.base.base.BaseHeadActivity;

/**
 * 网页浏览页：打开 extra "url"，标题跟随网页标题
 */
public class WebActivity extends BaseHeadActivity {

    private WebView mWebView;

    public static void open(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        // Starting an activity from a context that is not an activity, such as an application or
        // service context, requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = new WebView(this);
        setContentView(mWebView);
        // An empty title makes the head bar visible at once, and onReceivedTitle fills the title
        // in later.
        getBaseHeadView().showTitle("");
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Links open inside this page rather than in a browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                getBaseHeadView().showTitle(title);
            }
        });
        // A missing "url" extra leaves the address null.
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * Back steps through the page history first.
     */
    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}
