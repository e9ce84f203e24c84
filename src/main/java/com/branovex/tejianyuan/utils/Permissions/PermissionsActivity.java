/*
 * Screen with no layout of its own that requests the permission list from its start intent the
 * moment it is created. onRequestPermissionsResult finishes with PERMISSIONS_GRANTED when no
 * result is a denial. Any denial instead shows a dialog that back cannot dismiss: its retry button
 * asks again, and its exit button finishes with PERMISSIONS_DENIED. Callers start it through the
 * static startActivityForResult and read the code in their own onActivityResult.
 */
package com.branovex.tejianyuan.utils.Permissions;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

import com.branovex.tejianyuan.Dialog.AlertDialog;

/**
 * Asks for the permissions it is started with. It finishes with PERMISSIONS_GRANTED when all are
 * granted; otherwise a dialog offers to ask again or to finish with PERMISSIONS_DENIED.
 */
public class PermissionsActivity extends AppCompatActivity {

    public static final int PERMISSIONS_GRANTED = 0;
    public static final int PERMISSIONS_DENIED = 1;
    /**
     * This screen's own request code for the system prompt, independent of the code the caller
     * passed in.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;
    private static final String EXTRA_PERMISSIONS = "com.branovex.tejianyuan.permission.extra_permission";

    /**
     * The varargs array is stored as a string array extra and read back by requestPermissions.
     */
    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions();
    }

    private void requestPermissions() {
        ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE) {
            return;
        }
        // One denial is enough to show the dialog; the loop stops at the first.
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                showMissingPermissionDialog();
                return;
            }
        }
        setResult(PERMISSIONS_GRANTED);
        finish();
    }

    private void showMissingPermissionDialog() {
        final AlertDialog dialog = new AlertDialog(this).setView("提示", "当前应用缺少必要权限，请点击“重试”授予权限。", "重试", "退出");
        dialog.setCallback(new AlertDialog.ViewCallback() {
            @Override
            public void onCancel() {
                dialog.dismiss();
                setResult(PERMISSIONS_DENIED);
                finish();
            }

            @Override
            public void onConfirm() {
                dialog.dismiss();
                // Retrying reruns the same request, so the dialog can come back until every
                // permission is granted or the user exits.
                requestPermissions();
            }
        });
        // Back cannot close the dialog, so the activity only finishes through one of its two
        // buttons or a full grant.
        dialog.setCancelable(false);
        dialog.show();
    }
}
