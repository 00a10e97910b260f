package com.calverex.share;

/**
 * What the share sheet shares: a page (title, summary, image, address) under the app's name, or
 * a text message to a mobile number.
 */
public class ShareInfoWrapper {
    public String appName;
    public String title;
    public String text;
    public String imgUrl;
    public String summary;
    public String targetUrl;
    public String mobile;
    public String content;
}
