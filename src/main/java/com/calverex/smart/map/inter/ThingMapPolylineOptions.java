/*
 * Holds the style of a map polyline (width in pixels, ARGB color and one of three line-type
 * constants) plus a single latitude/longitude pair, each with a setter. The defaults describe a 20
 * px solid red line at 0,0. Most setters return this for chaining, but setLineType returns void.
 */
package com.calverex.smart.map.inter;

import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.annotation.Px;

/**
 * Polyline options; supports three line types: solid, dash and dot.
 */
public class ThingMapPolylineOptions {
    public double longitude=0;
    public double latitude=0;

    @Px
    public float width=20F;

    @ColorInt
    public int color=Color.RED;



    public static final int LINE_TYPE_SOLID = 0;
    public static final int LINE_TYPE_DASH = 1;
    public static final int LINE_TYPE_DOT = 2;

    /**
     * Stores any int it is given; only 0, 1 and 2 have named constants.
     */
    @IntRange
    public int lineType = LINE_TYPE_SOLID;


    /**
     * Expects an ARGB color value such as Color.RED, not a resource id.
     */
    public ThingMapPolylineOptions setColor(int color) {
        this.color = color;
        return this;
    }

    public ThingMapPolylineOptions setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public int getLineType() {
        return lineType;
    }

    public ThingMapPolylineOptions setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    public void setLineType(@IntRange int type){
        this.lineType = type;
    }

    public ThingMapPolylineOptions setWidth(float width) {
        this.width = width;
        return this;
    }

}
