package com.calverex.smart.map.mvp.view;

import androidx.annotation.Nullable;

import com.calverex.smart.map.bean.ThingLatLonAddress;
import com.calverex.smart.map.bean.ThingMapAddress;
import com.calverex.smart.map.inter.IThingMapMarker;
import com.calverex.smart.map.inter.ThingMapLocation;

import java.util.List;

/**
 * The map page as BaseMapPresenter reports the model's results to it.
 */
public interface IMapView {
    void mapViewReady();

    void mapViewFail();

    void mapMove();

    void noLocationGPS();

    void showNoPermissionTip(boolean isShow);

    void showAddress(String address);

    void showAddress(@Nullable ThingMapAddress mapAddress);

    void showDetailedAddress(String detailedAddress);

    void showRadius(String radius);

    void updateGeofenceCircleRadiusMeters(double radiusValue);

    void nextStatus(boolean isFinish);

    void showPlacesAddresses(List<ThingLatLonAddress> thingLatLonAddressList);

    void onMyLocationChanged(ThingMapLocation location);

    void onCameraChangeFinish(ThingMapLocation point);

    void onMapClick(ThingMapLocation point);

    void onMarkerClick(IThingMapMarker marker);

    void onMarkerInfoWindowClick(IThingMapMarker marker);
}
