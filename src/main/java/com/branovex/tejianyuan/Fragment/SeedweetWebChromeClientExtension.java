/*
 * Implements the X5 chrome-client extension interface with defaults only. Every void method does
 * nothing, every boolean method returns false, and every method returning an object returns null.
 * Subclasses override only the hooks they need, as AgreementActivity does for media permissions.
 */
package com.branovex.tejianyuan.Fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebChromeClientExtension;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.IX5WebViewBase;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.MediaAccessPermissionsCallback;

import java.util.HashMap;

/**
 * Can be attached as is, so that none of these extension hooks changes the web view's behaviour.
 */
public class SeedweetWebChromeClientExtension implements IX5WebChromeClientExtension {
    @Override
    public View getVideoLoadingProgressView() {
        // Null means no custom view is supplied while a video loads.
        return null;
    }

    @Override
    public Object onMiscCallBack(String s, Bundle bundle) {
        // Any miscellaneous callback, whatever its name or bundle, gets null back.
        return null;
    }

    @Override
    public void onAllMetaDataFinished(IX5WebViewExtension iX5WebViewExtension, HashMap<String, String> hashMap) {

    }

    /**
     * Both password-saving overloads return false and never use the message or callback they are
     * given.
     */
    @Override
    public boolean onSavePassword(String s, String s1, String s2, boolean b, Message message) {
        return false;
    }

    @Override
    public boolean onSavePassword(ValueCallback<String> valueCallback, String s, String s1, String s2, String s3, String s4, boolean b) {
        return false;
    }

    @Override
    public boolean onAddFavorite(IX5WebViewExtension iX5WebViewExtension, String s, String s1, JsResult jsResult) {
        return false;
    }

    @Override
    public void exitFullScreenFlash() {

    }

    @Override
    public void requestFullScreenFlash() {

    }

    @Override
    public void acquireWakeLock() {

    }

    @Override
    public void releaseWakeLock() {

    }

    @Override
    public void h5videoRequestFullScreen(String s) {

    }

    @Override
    public void h5videoExitFullScreen(String s) {

    }

    @Override
    public void jsRequestFullScreen() {

    }

    @Override
    public void jsExitFullScreen() {

    }

    @Override
    public void addFlashView(View view, ViewGroup.LayoutParams layoutParams) {

    }

    @Override
    public void onPromptScaleSaved(IX5WebViewExtension iX5WebViewExtension) {

    }

    @Override
    public void onHitTestResultForPluginFinished(IX5WebViewExtension iX5WebViewExtension, IX5WebViewBase.HitTestResult hitTestResult, Bundle bundle) {

    }

    @Override
    public void onHitTestResultFinished(IX5WebViewExtension iX5WebViewExtension, IX5WebViewBase.HitTestResult hitTestResult) {

    }

    @Override
    public boolean onPageNotResponding(Runnable runnable) {
        return false;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri[]> valueCallback, String s, String s1) {

    }

    @Override
    public void onPrintPage() {

    }

    @Override
    public void onColorModeChanged(long l) {

    }

    @Override
    public void onX5ReadModeAvailableChecked(HashMap<String, String> hashMap) {

    }

    @Override
    public void onPrepareX5ReadPageDataFinished(IX5WebViewExtension iX5WebViewExtension, HashMap<String, String> hashMap) {

    }

    @Override
    public void onBackforwardFinished(int i) {

    }

    @Override
    public void onPromptNotScalable(IX5WebViewExtension iX5WebViewExtension) {

    }

    @Override
    public boolean onPermissionRequest(String s, long l, MediaAccessPermissionsCallback mediaAccessPermissionsCallback) {
        return false;
    }

    @Override
    public Context getApplicationContex() {
        return null;
    }

    @Override
    public Object getX5WebChromeClientInstance() {
        return null;
    }
}
