/*
 * Checks that the app's AlertDialog shows only the parts it was given text for and passes both
 * button taps on to its ViewCallback. Each dialog sits on a fresh activity, and taps from all
 * dialogs in a test land in one list.
 */
package com.branovex.tejianyuan.Dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.branovex.tejianyuan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AlertDialogTest {

    private final List<String> taps = new ArrayList<>();

    private AlertDialog show(String title, String message, String confirm, String cancel) {
        AlertDialog dialog = new AlertDialog(Robolectric.buildActivity(Activity.class).setup().get())
                .setView(title, message, confirm, cancel);
        dialog.setCallback(new AlertDialog.ViewCallback() {
            public void onCancel() {
                taps.add("cancel");
            }

            public void onConfirm() {
                taps.add("confirm");
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * Renders the six views in order, each as "[text]" when visible and "-" when not.
     */
    private static String shown(AlertDialog dialog) {
        StringBuilder shown = new StringBuilder();
        int[] ids = {R.id.tv_title, R.id.textView11, R.id.tv_content, R.id.tv_cancel, R.id.textView10, R.id.tv_sure};
        for (int id : ids) {
            TextView view = dialog.findViewById(id);
            shown.append(view.getVisibility() == View.VISIBLE ? "[" + view.getText() + "]" : "-");
        }
        return shown.toString();
    }

    @Test
    public void showsOnlyThePartsGivenTextAndPassesTapsOn() {
        AlertDialog titled = show("提示", "", "", "退出");
        // With only title and cancel text, the title and cancel show with textView11 and
        // textView10 visible and empty, while content and confirm are hidden.
        assertEquals("[提示][]-[退出][]-", shown(titled));
        titled.findViewById(R.id.tv_cancel).performClick();

        AlertDialog plain = show("", "缺少权限", "重试", "");
        assertEquals("--[缺少权限]--[重试]", shown(plain));
        plain.findViewById(R.id.tv_sure).performClick();
        // The taps arrive in click order: cancel from the first dialog, then confirm from the
        // second.
        assertEquals("[cancel, confirm]", taps.toString());
    }
}
