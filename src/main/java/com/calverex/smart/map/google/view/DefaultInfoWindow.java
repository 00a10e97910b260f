/*
 * Supplies Google Maps with a custom info window for a marker by handing the rendering to an
 * IInfoWindowView. getInfoWindow gives the view the marker's title and snippet, then the model's
 * entry looked up by the marker's id, and returns the view it produces.
 */
package com.calverex.smart.map.google.view;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.calverex.smart.map.mvp.model.IMapModel;
import com.calverex.smart.map.mvp.view.IInfoWindowView;

public class DefaultInfoWindow implements GoogleMap.InfoWindowAdapter {
    private IInfoWindowView mIInfoWindowView;

    private IMapModel mapModel;

    public DefaultInfoWindow(IInfoWindowView IInfoWindowView, IMapModel mapModel) {
        this.mIInfoWindowView = IInfoWindowView;
        this.mapModel=mapModel;
    }


    @Override
    public View getInfoContents(Marker marker) {
        // Returning null here means that, when getInfoWindow also returns null, Google Maps shows
        // its default info window.
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        if (this.mIInfoWindowView != null) {
            mIInfoWindowView.renderView(marker.getTitle(), marker.getSnippet());
            this.mIInfoWindowView.renderView(mapModel.getMarker(marker.getId()));
            return this.mIInfoWindowView.getInfoView();
        }
        // With no info view set, null makes Google Maps fall through to getInfoContents and then
        // its default window.
        return null;
    }
}
