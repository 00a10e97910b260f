package com.calverex.smart.uibizcomponents.sceneAutoCard.bean;

/** One entry of an automation card's icon row: a device image (with a status icon) or the arrow. */
public class AutoCardSceneIcon {
    private final boolean arrow;
    private final String mainImageUrl;
    private final int mainImageDrawableRes;
    private final String statusImageUrl;
    private final int statusImageDrawableRes;
    private final boolean showStatusIcon;

    public AutoCardSceneIcon(boolean arrow) {
        this(arrow, null, 0, null, 0, false);
    }

    public AutoCardSceneIcon(String mainImageUrl, int mainImageDrawableRes, String statusImageUrl,
                             int statusImageDrawableRes, boolean showStatusIcon) {
        this(false, mainImageUrl, mainImageDrawableRes, statusImageUrl, statusImageDrawableRes, showStatusIcon);
    }

    private AutoCardSceneIcon(boolean arrow, String mainImageUrl, int mainImageDrawableRes,
                              String statusImageUrl, int statusImageDrawableRes, boolean showStatusIcon) {
        this.arrow = arrow;
        this.mainImageUrl = mainImageUrl;
        this.mainImageDrawableRes = mainImageDrawableRes;
        this.statusImageUrl = statusImageUrl;
        this.statusImageDrawableRes = statusImageDrawableRes;
        this.showStatusIcon = showStatusIcon;
    }

    public boolean isArrow() {
        return arrow;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public int getMainImageDrawableRes() {
        return mainImageDrawableRes;
    }

    public String getStatusImageUrl() {
        return statusImageUrl;
    }

    public int getStatusImageDrawableRes() {
        return statusImageDrawableRes;
    }

    public boolean isShowStatusIcon() {
        return showStatusIcon;
    }
}
