/*
 * One entry of the share sheet list: the platform it stands for, the drawable resource shown as
 * its icon, and a flag that ThingShare sets only for the copy entry. It implements IUIItemBean so
 * the list manager can hold it.
 */
package com.calverex.share;

import androidx.annotation.Keep;

import com.calverex.share.core.model.SharePlatform;
import com.calverex.smart.uispec.list.bean.IUIItemBean;

@Keep
public class ShareUIData implements IUIItemBean {

    int iconResId;
    SharePlatform sharePlatform;
    /**
     * False unless set through the three-argument constructor or setFollowByTheme.
     */
    boolean isFollowByTheme;

    /**
     * Leaves sharePlatform null and iconResId 0.
     */
    public ShareUIData() {
        isFollowByTheme = false;
    }

    public ShareUIData(SharePlatform sharePlatform, int iconResId) {
        this.sharePlatform = sharePlatform;
        this.iconResId = iconResId;
        isFollowByTheme = false;
    }

    public ShareUIData(SharePlatform sharePlatform, int iconResId, boolean isFollowByTheme) {
        this.sharePlatform = sharePlatform;
        this.iconResId = iconResId;
        this.isFollowByTheme = isFollowByTheme;
    }

    public int getIconResId() {
        return iconResId;
    }

    public SharePlatform getSharePlatform() {
        return sharePlatform;
    }

    public boolean isFollowByTheme() {
        return isFollowByTheme;
    }

    public void setFollowByTheme(boolean followByTheme) {
        isFollowByTheme = followByTheme;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setSharePlatform(SharePlatform sharePlatform) {
        this.sharePlatform = sharePlatform;
    }
}
