/*
 * Builds a QZONE page share with req_type 1; the image URLs go under imageUrl as a string list,
 * which is skipped when null or empty, and no cflag is added.
 */
package com.calverex.share.core.model;

import java.util.ArrayList;

/**
 * <p>
 * Qzone 的相关参数
 */
public final class QzoneShareInfo {

    /**
     * 图文分享
     */
    public static ShareInfo createPageInfo(String appName, String title, ArrayList<String> pageUrls, String summary, String targetUrl) {
        return new ShareInfo.Builder(SharePlatform.QZONE)
                .addParam("req_type", 1)
                .addParam("appName", appName)
                .addParam("title", title)
                .addParam("imageUrl", pageUrls)
                .addParam("summary", summary)
                .addParam("targetUrl", targetUrl)
                .create();
    }

}
