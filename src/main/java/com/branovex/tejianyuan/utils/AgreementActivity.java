/*
 * Shows a page in an X5WebView whose URL and action-bar title come from the "title" and "url"
 * intent extras. The view is built in code inside webglContainer, after ButterKnife has bound that
 * container. The chrome client switches the window to full screen and hides the web view while the
 * page shows a custom view, and restores both afterwards. Camera and other permission requests are
 * granted only when the requesting origin has the same scheme and authority as the loaded URL.
 * File picks started by the chrome client come back in onActivityResult and go to the callback
 * stored in Common, which is then cleared.
 */
package com.branovex.tejianyuan.utils;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branovex.tejianyuan.Fragment.SeedweetWebChromeClient;
import com.branovex.tejianyuan.Fragment.SeedweetWebChromeClientExtension;
import com.branovex.tejianyuan.Fragment.SeedweetWebViewClient;
import com.branovex.tejianyuan.Fragment.X5WebView;
import com.branovex.tejianyuan.R;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.MediaAccessPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.io.File;

public class AgreementActivity extends AppCompatActivity {

    private static final String TAG = "AgreementActivity";
    /**
     * Kept from onShowCustomView so onHideCustomView can tell the page its custom view is gone.
     */
    IX5WebChromeClient.CustomViewCallback mCallBack;
    @BindView(R.id.webglContainer)
    public ViewGroup mViewParent;
    X5WebView mWebView;
    private String mCameraPhotoPath = null;
    private static final int INPUT_FILE_REQUEST_CODE = 1;

    private String title = null;
    private String url = null;
    /**
     * Length of the file at mCameraPhotoPath, measured in onActivityResult. A non-zero value
     * chooses the camera-photo branch.
     */
    private long size = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        ButterKnife.bind(this);

