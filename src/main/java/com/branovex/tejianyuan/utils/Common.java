/*
 * Static state shared across the app: page URLs, a preference key, a SharedPreferences handle and
 * one pending file-chooser callback of each kind. SeedweetWebChromeClient stores a callback when a
 * chooser opens, and AgreementActivity delivers the result to it and clears it. Each setter simply
 * replaces the field, so only the latest pending callback of each kind is kept.
 */
package com.branovex.tejianyuan.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;

public class Common {
    public static final String spOpenKey = "isOpen";
    public static final String weburl_assetLocal = "file:///android_asset/dist/index.html";
    public static final String weburl_assetOnline = "http://192.168.1.120:3001";
    public static final String weburl_user = "file:///android_asset/user.html";
    public static final String weburl_privacy = "file:///android_asset/privacy.html";

    public static ValueCallback<Uri> _uploadMessages;
    public static ValueCallback<Uri[]> _uploadCallback;
    public static SharedPreferences sp;

    public static void setUploadMessage(ValueCallback<Uri> uploadMsg) {
        _uploadMessages = uploadMsg;
    }

    public static void setUploadCallback(ValueCallback<Uri[]> filePathCallback) {
        _uploadCallback = filePathCallback;
    }

    /**
     * Looks up the platform's status_bar_height dimension. If the id is not found it is 0, and
     * getDimensionPixelSize then throws Resources.NotFoundException.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }

}
