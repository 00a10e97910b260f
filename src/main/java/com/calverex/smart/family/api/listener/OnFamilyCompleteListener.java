package com.calverex.smart.family.api.listener;

import java.util.List;

/**
 * Told when a home's information (name, location) has been completed.
 */
public interface OnFamilyCompleteListener {
    void onFamilyUpdated(long homeId, String homeName, double lon, double lat, String address, List<String> geoNameList);
}