        // The launching intent must carry extras, and url must be read before WebViewInit, which
        // loads it, and before isContentOrigin compares against it.
        Bundle bundle = getIntent().getExtras();
        title = bundle.getString("title");
        url = bundle.getString("url");
        // Runs after ButterKnife.bind, because mViewParent is only set by the binding.
        WebViewInit(mViewParent);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(title);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // action bar home clicked; close this screen
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    SeedweetWebViewClient webviewclient = new SeedweetWebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
        }
    };

    /**
     * Built during field initialisation, so it receives this activity and the value mWebView has
     * at that moment.
     */
    SeedweetWebChromeClient webchromeclient = new SeedweetWebChromeClient(this, mWebView) {
        @Override
        public void onProgressChanged(WebView webView, int i) {
        }

        @Override
        public void onHideCustomView() {
            switchFullScreen(false);
            if (null != mCallBack) mCallBack.onCustomViewHidden();
            AgreementActivity.this.mWebView.setVisibility(View.VISIBLE);
            super.onHideCustomView();
        }

        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
            // Both overloads do the same thing: go full screen, hide the web view and keep the
            // callback for onHideCustomView.
            switchFullScreen(true);
            AgreementActivity.this.mWebView.setVisibility(View.GONE);
            mCallBack = customViewCallback;
            super.onShowCustomView(view, customViewCallback);
        }

        @Override
        public void onShowCustomView(View view, int i, IX5WebChromeClient.CustomViewCallback customViewCallback) {
            switchFullScreen(true);
            AgreementActivity.this.mWebView.setVisibility(View.GONE);
            mCallBack = customViewCallback;
            super.onShowCustomView(view, i, customViewCallback);
        }

        public void onPermissionRequest(PermissionRequest request) {
            if (isContentOrigin(request.getOrigin())) {
                request.grant(request.getResources());
            } else {
                request.deny();
            }
        }
    };


    SeedweetWebChromeClientExtension webChromeClientExtension = new SeedweetWebChromeClientExtension() {

        @Override
        public boolean onPermissionRequest(String origin, long l, MediaAccessPermissionsCallback mediaAccessPermissionsCallback) {
            // A null or foreign origin returns false without invoking the callback. A matching
            // origin is allowed video capture only.
            if (origin == null || !isContentOrigin(Uri.parse(origin))) {
                return false;
            }
            mediaAccessPermissionsCallback.invoke(origin, MediaAccessPermissionsCallback.ALLOW_VIDEO_CAPTURE, true);
            return true;
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Other request codes, or no pending multi-URI callback, go to the default handling.
        if (requestCode != INPUT_FILE_REQUEST_CODE || Common._uploadCallback == null) {
            super.onActivityResult(requestCode, resultCode, intent);
            return;
        }
        // Measures the photo file so that size decides below whether a camera shot is returned.
        // Failures are only logged.
        try {
            String filePath = mCameraPhotoPath.replace("file:", "");
            File file = new File(filePath);
            size = file.length();
        } catch (Exception e) {
            Log.e("Error!", "Error while opening image file" + e.getLocalizedMessage());
        }
        // With neither an intent nor a photo path, it returns without answering, and the callback
        // stays stored in Common.
        if (intent == null && mCameraPhotoPath == null) {
            return;
        }
        Uri[] results = null;
        // The array is sized from the clip item count when clip data exists (3 picked files give
        // Uri[3]), otherwise from the data string's length, and otherwise stays at 1.
        int count = 1;
        ClipData clipData = null;

        try {
            clipData = intent.getClipData();
        } catch (Exception e) {
            Log.e("Error!", e.getLocalizedMessage());
        }
        if (clipData == null && intent != null) {
            String dataString = intent.getDataString();
            if (dataString != null) {
                count = dataString.length();
            }
        } else if (clipData != null) {
            count = clipData.getItemCount();
        }
        results = new Uri[count];
        // A result other than RESULT_OK delivers the freshly sized array, whose slots are all
        // null.
        if (resultCode == RESULT_OK) {
            if (size != 0) {
                // A non-empty photo file means a picture was taken
                if (mCameraPhotoPath != null) {
                    results = new Uri[]{Uri.parse(mCameraPhotoPath)};
                }
            } else {
                // A single pick arrives as the intent's data string and becomes a one-element
                // array. A multi-pick fills one slot per clip item.
                if (intent.getClipData() == null) {
                    results = new Uri[]{Uri.parse(intent.getDataString())};
                } else {
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
            }
        }

        // Answers the page, then clears the stored callback so the next chooser starts fresh.
        Common._uploadCallback.onReceiveValue(results);
        Common.setUploadCallback(null);
    }

    /**
     * Attaches the three clients before loading, so the first page already uses them. It also
     * turns on JavaScript and remote debugging on API 19 and up.
     */
    protected void WebViewInit(ViewGroup vg) {
        mWebView = new X5WebView(this, null);
        vg.addView(mWebView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mWebView.setWebViewClient(webviewclient);
        mWebView.setWebChromeClient(webchromeclient);
        mWebView.setWebChromeClientExtension(webChromeClientExtension);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            X5WebView.setWebContentsDebuggingEnabled(true);
        }
        WebSettings webSetting = mWebView.getSettings();
        mWebView.getSettings().setJavaScriptEnabled(true);
        String ua = webSetting.getUserAgentString();
        // Appends ";seedweet" to the default user agent, so a user agent "UA" becomes
        // "UA;seedweet".
        mWebView.getSettings().setUserAgentString(ua + ";seedweet");

        mWebView.loadUrl(url);
    }

    private boolean isContentOrigin(Uri origin) {
        if (origin == null || url == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        String pageScheme = page.getScheme();
        if (pageScheme == null || !pageScheme.equalsIgnoreCase(origin.getScheme())) {
            return false;
        }
        String pageAuthority = page.getAuthority() == null ? "" : page.getAuthority();
        String requestAuthority = origin.getAuthority() == null ? "" : origin.getAuthority();
        return pageAuthority.equalsIgnoreCase(requestAuthority);
    }

    /**
     * Adds or clears the window's FLAG_FULLSCREEN to match custom-view mode.
     */
    private void switchFullScreen(boolean state) {
        if (state) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

}
