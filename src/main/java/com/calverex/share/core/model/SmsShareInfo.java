/*
 * Builds an SMS ShareInfo holding the phone number and message text under the Key constants; a
 * null or empty argument leaves its key out of the bundle.
 */
package com.calverex.share.core.model;

/**
 * <p>
 * 短信分享参数
 */
public class SmsShareInfo {

    /**
     * 图文分享
     */
    public static ShareInfo createPageInfo(String mobile, String content) {
        return new ShareInfo.Builder(SharePlatform.SMS)
                .addParam(Key.MOBILE, mobile)
                .addParam(Key.CONTENT, content)
                .create();
    }

    public interface Key {

        String MOBILE = "MOBILE";
        String CONTENT = "CONTENT";

    }

}
