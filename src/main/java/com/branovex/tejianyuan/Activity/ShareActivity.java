/*
 * Wraps sharing in a bottom dialog and third-party login in the social SDK's authorization call,
 * then reports each outcome as a JavaScript call string passed to runwebviewjs. showShare builds a
 * ShareBean and maps each of the dialog's four callbacks to one JavaScript function, dismissing
 * the dialog first. Login turns a platform name into a SHARE_MEDIA value for authorization, whose
 * listener reports completion, error or cancel. Text arguments go through jsString so they arrive
 * as quoted, escaped string literals.
 */
package com.branovex.tejianyuan.Activity;

import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.branovex.sharelib.Bean.ShareBean;
import com.branovex.sharelib.Dialog.ShareBottomDialog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 这个类存放分享和登陆的相关操作
 * 所有跟分享相关的操作都写到这个类里面
 */
public abstract class ShareActivity extends ScanActivity {

    private static final String TAG = "ShareActivity";

    /**
     * Every callback dismisses the dialog before sending its message to the page; for example
     * onError with msg boom sends onShareErrorReturn("boom").
     */
    public void showShare(String url, String title, String content,String imageUrl) {
        ShareBean shareBean = new ShareBean();
        shareBean.setTitle(title);
        shareBean.setArticleUrl(url);
        shareBean.setImgUrl(imageUrl);
        shareBean.setContent(content);
        Log.i(TAG, " imageurl: " + imageUrl+"title"+title);
        final ShareBottomDialog shareDialog = new ShareBottomDialog(ShareActivity.this,shareBean);
        shareDialog.setCallback(new ShareBottomDialog.ViewCallback() {
            @Override
            public void onError(String msg) {
                shareDialog.dismiss();
                runwebviewjs("onShareErrorReturn(" + jsString(msg) + ")");
                Log.i(TAG, "onError: "+msg);
            }

            @Override
            public void onCancel(String msg) {
                shareDialog.dismiss();
                runwebviewjs("onShareCancelReturn(" + jsString(msg) + ")");
                Log.i(TAG, "onCancel: ");
            }

            @Override
            public void onSuccess(String msg) {
                shareDialog.dismiss();
                runwebviewjs("onShareSuccessReturn(" + jsString(msg) + ")");
                Log.i(TAG, "onSuccess: ");
            }

            @Override
            public void onDialogCancel(String msg) {
                shareDialog.dismiss();
                runwebviewjs("onShareDialogCancelReturn(" + jsString(msg) + ")");
                Log.i(TAG, "onDialogCancel: ");
            }
        });
        shareDialog.show();
    }

    /**
     * 这个方法要调用UMShareAPI的方法
     * 要记得在onActivityResult中调用 UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to the SDK whatever its request code, so it can finish the
        // authorizations and shares it started.
        UMShareAPI.get(ShareActivity.this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Matching is exact and case-sensitive: only QQ, WEIXIN and SINA select a platform, while any
     * other string, such as qq, leaves media null and that null is still passed on.
     */
    public void Login(String platform) {
        SHARE_MEDIA media = null;
        if (platform.equals("QQ")) {
            media = SHARE_MEDIA.QQ;
        } else if (platform.equals("WEIXIN")) {
            media = SHARE_MEDIA.WEIXIN;
        } else if (platform.equals("SINA")) {
            media = SHARE_MEDIA.SINA;
        }
        authorization(media);
    }

    private void authorization(SHARE_MEDIA platform) {
        // The listener reports three outcomes to the page; onStart only logs.
        UMShareAPI.get(ShareActivity.this).getPlatformInfo(ShareActivity.this, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Log.d(TAG, "onStart 授权开始");
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                Log.d(TAG, "onComplete 授权成功");
                Gson gson = new Gson();
                // The user-info map becomes JSON text and is then encoded again by jsString, so
                // the page gets one string argument holding that JSON, followed by the platform's
                // string form in single quotes.
                runwebviewjs("onLoginCompleteReturn(" + jsString(gson.toJson(map)) + ",'"+share_media+"')");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                runwebviewjs("onLoginErrorReturn('"+share_media+"')");
                Log.i(TAG, "onError 授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                runwebviewjs("onLoginCancelReturn('"+share_media+"')");
                Log.i(TAG, "onCancel 授权取消");
            }
        });

    }

    /**
     * Gson writes a Java string as a double-quoted literal with quotes and backslashes escaped, so
     * a"b becomes "a\"b"; a null value first becomes the text null, giving "null".
     */
    private static String jsString(String value) {
        return new Gson().toJson(String.valueOf(value));
    }

    @Override
    protected void runwebviewjs(String js) {}

}
