/*
 * Static factories that each build a QQ-platform ShareInfo by chaining ShareInfo.Builder.addParam
 * calls and ending with create(). Every factory writes an integer req_type that differs by share
 * kind, an integer cflag of 2, and the caller's strings under fixed keys. Strings go through the
 * String overload of addParam, which drops null or empty values, so a missing argument leaves its
 * key absent while the int values are always present.
 */
package com.calverex.share.core.model;

/**
 * <p>
 * QQ 分享的相关参数
 */
public final class QQShareInfo {

    /**
     * 创建图片消息
     */
    public static ShareInfo createSingleImageInfo(String appName, String imageLocalUrl) {
        // Image share with req_type 5: only the local image path and app name are set, with no
        // title, summary or target URL.
        return new ShareInfo.Builder(SharePlatform.QQ)
                .addParam("req_type", 5)
                .addParam("imageLocalUrl", imageLocalUrl)
                .addParam("appName", appName)
                .addParam("cflag", 2)
                .create();
    }

    /**
     * 创建图文分享
     */
    public static ShareInfo createPageInfo(String appName, String title, String pageUrl, String summary, String targetUrl) {
        // The pageUrl argument is written under the key imageUrl.
        return new ShareInfo.Builder(SharePlatform.QQ)
                .addParam("req_type", 1)
                .addParam("appName", appName)
                .addParam("title", title)
                .addParam("imageUrl", pageUrl)
                .addParam("summary", summary)
                .addParam("targetUrl", targetUrl)
                .addParam("cflag", 2)
                .create();
    }

    /**
     * 创建音乐
     */
    public static ShareInfo createMusicInfo(String appName, String title, String pageUrl, String summary, String musicUrl, String targetUrl) {
        return new ShareInfo.Builder(SharePlatform.QQ)
                .addParam("req_type", 2)
                .addParam("appName", appName)
                .addParam("title", title)
                .addParam("imageUrl", pageUrl)
                .addParam("summary", summary)
                .addParam("audio_url", musicUrl)
                .addParam("targetUrl", targetUrl)
                .addParam("cflag", 2)
                .create();
    }

    /**
     * 创建应用
     */
    public static ShareInfo createAppInfo(String appName, String title, String pageUrl, String summary) {
        // Uses the same req_type 1 as createPageInfo but sets no targetUrl, so the two bundles
        // differ only by that key.
        return new ShareInfo.Builder(SharePlatform.QQ)
                .addParam("req_type", 1)
                .addParam("appName", appName)
                .addParam("title", title)
                .addParam("imageUrl", pageUrl)
                .addParam("summary", summary)
                .addParam("cflag", 2)
                .create();
    }
}
