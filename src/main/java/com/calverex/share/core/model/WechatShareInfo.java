/*
 * Static factories that build WeChat ShareInfo objects: each writes an int SHARE_TYPE taken from
 * Type, then kind-specific values under the Key and KEY_MINI_PROGRAM constants. Most factories
 * take a boolean that picks one of two WeChat platforms, while mini-program shares are fixed to
 * WECHAT_SESSION. Every kind with an image has two overloads: a String localImg written under
 * LOCAL_IMG and dropped when null or empty, and a drawable resId written under RES_IMG through the
 * int overload and therefore always written. A bundle built here holds at most one of the two
 * image keys.
 */
package com.calverex.share.core.model;

import androidx.annotation.DrawableRes;

/**
 * <p>
 * 分享到微信的参数
 */
public final class WechatShareInfo {

    /**
     * Every factory stores its Type value under this key through the int overload, so the key is
     * present in every bundle built here.
     */
    public static final String SHARE_TYPE = "SHARE_TYPE";

    /**
     * 创建文本分享
     */
    public static ShareInfo createTextInfo(boolean session, String text) {
        // Text share: SHARE_TYPE TEXT (0) plus TEXT; if the text is empty, the bundle holds only
        // SHARE_TYPE.
        return new ShareInfo.Builder(session ? SharePlatform.WECHAT_TIMELINE : SharePlatform.WECHAT_SESSION)
                .addParam(SHARE_TYPE, Type.TEXT)
                .addParam(Key.TEXT, text)
                .create();
    }

    /**
     * 创建图片分享
     */
    public static ShareInfo createImageInfo(boolean session, String localImg) {
        // If localImg is null or empty, the bundle holds just SHARE_TYPE IMAGE (1) and no image
        // key.
        return new ShareInfo.Builder(session ? SharePlatform.WECHAT_TIMELINE : SharePlatform.WECHAT_SESSION)
                .addParam(SHARE_TYPE, Type.IMAGE)
                .addParam(Key.LOCAL_IMG, localImg)
                .create();
    }

    /**
     * 创建音乐分享
     */
    public static ShareInfo createMusicInfo(boolean session, String title, String summary, String musicUrl, String localImg) {
        // Each of musicUrl, title, summary and localImg is written only when non-empty; for
        // example, a null summary yields a bundle with SHARE_TYPE, MUSIC_URL, TITLE and LOCAL_IMG
        // only.
        return new ShareInfo.Builder(session ? SharePlatform.WECHAT_TIMELINE : SharePlatform.WECHAT_SESSION)
                .addParam(SHARE_TYPE, Type.MUSIC)
                .addParam(Key.MUSIC_URL, musicUrl)
                .addParam(Key.TITLE, title)
                .addParam(Key.SUMMARY, summary)
                .addParam(Key.LOCAL_IMG, localImg)
                .create();
    }

    /**
     * 创建视频分享
     */
    public static ShareInfo createVideoInfo(boolean session, String title, String summary, String videoUrl, String localImg) {
        // Same shape as the music factory, with VIDEO_URL in place of MUSIC_URL and SHARE_TYPE
        // VIDEO (3).
        return new ShareInfo.Builder(session ? SharePlatform.WECHAT_TIMELINE : SharePlatform.WECHAT_SESSION)
                .addParam(SHARE_TYPE, Type.VIDEO)
                .addParam(Key.VIDEO_URL, videoUrl)
                .addParam(Key.TITLE, title)
                .addParam(Key.SUMMARY, summary)
                .addParam(Key.LOCAL_IMG, localImg)
                .create();
    }

    /**
     * 创建图文分享
     */
    public static ShareInfo createPageInfo(boolean session, String title, String summary, String pageUrl, String localImg) {
        // pageUrl goes under PAGE_URL with SHARE_TYPE PAGE (4); the string fields are optional, as
        // in the other factories.
        return new ShareInfo.Builder(session ? SharePlatform.WECHAT_TIMELINE : SharePlatform.WECHAT_SESSION)
                .addParam(SHARE_TYPE, Type.PAGE)
                .addParam(Key.PAGE_URL, pageUrl)
                .addParam(Key.TITLE, title)
                .addParam(Key.SUMMARY, summary)
                .addParam(Key.LOCAL_IMG, localImg)
                .create();
    }

    /**
     * 创建小程序
     */
    public static ShareInfo createMiniProgramInfo(String title, String summary, String userName, String path, String webPageUrl, boolean isWithShareTicket, int miniProgramType, String localImg) {
        // There is no platform flag here: mini-program shares always target WECHAT_SESSION.
        // isWithShareTicket is autoboxed into the Boolean overload of addParam and miniProgramType
        // goes through the int overload, so both keys are always written, 0 included. Title,
        // summary, localImg, userName, path and webPageUrl are dropped when empty.
        return new ShareInfo.Builder(SharePlatform.WECHAT_SESSION)
                .addParam(SHARE_TYPE, Type.MINI_PROGRAM)
                .addParam(Key.TITLE, title)
                .addParam(Key.SUMMARY, summary)
                .addParam(Key.LOCAL_IMG, localImg)
                .addParam(KEY_MINI_PROGRAM.USER_NAME, userName)
                .addParam(KEY_MINI_PROGRAM.PATH, path)
                .addParam(KEY_MINI_PROGRAM.WEB_PAGE_URL, webPageUrl)
                .addParam(KEY_MINI_PROGRAM.WITH_SHARE_TICKET, isWithShareTicket)
                .addParam(KEY_MINI_PROGRAM.MINI_PROGRAM_TYPE, miniProgramType)
                .create();
    }

