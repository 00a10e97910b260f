package com.calverex.smart.map.inter;

/**
 * Options of a circle to draw: centre, radius in meters, colours and stroke width.
 */
public class ThingMapCircleOptions {
    private double latitude;
    private double longitude;
    private double radius;
    private int strokeColor;
    private int fillColor;
    private float strokeWidth;

    public double getLatitude() {
        return latitude;
    }

    public ThingMapCircleOptions setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public double getLongitude() {
        return longitude;
    }

    public ThingMapCircleOptions setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    public double getRadius() {
        return radius;
    }

    public ThingMapCircleOptions setRadius(double radius) {
        this.radius = radius;
        return this;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public ThingMapCircleOptions setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    public int getFillColor() {
        return fillColor;
    }

    public ThingMapCircleOptions setFillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public ThingMapCircleOptions setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }
}
