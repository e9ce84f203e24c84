// Stand-in for the UMeng share and sign-in SDK, which no registry serves: the platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Only three platforms, where the real enum lists many more.
     */
    QQ, WEIXIN, SINA
}
