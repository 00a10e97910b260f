package com.calverex.reactnativesweeper.bean;

/**
 * How a virtual wall is drawn as a line: its colour.
 */
public class MapLineBean {
    private String bgColor;

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }
}
