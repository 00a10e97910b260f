/*
 * Plain mutable holder for a scene recommendation tied to a device, with the same nine fields as
 * SceneRecommendUIBean plus devId. Three constructors chain from ten arguments down to three, and
 * any field not passed in stays null until its setter runs. It has no equals or hashCode of its
 * own, so instances compare by identity, and it is neither Serializable nor Parcelable.
 */
package com.calverex.smart.device.list.api.bean;

import androidx.annotation.NonNull;

public class DeviceSceneRecommendBean {

    private String devId;

    private String sceneId;

    private String name;

    private String libraryId;

    private String recommendSource;

    private String background;

    private String jumpType;

    private String jumpUrl;

    private String iconUrl;

    private String iconTitle;

    /**
     * Every other constructor ends in this one, which sets only devId, sceneId and name.
     */
    public DeviceSceneRecommendBean(String devId, String sceneId, String name) {
        this.devId = devId;
        this.sceneId = sceneId;
        this.name = name;
    }

    public DeviceSceneRecommendBean(
            String devId,
            String sceneId,
            String name,
            String libraryId,
            String recommendSource,
            String background,
            String jumpType,
            String jumpUrl
    ) {
        // Delegates first, so the three core fields are set before the five extras.
        this(devId, sceneId, name);
        this.libraryId = libraryId;
        this.recommendSource = recommendSource;
        this.background = background;
        this.jumpType = jumpType;
        this.jumpUrl = jumpUrl;
    }

    public DeviceSceneRecommendBean(
            String devId,
            String sceneId,
            String name,
            String libraryId,
            String recommendSource,
            String background,
            String jumpType,
            String jumpUrl,
            String iconUrl,
            String iconTitle
    ) {
        // Reuses the eight-argument form and then adds iconUrl and iconTitle. With the shorter
        // constructors these two stay null.
        this(devId, sceneId, name, libraryId, recommendSource, background, jumpType, jumpUrl);
        this.iconUrl = iconUrl;
        this.iconTitle = iconTitle;
    }


    public String getBackground() {
        return background;
    }

    public String getDevId() {
        return devId;
    }

    public String getIconTitle() {
        return iconTitle;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getJumpType() {
        return jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getLibraryId() {
        return libraryId;
    }

    public String getName() {
        return name;
    }

    public String getRecommendSource() {
        return recommendSource;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setIconTitle(String iconTitle) {
        this.iconTitle = iconTitle;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setLibraryId(String libraryId) {
        this.libraryId = libraryId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRecommendSource(String recommendSource) {
        this.recommendSource = recommendSource;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    @NonNull
    @Override
    public String toString() {
        // Lists all ten fields and prints a null one as the text null inside the quotes.
        return "DeviceSceneRecommendBean{" +
                "devId='" + devId + '\'' +
                ", sceneId='" + sceneId + '\'' +
                ", name='" + name + '\'' +
                ", libraryId='" + libraryId + '\'' +
                ", recommendSource='" + recommendSource + '\'' +
                ", background='" + background + '\'' +
                ", jumpType='" + jumpType + '\'' +
                ", jumpUrl='" + jumpUrl + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", iconTitle='" + iconTitle + '\'' +
                '}';
    }
}
