/*
 * Carries the options a map model reads when it starts up: zoom, night mode, tilt gestures, a
 * locate-point icon, auto-location and a starting position. All defaults come from field
 * initialisers, so defaultMapInitConfig simply returns a fresh instance. Most setters return this
 * so calls can be chained.
 */
package com.calverex.smart.map.inter;

import android.graphics.Bitmap;

public class MapInitConfig {
    public Bitmap locatePointIcon;
    public boolean isMapNightMode;
    public boolean isTiltGesturesEnabled = true;
    /**
     * Starts equal to DEFAULT_ZOOM_LEVEL; changing this field leaves the constant unchanged.
     */
    public float zoomLevel= 17f;
    public static final float DEFAULT_ZOOM_LEVEL=17f;
    public boolean showLocatePoint = false;
    /**
     * Private, unlike the other options, so it is read through isAutoLocate and set through
     * setAutoLocate.
     */
    private boolean autoLocate = true;
    public boolean autoLocatedMoveCameraAnimate=true;
    /**
     * Both coordinates default to 0, so an unset start position reads as latitude 0, longitude 0.
     */
    public double initLocationLat=0d;
    public double initLocationLng=0d;


    public static MapInitConfig defaultMapInitConfig(){
        return new MapInitConfig();
    }

    public boolean isAutoLocate() {
        return autoLocate;
    }

    public MapInitConfig setAutoLocate(boolean autoLocate) {
        this.autoLocate = autoLocate;
        return this;
    }

    public MapInitConfig setAutoLocatedMoveCameraAnimate(boolean autoLocatedMoveCameraAnimate) {
        this.autoLocatedMoveCameraAnimate = autoLocatedMoveCameraAnimate;
        return this;
    }

    public MapInitConfig setInitLocation(double initLocationLat, double initLocationLng){
        this.initLocationLat=initLocationLat;
        this.initLocationLng=initLocationLng;
        return this;
    }

    public MapInitConfig setLocatePointIcon(Bitmap locatePointIcon){
        this.locatePointIcon=locatePointIcon;
        return this;
    }

    public MapInitConfig setMapNightMode(boolean isNight){
        this.isMapNightMode=isNight;
        return this;
    }

    /**
     * Returns void, unlike the other setters, so it cannot sit in the middle of a chain.
     */
    public void setTiltGesturesEnabled(boolean tiltGesturesEnabled) {
        isTiltGesturesEnabled = tiltGesturesEnabled;
    }

    public MapInitConfig setZoomLevel(float zoomLevel) {
        this.zoomLevel = zoomLevel;
        return this;
    }

    public MapInitConfig showLocatePoint(boolean showLocatePoint) {
        this.showLocatePoint = showLocatePoint;
        return this;
    }

}
