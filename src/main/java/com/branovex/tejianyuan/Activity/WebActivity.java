/*
 * Hosts the app's local page in an X5 web view with JavaScript on and the PageBridge registered as
 * "android". Calls from the page move to the UI thread and reach ShareActivity's showShare and
 * Login, while scripts back into the page go through the chrome client's runwebviewjs. File picks
 * started under INPUT_FILE_REQUEST_CODE return through onActivityResult, which answers whichever
 * of the two shared upload callbacks in Common is pending.
 */
package com.branovex.tejianyuan.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.branovex.tejianyuan.Fragment.SeedweetWebChromeClient;
import com.branovex.tejianyuan.Fragment.SeedweetWebViewClient;
import com.branovex.tejianyuan.Fragment.X5WebView;
import com.branovex.tejianyuan.R;
import com.branovex.tejianyuan.utils.Common;

/**
 * The main screen: the app's own page, which can share, sign in and upload a file through the
 * "android" object that it is given.
 */
public class WebActivity extends ShareActivity {

    X5WebView mWebView;
    SeedweetWebChromeClient webchromeclient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        mWebView = findViewById(R.id.webView);
        mWebView.setWebViewClient(new SeedweetWebViewClient());
        // Kept in a field because runwebviewjs delegates to it.
        webchromeclient = new SeedweetWebChromeClient(this, mWebView) {
        };
        mWebView.setWebChromeClient(webchromeclient);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // The bridge is added before loadUrl so the page's scripts can find window.android on
        // their first load.
        mWebView.addJavascriptInterface(new PageBridge(), "android");
        mWebView.loadUrl(Common.weburl_assetLocal);
    }

    @Override
    protected void runwebviewjs(String js) {
        webchromeclient.runwebviewjs(js);
    }

    /**
     * Answers the page's pending file callbacks, null when nothing was picked, and clears them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SeedweetWebChromeClient.INPUT_FILE_REQUEST_CODE) {
            // A cancelled pick or a result without data gives null, which both callbacks receive
            // as nothing picked.
            Uri uri = resultCode == RESULT_OK && data != null ? data.getData() : null;
            if (Common._uploadCallback != null) {
                Common._uploadCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
                // Clearing the pending callback keeps a later result from answering the same page
                // request twice.
                Common.setUploadCallback(null);
            }
            if (Common._uploadMessages != null) {
                Common._uploadMessages.onReceiveValue(uri);
                Common.setUploadMessage(null);
            }
        }
        // Results for other request codes fall through to the superclass untouched.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The page calls in on another thread; the dialogs and the share service need the UI thread.
     */
    class PageBridge {
        /**
         * Runs on a JavaScript bridge thread, so it only copies the arguments into a Runnable for
         * the UI thread.
         */
        @JavascriptInterface
        public void showShare(final String url, final String title, final String content, final String imageUrl) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WebActivity.this.showShare(url, title, content, imageUrl);
                }
            });
        }

        @JavascriptInterface
        public void Login(final String platform) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WebActivity.this.Login(platform);
                }
            });
        }
    }
}
