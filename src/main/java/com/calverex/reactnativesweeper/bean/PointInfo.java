package com.calverex.reactnativesweeper.bean;

/**
 * A map point in map units (multiplied by the view's dia to draw) with the color it is drawn in.
 */
public class PointInfo {
    private float x;
    private float y;
    private String color;

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
