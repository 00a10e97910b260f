package com.calverex.smart.uibizcomponents.basecontainer.bean;

import java.io.Serializable;

/** The "container" part of a component's config: background, corner, border. */
public class ContainerConfigBean implements Serializable {
    private String backgroundColor;
    private String cornerRadius;
    private String borderWidth;
    private String borderColor;

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(String cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public String getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(String borderWidth) {
        this.borderWidth = borderWidth;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }
}
