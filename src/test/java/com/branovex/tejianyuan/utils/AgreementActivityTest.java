/*
 * Robolectric tests of AgreementActivity, the screen that shows one agreement page whose title and
 * URL come from the "title" and "url" extras. The tests reach its web view, chrome client and X5
 * extension directly. They cover the action bar title and up button, links loading in the same
 * view, the origin rule for video capture permission requests, full-screen video, and the file
 * chooser.
 */
package com.branovex.tejianyuan.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.tencent.smtt.export.external.interfaces.MediaAccessPermissionsCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AgreementActivityTest {

    /**
     * Records every grant, deny and invoke in call order, across all requests of a test.
     */
    private final List<String> answers = new ArrayList<>();

    /**
     * Builds the activity from an intent carrying the two extras, as SplashActivity sends them.
     */
    private static AgreementActivity open(String title, String url) {
        Intent intent = new Intent().putExtra("title", title).putExtra("url", url);
        return Robolectric.buildActivity(AgreementActivity.class, intent).setup().get();
    }

    private static WebView web(AgreementActivity activity) {
        return (WebView) activity.mWebView.getView();
    }

    @Test
    public void showsTitledPageWhoseLinksStayInItAndUpCloses() {
        AgreementActivity activity = open("用户协议", Common.weburl_user);
        // The action bar shows the title extra, and the view loads the url extra unchanged.
        assertEquals("用户协议", activity.getSupportActionBar().getTitle());
        assertEquals(Common.weburl_user, shadowOf(web(activity)).getLastLoadedUrl());

        // A link followed inside the page ends up as the view's last loaded URL.
        shadowOf(web(activity)).getWebViewClient().shouldOverrideUrlLoading(web(activity), Common.weburl_privacy);
        assertEquals(Common.weburl_privacy, shadowOf(web(activity)).getLastLoadedUrl());

        // Tapping up, android.R.id.home, finishes the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    /**
     * A fake video capture request that records its origin and whether it was granted or denied.
     */
    private PermissionRequest request(final String origin) {
        return new PermissionRequest() {
            public Uri getOrigin() {
                return Uri.parse(origin);
            }

            public String[] getResources() {
                return new String[]{RESOURCE_VIDEO_CAPTURE};
            }

            public void grant(String[] resources) {
                answers.add("grant " + origin + " " + resources[0]);
            }

            public void deny() {
                answers.add("deny " + origin);
            }
        };
    }

    @Test
    public void grantsPagePermissionsOnlyToThePagesOwnOrigin() {
        AgreementActivity activity = open("隐私政策", "https://example.com/privacy.html");
        WebChromeClient chrome = shadowOf(web(activity)).getWebChromeClient();
        chrome.onPermissionRequest(request("https://EXAMPLE.com"));
        chrome.onPermissionRequest(request("http://example.com"));
        chrome.onPermissionRequest(request("https://example.com:8443"));
        assertEquals("[grant https://EXAMPLE.com " + PermissionRequest.RESOURCE_VIDEO_CAPTURE
                + ", deny http://example.com, deny https://example.com:8443]", answers.toString());

        MediaAccessPermissionsCallback callback = new MediaAccessPermissionsCallback() {
            public void invoke(String origin, long resources, boolean retain) {
                answers.add("invoke " + origin + " " + resources + " " + retain);
            }
        };
        answers.clear();
        // The X5 extension answers true and invokes the callback only for the page's origin; for a
        // request of 4, the callback receives 2 and retain true.
        assertTrue(activity.webChromeClientExtension.onPermissionRequest("https://example.com", 4, callback));
        assertFalse(activity.webChromeClientExtension.onPermissionRequest("https://other.example", 4, callback));
        // A null origin is refused without throwing.
        assertFalse(activity.webChromeClientExtension.onPermissionRequest(null, 4, callback));
        assertEquals("[invoke https://example.com 2 true]", answers.toString());
    }

    @Test
    public void fullScreenVideoTogglesTheFlagAndHidesTheWebView() {
        AgreementActivity activity = open("用户协议", Common.weburl_user);
        WebChromeClient chrome = shadowOf(web(activity)).getWebChromeClient();
        // Showing a custom view sets the window's full-screen flag and hides the web view; hiding
        // it undoes both and calls the view's callback once.
        chrome.onShowCustomView(new View(activity), new WebChromeClient.CustomViewCallback() {
            public void onCustomViewHidden() {
                answers.add("hidden");
            }
        });
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(View.GONE, activity.mWebView.getVisibility());

        chrome.onHideCustomView();
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(View.VISIBLE, activity.mWebView.getVisibility());
        assertEquals("[hidden]", answers.toString());
    }

    @Test
    public void pickedFileReachesThePagesCallback() {
        AgreementActivity activity = open("用户协议", Common.weburl_user);
        final List<Uri[]> received = new ArrayList<>();
        shadowOf(web(activity)).getWebChromeClient().onShowFileChooser(web(activity), new ValueCallback<Uri[]>() {
            public void onReceiveValue(Uri[] value) {
                received.add(value);
            }
        }, null);
        // The chooser wraps a GET_CONTENT intent and uses request code 1.
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        Uri file = Uri.parse("content://files/1");
        // Delivering the pick through the activity's result answers the callback once with a
        // one-element array and clears Common's pending callback.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(1, received.size());
        assertArrayEquals(new Uri[]{file}, received.get(0));
        assertNull(Common._uploadCallback);
    }
}
