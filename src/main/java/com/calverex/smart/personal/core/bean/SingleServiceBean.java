package com.calverex.smart.personal.core.bean;

import java.util.Objects;

/**
 * One third-party service of the personal centre: its tag, title, icon, attribute key, widget and
 * page addresses, and whether it carries the offer badge.
 */
public class SingleServiceBean {
    private String tag;
    private String title;
    private String icon;
    private String attributeKey;
    private String widgetUrl;
    private String url;
    private boolean discounts;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAttributeKey() {
        return attributeKey;
    }

    public void setAttributeKey(String attributeKey) {
        this.attributeKey = attributeKey;
    }

    public String getWidgetUrl() {
        return widgetUrl;
    }

    public void setWidgetUrl(String widgetUrl) {
        this.widgetUrl = widgetUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isDiscounts() {
        return discounts;
    }

    public void setDiscounts(boolean discounts) {
        this.discounts = discounts;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SingleServiceBean)) return false;
        SingleServiceBean that = (SingleServiceBean) o;
        return discounts == that.discounts && Objects.equals(tag, that.tag) && Objects.equals(title, that.title)
                && Objects.equals(icon, that.icon) && Objects.equals(attributeKey, that.attributeKey)
                && Objects.equals(widgetUrl, that.widgetUrl) && Objects.equals(url, that.url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(tag, title, icon, attributeKey, widgetUrl, url, discounts);
    }
}
