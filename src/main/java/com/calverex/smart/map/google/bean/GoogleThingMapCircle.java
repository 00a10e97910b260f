/*
 * Wraps a Google Maps Circle behind IThingMapCircle. Instances come only from initCircle, which
 * adds a circle at the options' center with its radius, colors and stroke width. The setters then
 * forward to that circle. Every method that touches the circle first checks that it exists, and
 * otherwise does nothing or returns an empty id.
 */
package com.calverex.smart.map.google.bean;

import androidx.annotation.ColorInt;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.calverex.smart.map.bean.ThingLatLonPoint;
import com.calverex.smart.map.inter.IThingMapCircle;
import com.calverex.smart.map.inter.ThingMapCircleOptions;

public class GoogleThingMapCircle implements IThingMapCircle {
    private Circle circle;
    private boolean isRemoved;

    private GoogleThingMapCircle() {}

    @Override
    public String getId() {
        return circle==null?"":circle.getId();
    }

    @Override
    public boolean isRemoved() {
        return isRemoved;
    }

    /**
     * CircleOptions.radius takes meters, so options.getRadius() is read as meters.
     */
    public static IThingMapCircle initCircle(GoogleMap map, ThingMapCircleOptions options){
        GoogleThingMapCircle circle =new GoogleThingMapCircle();
        circle.circle=map.addCircle(new CircleOptions().center(
                        new LatLng(options.getLatitude(),options.getLongitude())).radius(options.getRadius())
                        .strokeColor(options.getStrokeColor())
                        .fillColor(options.getFillColor())
                .strokeWidth(options.getStrokeWidth())
        );
        return circle;
    }

    @Override
    public void remove() {
        // The removed flag is set only when a circle exists; a second call removes again and keeps
        // the flag true.
        if(circle!=null){
            circle.remove();
            isRemoved =true;
        }
    }

    @Override
    public void setCenterPoint(ThingLatLonPoint point) {
        if(circle!=null){
            circle.setCenter(new LatLng(point.latitude,point.longitude));
        }
    }

    @Override
    public void setFillColor(@ColorInt int fillColor) {
            if(circle!=null){
            circle.setFillColor(fillColor);
        }
    }

    @Override
    public void setRadius(int radius) {
        // The int radius is widened to the meters value Circle expects, so fractions of a meter
        // cannot be set here.
        if(circle!=null){
            circle.setRadius(radius);
        }
    }


    @Override
    public void setStrokeColor(@ColorInt int strokeColor) {
        if(circle!=null){
            circle.setStrokeColor(strokeColor);
        }
    }

    @Override
    public void setStrokeWidth(int strokeWidth) {
        if(circle!=null){
            circle.setStrokeWidth(strokeWidth);
        }
    }


}
