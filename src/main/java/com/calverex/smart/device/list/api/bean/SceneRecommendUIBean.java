/*
 * Holds one scene recommendation for the UI as nine strings, with a getter and setter for each. It
 * travels as a Parcelable, where readFromParcel and writeToParcel must handle the strings in the
 * same order, and it is also Serializable. It defines no equals or hashCode, so comparisons fall
 * back to identity.
 */
package com.calverex.smart.device.list.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class SceneRecommendUIBean implements Serializable, Parcelable {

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
     * All fields start null and are filled through the setters.
     */
    public SceneRecommendUIBean() {}

    public SceneRecommendUIBean(Parcel in) {
        // Parcel reading lives in a public method, so an existing instance can also be refilled
        // from a Parcel; this constructor only delegates to it.
        readFromParcel(in);
    }

    public static final Creator<SceneRecommendUIBean> CREATOR = new Creator<SceneRecommendUIBean>() {
        @Override
        public SceneRecommendUIBean createFromParcel(Parcel in) {
            return new SceneRecommendUIBean(in);
        }

        @Override
        public SceneRecommendUIBean[] newArray(int size) {
            return new SceneRecommendUIBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getBackground() {
        return background;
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

    /**
     * Reads in the order sceneId, name, libraryId, recommendSource, background, jumpType, jumpUrl,
     * iconUrl, iconTitle. Each read overwrites its field, so a refilled instance keeps nothing
     * from before.
     */
    public void readFromParcel(Parcel in) {
        this.sceneId = in.readString();
        this.name = in.readString();
        this.libraryId = in.readString();
        this.recommendSource = in.readString();
        this.background = in.readString();
        this.jumpType = in.readString();
        this.jumpUrl = in.readString();
        this.iconUrl = in.readString();
        this.iconTitle = in.readString();
    }

    public void setBackground(String background) {
        this.background = background;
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
        // Produces a text form in which every field appears, with null ones printed as the text
        // null.
        return "SceneRecommendUIBean{" +
                "sceneId='" + sceneId + '\'' +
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Mirrors readFromParcel string for string, so a new field must go in at the same position
        // in both.
        dest.writeString(this.sceneId);
        dest.writeString(this.name);
        dest.writeString(this.libraryId);
        dest.writeString(this.recommendSource);
        dest.writeString(this.background);
        dest.writeString(this.jumpType);
        dest.writeString(this.jumpUrl);
        dest.writeString(this.iconUrl);
        dest.writeString(this.iconTitle);
    }
}
