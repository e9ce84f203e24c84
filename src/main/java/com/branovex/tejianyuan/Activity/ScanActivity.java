/*
 * Abstract activity base whose subclasses must supply runwebviewjs to evaluate a script string
 * inside their hosted page.
 */
package com.branovex.tejianyuan.Activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Base screen of the activities that host the app's page. Subclasses run a script in their page
 * through runwebviewjs.
 */
public abstract class ScanActivity extends AppCompatActivity {

    protected abstract void runwebviewjs(String js);
}
