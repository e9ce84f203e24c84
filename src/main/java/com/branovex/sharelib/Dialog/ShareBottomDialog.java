/*
 * Shows a full-width sheet at the bottom of the screen with QQ, WeChat, Sina and cancel buttons,
 * and turns a tap into a share of the bean it was built with. onClick sends each button either to
 * share or to cancel. share builds the web media and hands it to the share service. Every outcome
 * goes to the single ViewCallback, so setCallback has to run before the dialog can be cancelled or
 * a share can answer.
 */
package com.branovex.sharelib.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.branovex.sharelib.Bean.ShareBean;
import com.branovex.sharelib.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * A dialog at the bottom of the screen with a button per platform. Picking one shares the bean
 * through the share service and reports the service's answer; 取消, back or a touch outside
 * report onDialogCancel. The dialog does not dismiss itself on an answer.
 */
public class ShareBottomDialog extends Dialog implements View.OnClickListener {

    /**
     * Used both to start the share and to load the thumbnail image.
     */
    private final Activity mActivity;
    private final ShareBean mShareBean;
    /**
     * Set only through setCallback; read by the cancel listener and by all three share answers.
     */
    private ViewCallback mCallback;

    public ShareBottomDialog(Activity activity, ShareBean shareBean) {
        super(activity);
        mActivity = activity;
        mShareBean = shareBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_bottom_dialog);
        // The window is set up after setContentView so the sheet sits at the bottom, spans the
        // screen width and keeps its content's height.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.share_qq).setOnClickListener(this);
        findViewById(R.id.share_weixin).setOnClickListener(this);
        findViewById(R.id.share_sina).setOnClickListener(this);
        findViewById(R.id.share_cancel).setOnClickListener(this);
        setCanceledOnTouchOutside(true);
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mCallback.onDialogCancel("取消分享");
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.share_qq) {
            share(SHARE_MEDIA.QQ);
        } else if (id == R.id.share_weixin) {
            share(SHARE_MEDIA.WEIXIN);
        } else if (id == R.id.share_sina) {
            share(SHARE_MEDIA.SINA);
        } else {
            // Any other id, which here means share_cancel, cancels the dialog, so the cancel
            // listener reports onDialogCancel just as back or an outside touch do.
            cancel();
        }
    }

    private void share(SHARE_MEDIA platform) {
        UMWeb web = new UMWeb(mShareBean.getArticleUrl());
        web.setTitle(mShareBean.getTitle());
        web.setDescription(mShareBean.getContent());
        web.setThumb(new UMImage(mActivity, mShareBean.getImgUrl()));
        new ShareAction(mActivity).setPlatform(platform).withMedia(web).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                // Platform names come from the enum's text, so a QQ share reports "QQ 分享成功".
                mCallback.onSuccess(platform + " 分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                mCallback.onError(t.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                mCallback.onCancel(platform + " 分享取消");
            }
        }).share();
    }

    public void setCallback(ViewCallback callback) {
        mCallback = callback;
    }

    public interface ViewCallback {
        void onError(String msg);

        void onCancel(String msg);

        void onSuccess(String msg);

        void onDialogCancel(String msg);
    }
}
