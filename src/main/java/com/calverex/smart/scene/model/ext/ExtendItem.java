package com.calverex.smart.scene.model.ext;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 场景扩展项 ExtendItem 的表示。
 *
 * */
@Keep
public class ExtendItem implements Serializable {
    private String title;
    private String description;
    private String jumpType;
    private String jumpUrl;
    private String iconUrl;

    public ExtendItem(String title, String description, String jumpType, String jumpUrl, String iconUrl) {
        this.title = title;
        this.description = description;
        this.jumpType = jumpType;
        this.jumpUrl = jumpUrl;
        this.iconUrl = iconUrl;
    }

    /**
     * Leaves all five fields null. equals and hashCode dereference every field, so all five must
     * be set before either is called, or a NullPointerException follows.
     */
    public ExtendItem() {
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getJumpType() {
        return jumpType;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "ExtendItem{" +
                "title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", jumpType='" + jumpType + '\'' +
                ", jumpUrl='" + jumpUrl + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                '}';
    }

    /**
     * Comparing getClass() means a subclass instance never equals an ExtendItem, even with the
     * same five strings.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ExtendItem that = (ExtendItem) o;

        if (!title.equals(that.title)) return false;
        if (!description.equals(that.description)) return false;
        if (!jumpType.equals(that.jumpType)) return false;
        if (!jumpUrl.equals(that.jumpUrl)) return false;
        return iconUrl.equals(that.iconUrl);
    }

    /**
     * Uses the same five fields that equals compares, mixed with multiplier 31. With every field
     * "a" (hash 97): 97 * (31^4 + 31^3 + 31^2 + 31 + 1) = 97 * 954305 = 92567585.
     */
    @Override
    public int hashCode() {
        int result = title.hashCode();
        result = 31 * result + description.hashCode();
        result = 31 * result + jumpType.hashCode();
        result = 31 * result + jumpUrl.hashCode();
        result = 31 * result + iconUrl.hashCode();
        return result;
    }
}
