/*
 * Sends the page's file-selection requests to a system content picker and parks the page's
 * callback in Common's static fields. The host activity's onActivityResult then delivers the
 * chosen URIs to that callback. Before a new request replaces an older callback, the older one is
 * answered with null so it is not left waiting. The class is abstract so hosts can subclass it
 * inline, and it also offers helpers that run JavaScript in a web view.
 */
package com.branovex.tejianyuan.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.branovex.tejianyuan.utils.Common;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public abstract class SeedweetWebChromeClient extends WebChromeClient {

    /**
     * The host activity must check the same request code in onActivityResult. AgreementActivity
     * also uses 1.
     */
    public static final int INPUT_FILE_REQUEST_CODE = 1;
    Activity _context;
    /**
     * Captured at construction. The one-argument runwebviewjs does nothing while this is null.
     */
    X5WebView mWebView;

    public SeedweetWebChromeClient(Activity _context, X5WebView mWebView) {
        this._context = _context;
        this.mWebView = mWebView;
    }

    /**
     * Progress updates are ignored unless a subclass overrides this.
     */
    @Override
    public void onProgressChanged(WebView webView, int i) {

    }

    @Override
    public void onReceivedIcon(WebView webView, Bitmap bitmap) {
        super.onReceivedIcon(webView, bitmap);
    }

    @Override
    public void onRequestFocus(WebView webView) {
        super.onRequestFocus(webView);
    }

    /**
     * Left empty, so the request is neither granted nor denied here. Subclasses override this to
     * decide.
     */
    @Override
    public void onPermissionRequest(PermissionRequest request) {
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String s, String s1) {
        // An earlier single-URI request still pending is completed with null, as if cancelled,
        // before the new callback replaces it.
        if (Common._uploadMessages != null) {
            Common._uploadMessages.onReceiveValue(null);
        }
        Common.setUploadMessage(uploadMsg);
        startFileChooserActivity();
    }

    /**
     * Returning true tells the web view the app handles the chooser and will later call
     * filePathCallback itself.
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        if (Common._uploadCallback != null) {
            Common._uploadCallback.onReceiveValue(null);
        }
        Common.setUploadCallback(filePathCallback);
        startFileChooserActivity();
        return true;
    }

    /**
     * Asks for any openable content of any MIME type, wrapped in a system chooser. The result
     * comes back to the activity under INPUT_FILE_REQUEST_CODE.
     */
    private void startFileChooserActivity() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        _context.startActivityForResult(Intent.createChooser(intent, null), INPUT_FILE_REQUEST_CODE);
    }

    /**
     * Prefixes the script with "javascript:". Below API 18 it is run through loadUrl; from API 18
     * on it goes through evaluateJavascript, and the returned value is discarded.
     */
    public void runwebviewjs(final String script) {
        Log.i("WebActivity", "mWebView: " + mWebView);
        if (mWebView != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mWebView.loadUrl("javascript:" + script);
            } else {
                Log.i("WebActivity", "runwebviewjs: " + script);
                mWebView.evaluateJavascript("javascript:" + script, new ValueCallback<String>() {
                    public void onReceiveValue(String value) {
                    }
                });
            }
        }
    }

    /**
     * Same as runwebviewjs(String), but for the web view passed in. A null view is skipped.
     */
    public void runwebviewjs(final String script, X5WebView webView) {
        if (webView != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                webView.loadUrl("javascript:" + script);
            } else {
                webView.evaluateJavascript("javascript:" + script, new ValueCallback<String>() {
                    public void onReceiveValue(String value) {
                    }
                });
            }
        }
    }

}
