/*
 * Serializable value object for one scene extension entry, made of five strings: a title, a
 * description, a jump type, a jump URL and an icon URL. Instances are built either all at once
 * through the five-argument constructor or empty and then filled through setters. equals, hashCode
 * and toString all cover the same five fields.
 */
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

    /**
     * Stores each argument as given without checks, so nulls are accepted and later handled by
     * equals and hashCode.
     */
    public ExtendItem(String title, String description, String jumpType, String jumpUrl, String iconUrl) {
        this.title = title;
        this.description = description;
        this.jumpType = jumpType;
        this.jumpUrl = jumpUrl;
        this.iconUrl = iconUrl;
    }

    /**
     * Leaves all five fields null. equals and hashCode treat a null field as equal only to another
     * null field, and hash it as 0.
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
        // A null field prints as the word null inside the quotes, so a null field and the string
        // "null" look alike in the output.
        return "ExtendItem{" +
                "title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", jumpType='" + jumpType + '\'' +
                ", jumpUrl='" + jumpUrl + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Using getClass rather than instanceof means an instance of a subclass is never equal to
        // a plain ExtendItem, even when all fields match.
        if (o == null || getClass() != o.getClass()) return false;

        ExtendItem that = (ExtendItem) o;

        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (description != null ? !description.equals(that.description) : that.description != null) return false;
        if (jumpType != null ? !jumpType.equals(that.jumpType) : that.jumpType != null) return false;
        if (jumpUrl != null ? !jumpUrl.equals(that.jumpUrl) : that.jumpUrl != null) return false;
        return iconUrl != null ? iconUrl.equals(that.iconUrl) : that.iconUrl == null;
    }

    @Override
    public int hashCode() {
        // Folds the five field hashes in the order title, description, jumpType, jumpUrl, iconUrl
        // with multiplier 31, counting a null field as 0, so an item with all fields null hashes
        // to 0. Because equals compares the same five fields, equal items always give equal
        // hashes.
        int result = title != null ? title.hashCode() : 0;
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (jumpType != null ? jumpType.hashCode() : 0);
        result = 31 * result + (jumpUrl != null ? jumpUrl.hashCode() : 0);
        result = 31 * result + (iconUrl != null ? iconUrl.hashCode() : 0);
        return result;
    }
}
