package com.calverex.smart.map.inter

import com.calverex.smart.map.bean.ThingMapResult
import com.calverex.smart.map.starter.ThingMapStarter

/**
 * A map page callback that receives the confirmed location as its separate values.
 */
abstract class ThingMapLoaderCallback : ThingMapStarter.Callback {

    abstract fun onLocated(address: String, lat: Double, lng: Double, radiusMiters: Int)

    override fun onLocationConfirm(result: ThingMapResult) {
        onLocated(result.name, result.lat, result.lng, result.radiusMeters)
    }
}
