package com.calverex.smart.map.callback;

import com.calverex.smart.map.bean.ThingLatLonAddress;

import java.util.List;

/**
 * Receives the addresses found for a list of points, or the error that stopped the lookup.
 */
public interface OnThingGeocodeSearchListener {
    void onThingRegeocodeSearched(List<ThingLatLonAddress> addresses);

    void onThingRegeocodeError();
}
