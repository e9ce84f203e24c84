/*
 * Decides at startup whether to show the user agreement and permission request or go straight to
 * WebActivity. onCreate loads the user preferences into the shared static Common.sp and reads the
 * saved open flag; when it is set, WebActivity starts at once. Without it,
 * startPermissionsActivity checks PERMISSIONS and, only if some are missing, shows the agreement
 * dialog. Its OK button saves the flag and launches PermissionsActivity, whose result in
 * onActivityResult leads on to WebActivity. Its cancel button swaps in a tips dialog that can
 * return to the agreement or quit.
 */
package com.branovex.tejianyuan.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.branovex.tejianyuan.R;
import com.branovex.tejianyuan.utils.AgreementActivity;
import com.branovex.tejianyuan.utils.Common;
import com.branovex.tejianyuan.utils.Permissions.PermissionsActivity;
import com.branovex.tejianyuan.utils.Permissions.PermissionsChecker;
import com.branovex.tejianyuan.utils.StatusBarUtil;

public class SplashActivity extends Activity {
    /**
     * Request code used when launching PermissionsActivity; onActivityResult ignores results
     * carrying any other code.
     */
    private static final int REQUEST_CODE = 0x0231;
    private PermissionsChecker mPermissionsChecker;
    /**
     * Checked in startPermissionsActivity and passed unchanged to PermissionsActivity, so both
     * work on the same four entries.
     */
    public static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(this);
        setContentView(R.layout.activity_init);
        // Assigned before any read, because the check below and saveOpenState both go through this
        // shared field.
        Common.sp = getSharedPreferences("user",MODE_PRIVATE);
        boolean isOpen = Common.sp.getBoolean(Common.spOpenKey,false);
        // The flag is set only from the agreement dialog's OK button, so until then every launch
        // runs the permission check again.
        if (!isOpen){
            startPermissionsActivity();
        }else {
            startActivity(new Intent(SplashActivity.this,WebActivity.class));
            finish();
        }

    }

    /**
     * commit writes synchronously, and it runs on OK before any permission result, so a later
     * launch skips the agreement even if the user then denies the permissions.
     */
    private void saveOpenState(){
        SharedPreferences.Editor editor = Common.sp.edit();
        editor.putBoolean(Common.spOpenKey,true);
        editor.commit();
    }

    private void startPermissionsActivity() {
        mPermissionsChecker = new PermissionsChecker(this);
        // When all permissions are already held, WebActivity starts without the agreement being
        // shown and without the flag being saved.
        if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
            showDialog();
        }else{
            startActivity(new Intent(SplashActivity.this, WebActivity.class));
            finish();
        }
    }
    private void showDialog(){
        // Cancelable is off, so back presses and outside touches cannot close the dialog; only its
        // buttons move on.
        AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this,R.style.Theme_AppCompat_Light_Dialog_Alert);
        final View inflate = LayoutInflater.from(SplashActivity.this).inflate(R.layout.agreement, null);
        final TextView tv = inflate.findViewById(R.id.agreement_tv);
        tv.setText(getClickableSpan());
        // Without LinkMovementMethod the ClickableSpans would be drawn but would not react to
        // taps.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        builder.setCancelable(false);
        builder.setView(inflate);
        final AlertDialog dialog = builder.show();
        // OK leaves the agreement dialog open and starts PermissionsActivity over it; this
        // activity finishes only when a granted or denied result arrives.
        inflate.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveOpenState();
                PermissionsActivity.startActivityForResult(SplashActivity.this, REQUEST_CODE, PERMISSIONS);
            }
        });
        inflate.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this,R.style.Theme_AppCompat_Light_Dialog_Alert);
                final View inflate = LayoutInflater.from(SplashActivity.this).inflate(R.layout.tips, null);
                builder.setCancelable(false);
                builder.setView(inflate);
                final AlertDialog tipsdialog = builder.show();
                // The agreement dialog is dismissed, not rebuilt, so Back can show the same
                // instance again with its listeners intact.
                dialog.dismiss();
                inflate.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipsdialog.dismiss();
                        dialog.show();
                    }
                });
                inflate.findViewById(R.id.quit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipsdialog.dismiss();
                        // Quitting finishes the splash screen without saving the flag, so the next
                        // launch asks again.
                        finish();
                    }
                });
            }
        });
    }
    private SpannableString getClickableSpan(){
        // Span ranges are character indices into this literal with exclusive ends: 6 to 10 covers
        // 用户协议 and 13 to 17 covers 隐私政策, so changing the text means recalculating them.
        SpannableString spanStr= new SpannableString("查看完整版《用户协议》和《隐私政策》");
        spanStr.setSpan(new UnderlineSpan(),6,10,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each link opens AgreementActivity with a title string resource and the matching address
        // from Common.
        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(SplashActivity.this,AgreementActivity.class);
                intent.putExtra("title",getString(R.string.user_agree));
                intent.putExtra("url", Common.weburl_user);
                startActivity(intent);
            }
        },6,10,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#617ff4")), 6, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanStr.setSpan(new UnderlineSpan(),13,17,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(SplashActivity.this,AgreementActivity.class);
                intent.putExtra("title",getString(R.string.privacy));
                intent.putExtra("url",Common.weburl_privacy);
                startActivity(intent);
            }
        },13,17,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#617ff4")), 13, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanStr;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE){
            // Denied and granted both continue to WebActivity; any other code leaves the splash
            // screen open.
            if (resultCode == PermissionsActivity.PERMISSIONS_DENIED) {
                startActivity(new Intent(SplashActivity.this, WebActivity.class));
                finish();
            }else if (resultCode == PermissionsActivity.PERMISSIONS_GRANTED){
                startActivity(new Intent(SplashActivity.this, WebActivity.class));
                finish();
            }
        }
    }

}
