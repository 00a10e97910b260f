/*
 * Converts a nullable list of ThingLatLonPoint into Google Maps LatLng values in the same order,
 * returning an empty list when the input is null.
 */
package com.calverex.smart.map.google.utils

import com.google.android.gms.maps.model.LatLng
import com.calverex.smart.map.bean.ThingLatLonPoint

class GoogleMapUtils {
    companion object {
        @JvmStatic
        fun transformLatlon(latlonPoints: List<ThingLatLonPoint>?): List<LatLng> {
            val results = arrayListOf<LatLng>()
            latlonPoints?.forEach {
                results.add(LatLng(it.latitude, it.longitude))
            }
            return results
        }
    }
}
