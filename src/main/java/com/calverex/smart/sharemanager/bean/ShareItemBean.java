package com.calverex.smart.sharemanager.bean;

import com.calverex.smart.sharemanager.constant.ShareType;

/**
 * One way to share on the share sheet: its name, icon and type; followByTheme tints the icon with
 * the theme's colour.
 */
public class ShareItemBean {
    private final int nameRes;
    private final int iconRes;
    private final ShareType type;
    private boolean followByTheme;

    public ShareItemBean(int nameRes, int iconRes, ShareType type) {
        this.nameRes = nameRes;
        this.iconRes = iconRes;
        this.type = type;
    }

    public int getNameRes() {
        return nameRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public ShareType getType() {
        return type;
    }

    public boolean isFollowByTheme() {
        return followByTheme;
    }

    public void setFollowByTheme(boolean followByTheme) {
        this.followByTheme = followByTheme;
    }
}
