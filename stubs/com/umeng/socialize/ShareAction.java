// Stand-in for the UMeng share and sign-in SDK, which no registry serves. share() hands the link to
// the platform's app as an ACTION_SEND chooser; UMShareAPI.onActivityResult answers the listener.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        // The thumbnail set on the UMWeb is never read here, whereas the real SDK sends it along
        // with the link.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, web.title)
                .putExtra(Intent.EXTRA_TEXT, web.description + "\n" + web.url);
        listener.onStart(platform);
        UMShareAPI.get(activity).start(activity, Intent.createChooser(send, String.valueOf(platform)), platform, listener);
    }
}
