package com.calverex.smart.sharedevice.api.bean;

/**
 * One way of sending a share link (an app channel) on the add-share screen.
 */
public class BaseShareChannel {
    private final String title;
    private final int iconRes;
    private final boolean followByTheme;

    public BaseShareChannel(String title, int iconRes, boolean followByTheme) {
        this.title = title;
        this.iconRes = iconRes;
        this.followByTheme = followByTheme;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public boolean isFollowByTheme() {
        return followByTheme;
    }
}
