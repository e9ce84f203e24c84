/*
 * Thin X5 WebView subclass with only the layout-inflation constructor, which passes the context
 * and attributes straight to the X5 view.
 */
package com.branovex.tejianyuan.Fragment;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * The app's X5 web view, made in code or from a layout.
 */
public class X5WebView extends WebView {

    public X5WebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
