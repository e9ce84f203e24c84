// Stand-in for the UMeng share and sign-in SDK, which no registry serves. Like the service, it hands
// a share or a sign-in to the platform's app for a result, and answers the waiting listener from
// onActivityResult: RESULT_OK as done, RESULT_CANCELED as cancelled, anything else as an error.
// No network, no canned profile: a sign-in's profile is the result's string extras.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    public static final int REQUEST_CODE = 0x554d;
    public static final String ACTION_LOGIN = "com.umeng.socialize.LOGIN";
    public static final String EXTRA_PLATFORM = "platform";
    private static final int ACTION_GET_PROFILE = 2;
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private SHARE_MEDIA platform;
    private Object listener;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (platform == null) {
            listener.onError(null, ACTION_GET_PROFILE, new IllegalArgumentException("no such platform"));
            return;
        }
        listener.onStart(platform);
        start(activity, new Intent(ACTION_LOGIN).putExtra(EXTRA_PLATFORM, platform.name()), platform, listener);
    }

    void start(Activity activity, Intent intent, SHARE_MEDIA platform, Object listener) {
        this.platform = platform;
        this.listener = listener;
        try {
            // Every hand-off uses this single request code, whereas the real SDK matches each
            // platform's own request codes in onActivityResult.
            activity.startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            answer(Activity.RESULT_FIRST_USER, null, e);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && listener != null) {
            answer(resultCode, data, new IllegalStateException(platform + " answered " + resultCode));
        }
    }

    private void answer(int resultCode, Intent data, Throwable error) {
        Object listener = this.listener;
        this.listener = null;
        if (listener instanceof UMShareListener) {
            UMShareListener share = (UMShareListener) listener;
            if (resultCode == Activity.RESULT_OK) {
                share.onResult(platform);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                share.onCancel(platform);
            } else {
                share.onError(platform, error);
            }
        } else {
            UMAuthListener auth = (UMAuthListener) listener;
            if (resultCode == Activity.RESULT_OK) {
                auth.onComplete(platform, ACTION_GET_PROFILE, profile(data));
            } else if (resultCode == Activity.RESULT_CANCELED) {
                auth.onCancel(platform, ACTION_GET_PROFILE);
            } else {
                auth.onError(platform, ACTION_GET_PROFILE, error);
            }
        }
    }

    private static Map<String, String> profile(Intent data) {
        Map<String, String> map = new HashMap<>();
        Bundle extras = data == null ? null : data.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof String) {
                    map.put(key, (String) value);
                }
            }
        }
        return map;
    }
}
