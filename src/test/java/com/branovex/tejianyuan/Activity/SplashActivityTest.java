/*
 * Robolectric tests of SplashActivity's first-run flow. They cover the agreement dialog and its
 * links, accepting it into the permission screen, declining it into a tips dialog, and later
 * launches that skip the dialog. Each launch runs the whole create-start-resume cycle, and results
 * between activities are handed back by the test with receiveResult. The "user" preferences file
 * and its "isOpen" flag carry the accepted state between launches, so tests that set the flag
 * clear it again.
 */
package com.branovex.tejianyuan.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.branovex.tejianyuan.R;
import com.branovex.tejianyuan.utils.AgreementActivity;
import com.branovex.tejianyuan.utils.Permissions.PermissionsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Drives SplashActivity through its full lifecycle so its dialogs and started activities are
     * ready to inspect.
     */
    private static SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /**
     * Consumes the next started activity, so a second call sees the one after it.
     */
    private static void assertOpensWebActivity(Activity splash) {
        assertEquals(WebActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstLaunchShowsAgreementWhoseLinksOpenTheAgreementPages() {
        SplashActivity splash = launch();
        TextView text = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.agreement_tv);
        assertEquals("查看完整版《用户协议》和《隐私政策》", text.getText().toString());
        Spanned spanned = (Spanned) text.getText();
        // The loop pairs links[i] with expected[i] and checks the covered text first, so a change
        // in span order fails on the title.
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        String[][] expected = {{"用户协议", "file:///android_asset/user.html"}, {"隐私政策", "file:///android_asset/privacy.html"}};
        for (int i = 0; i < 2; i++) {
            assertEquals(expected[i][0], spanned.subSequence(spanned.getSpanStart(links[i]), spanned.getSpanEnd(links[i])).toString());
            // Clicking a span with the text view starts AgreementActivity carrying the link's
            // title and asset URL.
            links[i].onClick(text);
            Intent intent = shadowOf(splash).getNextStartedActivity();
            assertEquals(AgreementActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(expected[i][0], intent.getStringExtra("title"));
            assertEquals(expected[i][1], intent.getStringExtra("url"));
        }
    }

    /** Answers the system's permission screen as Android does, the second permission as given. */
    private static void answerPermissions(Activity activity, int second) {
        // The array starts all zero, which is PERMISSION_GRANTED, so only the second permission's
        // answer varies and PERMISSIONS needs at least two entries.
        int[] results = new int[SplashActivity.PERMISSIONS.length];
        results[1] = second;
        // Robolectric records requestPermissions as a started activity; answering it with the
        // platform's name and result extras makes the activity's onRequestPermissionsResult run.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, SplashActivity.PERMISSIONS)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    @Test
    public void acceptSavesIsOpenAndEitherPermissionResultOpensWebActivity() {
        // The same flow runs once with the second permission granted and once with it denied.
        for (int granted : new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED}) {
            SplashActivity splash = launch();
            ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ok).performClick();
            assertTrue(splash.getSharedPreferences("user", Context.MODE_PRIVATE).getBoolean("isOpen", false));
            ShadowActivity.IntentForResult request = shadowOf(splash).getNextStartedActivityForResult();
            assertEquals(PermissionsActivity.class.getName(), request.intent.getComponent().getClassName());

            // Built from the very intent SplashActivity started, so the permission list arrives as
            // it would on a device.
            PermissionsActivity permissions = Robolectric.buildActivity(PermissionsActivity.class, request.intent).setup().get();
            assertArrayEquals(SplashActivity.PERMISSIONS, shadowOf(permissions).getLastRequestedPermission().requestedPermissions);
            answerPermissions(permissions, granted);
            if (granted == PackageManager.PERMISSION_DENIED) {
                // On the denied path, retry asks again and keeps the screen open; then a second
                // denial followed by exit finishes it.
                ShadowAlertDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
                assertFalse(permissions.isFinishing());
                answerPermissions(permissions, granted);
                ShadowAlertDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
            }
            assertTrue(permissions.isFinishing());
            // Result codes 0 and 1 are PERMISSIONS_GRANTED and PERMISSIONS_DENIED.
            assertEquals(granted == PackageManager.PERMISSION_GRANTED ? 0 : 1, shadowOf(permissions).getResultCode());

            shadowOf(splash).receiveResult(request.intent, shadowOf(permissions).getResultCode(), null);
            assertOpensWebActivity(splash);
            // Clearing the preferences returns the next round to a first launch.
            splash.getSharedPreferences("user", Context.MODE_PRIVATE).edit().clear().commit();
        }
    }

    @Test
    public void declineShowsTipsWhoseBackReturnsAndQuitCloses() {
        SplashActivity splash = launch();
        AlertDialog agreement = ShadowAlertDialog.getLatestAlertDialog();
        // Declining hides the agreement and shows the tips dialog; the tips dialog's back button
        // reverses that.
        agreement.findViewById(R.id.cancle).performClick();
        AlertDialog tips = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(agreement.isShowing());
        assertTrue(tips.isShowing());
        tips.findViewById(R.id.back).performClick();
        assertTrue(agreement.isShowing());
        assertFalse(tips.isShowing());

        agreement.findViewById(R.id.cancle).performClick();
        // Declining again and quitting finishes the splash without saving the accepted flag.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.quit).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(splash.getSharedPreferences("user", Context.MODE_PRIVATE).getBoolean("isOpen", false));
    }

    @Test
    public void laterLaunchesGoStraightToWebActivity() {
        // With isOpen already saved, the launch goes straight to WebActivity.
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit().putBoolean("isOpen", true).commit();
        assertOpensWebActivity(launch());

        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit().clear().commit();
        // With isOpen cleared but every permission already granted, the launch also goes straight
        // on, and no dialog is left showing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SplashActivity.PERMISSIONS);
        assertOpensWebActivity(launch());
        assertFalse(ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
