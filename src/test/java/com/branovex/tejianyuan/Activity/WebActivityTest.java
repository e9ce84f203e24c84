/*
 * Robolectric tests of WebActivity from the page's side. Each test calls the "android" bridge or
 * the chrome client as the page would, answers the activity that gets started, and reads the last
 * script evaluated in the view to see what the page was told. openThePage builds a fresh activity
 * before every test, and answer pairs each started activity with its result.
 */
package com.branovex.tejianyuan.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.branovex.sharelib.R;
import com.branovex.tejianyuan.utils.Common;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    private WebActivity activity;
    private WebView web;
    private WebActivity.PageBridge page;

    @Before
    public void openThePage() {
        activity = Robolectric.buildActivity(WebActivity.class).setup().get();
        // The X5 view's getView is cast to a platform WebView, so Robolectric's shadow can report
        // loaded URLs, the bridge and evaluated scripts.
        web = (WebView) activity.mWebView.getView();
        page = (WebActivity.PageBridge) shadowOf(web).getJavascriptInterface("android");
    }

    /**
     * Consumes the next activity started for result, delivers resultCode and data to it, and
     * returns the script the page received in reply.
     */
    private String answer(int resultCode, Intent data) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(started.intent, resultCode, data);
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    @Test
    public void loadsTheAppsPageWithJavaScript() {
        assertEquals("file:///android_asset/dist/index.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void shareFromThePageAnswersThePage() {
        page.showShare("https://example.com/a", "标题", "内容", "https://example.com/a.png");
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.share_qq).performClick();
        // Peeked rather than taken, so answer can still consume the same request afterwards.
        Intent chooser = shadowOf(activity).peekNextStartedActivityForResult().intent;
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("标题", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text is the content, a newline, then the article URL.
        assertEquals("内容\nhttps://example.com/a", send.getStringExtra(Intent.EXTRA_TEXT));
        // RESULT_OK turns into the success reply, and the dialog is expected to be closed once the
        // answer arrives.
        assertEquals("javascript:onShareSuccessReturn(\"QQ 分享成功\")", answer(Activity.RESULT_OK, null));
        assertFalse(dialog.isShowing());

        // RESULT_CANCELED gives the cancel message, and RESULT_FIRST_USER, which is 1, gives an
        // error whose text names the platform and that code.
        String[][] cases = {{"share_weixin", "javascript:onShareCancelReturn(\"WEIXIN 分享取消\")"},
                {"share_sina", "javascript:onShareErrorReturn(\"SINA answered 1\")"}};
        for (int i = 0; i < cases.length; i++) {
            page.showShare("https://example.com/a", "标题", "内容", "https://example.com/a.png");
            ShadowDialog.getLatestDialog().findViewById(i == 0 ? R.id.share_weixin : R.id.share_sina).performClick();
            assertEquals(cases[i][1], answer(i == 0 ? Activity.RESULT_CANCELED : Activity.RESULT_FIRST_USER, null));
        }

        page.showShare("https://example.com/a", "标题", "内容", "https://example.com/a.png");
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.share_cancel).performClick();
        // Idling the main looper runs the work the cancel posted before the page's reply is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals("javascript:onShareDialogCancelReturn(\"取消分享\")", shadowOf(web).getLastEvaluatedJavascript());
    }

    @Test
    public void signInFromThePageAnswersThePage() {
        page.Login("QQ");
        assertEquals("QQ", shadowOf(activity).peekNextStartedActivityForResult().intent.getStringExtra("platform"));
        // Only the "name" extra reaches the page's JSON; "age" is dropped, and the platform
        // follows in single quotes.
        assertEquals("javascript:onLoginCompleteReturn(\"{\\\"name\\\":\\\"小明\\\"}\",'QQ')",
                answer(Activity.RESULT_OK, new Intent().putExtra("name", "小明").putExtra("age", 3)));

        page.Login("QQ");
        assertEquals("javascript:onLoginCancelReturn('QQ')", answer(Activity.RESULT_CANCELED, null));

        // The lowercase platform starts no activity and tells the page of an error whose message
        // is null.
        page.Login("qq");
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals("javascript:onLoginErrorReturn('null')", shadowOf(web).getLastEvaluatedJavascript());
    }

    @Test
    public void pickedFileOrCancelReachesThePagesCallback() {
        final List<Uri[]> received = new ArrayList<>();
        ValueCallback<Uri[]> callback = new ValueCallback<Uri[]>() {
            public void onReceiveValue(Uri[] value) {
                received.add(value);
            }
        };
        Uri file = Uri.parse("content://files/1");
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, null);
        // The chooser is started with request code 1.
        assertEquals(1, shadowOf(activity).peekNextStartedActivityForResult().requestCode);
        answer(Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, received.get(0));

        shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, null);
        // A cancelled pick still answers the page, with null, and leaves no pending callback
        // behind.
        answer(Activity.RESULT_CANCELED, null);
        assertEquals(2, received.size());
        assertNull(received.get(1));
        assertNull(Common._uploadCallback);
    }
}
