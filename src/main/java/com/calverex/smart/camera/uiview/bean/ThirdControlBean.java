package com.calverex.smart.camera.uiview.bean;

/**
 * A third-party service the camera works with (e.g. a voice assistant): its key, the page that
 * binds it and the widget page.
 */
public class ThirdControlBean {
    private String attributeKey;
    private String url;
    private String widgetUrl;

    public String getAttributeKey() {
        return attributeKey;
    }

    public void setAttributeKey(String attributeKey) {
        this.attributeKey = attributeKey;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWidgetUrl() {
        return widgetUrl;
    }

    public void setWidgetUrl(String widgetUrl) {
        this.widgetUrl = widgetUrl;
    }
}
