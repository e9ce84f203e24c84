package com.branovex.tejianyuan.Fragment;

import com.tencent.smtt.sdk.WebViewClient;

/**
 * Base web view client of the app's X5 web views; pages load as the X5 client loads them.
 */
public class SeedweetWebViewClient extends WebViewClient {
}
