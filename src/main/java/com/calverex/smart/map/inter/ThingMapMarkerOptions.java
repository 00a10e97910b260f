/*
 * Collects the values for one map marker in public fields with chainable setters: position, title,
 * snippet, icon, anchor and an optional info-window offset. The anchor defaults to (0.5, 1.0),
 * which is the horizontal centre and bottom edge of the icon.
 */
package com.calverex.smart.map.inter;

import android.graphics.Bitmap;

public class ThingMapMarkerOptions {
    public Bitmap icon;
    public double latitude=0;
    public double longitude=0;
    public String snippet;
    public String title;
    /**
     * Only setInfoWindowOffset sets this to true, which tells an explicit offset of 0,0 apart from
     * the untouched defaults.
     */
    public boolean hasOffset=false;
    public int offsetX=0;
    public int offsetY=0;
    public float anchorU=0.5f;
    public float anchorV=1.0f;

    /**
     * u and v are stored as given, without any range check.
     */
    public ThingMapMarkerOptions anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return  this;
    }

    public ThingMapMarkerOptions setIcon(Bitmap icon) {
        this.icon = icon;
        return  this;
    }


    /**
     * Sets all three offset fields together, so the flag and the pixel values always change at the
     * same time.
     */
    public ThingMapMarkerOptions setInfoWindowOffset(int xPixels, int yPixels) {
        this.hasOffset=true;
        this.offsetX=xPixels;
        this.offsetY=yPixels;
        return this;
    }

    public ThingMapMarkerOptions setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public ThingMapMarkerOptions setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    public ThingMapMarkerOptions setSnippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public ThingMapMarkerOptions setTitle(String title) {
       this.title = title;
        return this;
    }
}