    /**
     * 创建视频分享
     */
    public static ShareInfo createVideoInfo(boolean session, String title, String summary, String videoUrl, @DrawableRes int resId) {
        // RES_IMG is written even when resId is 0, so a bundle from this overload always has an
        // image key, unlike the localImg variant.
        return new ShareInfo.Builder(session ? SharePlatform.WECHAT_TIMELINE : SharePlatform.WECHAT_SESSION)
                .addParam(SHARE_TYPE, Type.VIDEO)
                .addParam(Key.VIDEO_URL, videoUrl)
                .addParam(Key.TITLE, title)
                .addParam(Key.SUMMARY, summary)
                .addParam(Key.RES_IMG, resId)
                .create();
    }

    /**
     * 创建图文分享
     */
    public static ShareInfo createPageInfo(boolean session, String title, String summary, String pageUrl, @DrawableRes int resId) {
        return new ShareInfo.Builder(session ? SharePlatform.WECHAT_TIMELINE : SharePlatform.WECHAT_SESSION)
                .addParam(SHARE_TYPE, Type.PAGE)
                .addParam(Key.PAGE_URL, pageUrl)
                .addParam(Key.TITLE, title)
                .addParam(Key.SUMMARY, summary)
                .addParam(Key.RES_IMG, resId)
                .create();
    }

    /**
     * 创建图片分享
     */
    public static ShareInfo createImageInfo(boolean session, @DrawableRes int resId) {
        // The bundle always holds SHARE_TYPE IMAGE and RES_IMG, whatever the resId value.
        return new ShareInfo.Builder(session ? SharePlatform.WECHAT_TIMELINE : SharePlatform.WECHAT_SESSION)
                .addParam(SHARE_TYPE, Type.IMAGE)
                .addParam(Key.RES_IMG, resId)
                .create();
    }

    /**
     * 创建音乐分享
     */
    public static ShareInfo createMusicInfo(boolean session, String title, String summary, String musicUrl, @DrawableRes int resId) {
        return new ShareInfo.Builder(session ? SharePlatform.WECHAT_TIMELINE : SharePlatform.WECHAT_SESSION)
                .addParam(SHARE_TYPE, Type.MUSIC)
                .addParam(Key.MUSIC_URL, musicUrl)
                .addParam(Key.TITLE, title)
                .addParam(Key.SUMMARY, summary)
                .addParam(Key.RES_IMG, resId)
                .create();
    }

    /**
     * 创建小程序
     */
    public static ShareInfo createMiniProgramInfo(String title, String summary, String userName, String path, String webPageUrl, boolean isWithShareTicket, int miniProgramType, @DrawableRes int resId) {
        // Resource-image counterpart of the mini-program factory above, with the same fixed
        // WECHAT_SESSION platform and the same always-present ticket and type keys.
        return new ShareInfo.Builder(SharePlatform.WECHAT_SESSION)
                .addParam(SHARE_TYPE, Type.MINI_PROGRAM)
                .addParam(Key.TITLE, title)
                .addParam(Key.SUMMARY, summary)
                .addParam(Key.RES_IMG, resId)
                .addParam(KEY_MINI_PROGRAM.USER_NAME, userName)
                .addParam(KEY_MINI_PROGRAM.PATH, path)
                .addParam(KEY_MINI_PROGRAM.WEB_PAGE_URL, webPageUrl)
                .addParam(KEY_MINI_PROGRAM.WITH_SHARE_TICKET, isWithShareTicket)
                .addParam(KEY_MINI_PROGRAM.MINI_PROGRAM_TYPE, miniProgramType)
                .create();
    }

    /**
     * Bundle keys used by the factories; a share's image sits under either LOCAL_IMG as a path
     * string or RES_IMG as an int drawable id.
     */
    public interface Key {

        String LOCAL_IMG = "LOCAL_IMG";

        /**
         * 当 分享多图的时候
         */
        String MULTI_LOCAL_IMGS = "MULTI_LOCAL_IMGS";

        String RES_IMG = "RES_IMG";
        String TITLE = "TITLE";
        String SUMMARY = "SUMMARY";

        //分享音乐
        String MUSIC_URL = "MUSIC_URL";

        //分享图文
        String PAGE_URL = "PAGE_URL";

        //分享视频
        String VIDEO_URL = "VIDEO_URL";

        //分享纯文本
        String TEXT = "TEXT";
    }

    /**
     * 分享的类型
     */
    public interface Type {

        /**
         * 纯文本
         */
        int TEXT = 0;

        /**
         * 图片
         */
        int IMAGE = 1;

        /**
         * 音乐
         */
        int MUSIC = 2;

        /**
         * 视频
         */
        int VIDEO = 3;

        /**
         * 页面
         */
        int PAGE = 4;

        /**
         * 小程序
         */
        int MINI_PROGRAM = 5;

    }

    /**
     * Extra keys used only by mini-program shares: WITH_SHARE_TICKET holds a boolean,
     * MINI_PROGRAM_TYPE an int, and the rest strings.
     */
    public interface KEY_MINI_PROGRAM {


        /**
         * 小程序userName
         */
        String USER_NAME = "USER_NAME";
        /**
         * 小程序path
         */
        String PATH = "PATH";
        /**
         * 网页链接
         */
        String WEB_PAGE_URL = "WEB_PAGE_URL";
        /**
         * 小程序是否带上分享码
         */
        String WITH_SHARE_TICKET = "WITH_SHARE_TICKET";

        /**
         * 小程序类型
         */
        String MINI_PROGRAM_TYPE = "MINI_PROGRAM_TYPE";
    }

}
