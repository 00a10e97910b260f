package com.calverex.smart.map.mvp.view;

import android.view.View;

import com.calverex.smart.map.inter.IThingMapMarker;

/**
 * Draws the info window of a marker for the map models.
 */
public interface IInfoWindowView {
    void renderView(String title, String snippet);

    void renderView(IThingMapMarker marker);

    View getInfoView();
}
