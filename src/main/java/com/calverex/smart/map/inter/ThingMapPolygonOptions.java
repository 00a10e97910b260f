package com.calverex.smart.map.inter;

import com.calverex.smart.map.bean.ThingLatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Options of a polygon to draw: its points, colours and stroke width.
 */
public class ThingMapPolygonOptions {
    private List<ThingLatLonPoint> points = new ArrayList<>();
    private int strokeColor;
    private int fillColor;
    private float strokeWidth;

    public List<ThingLatLonPoint> getPoints() {
        return points;
    }

    public ThingMapPolygonOptions setPoints(List<ThingLatLonPoint> points) {
        this.points = points;
        return this;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public ThingMapPolygonOptions setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    public int getFillColor() {
        return fillColor;
    }

    public ThingMapPolygonOptions setFillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public ThingMapPolygonOptions setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }
}
