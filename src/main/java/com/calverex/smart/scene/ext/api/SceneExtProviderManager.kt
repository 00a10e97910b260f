package com.calverex.smart.scene.ext.api

import android.app.Activity
import android.location.Location

/**
 * Providers that a host app may give the scene bundle. The family provider names the home the
 * scenes belong to.
 */
class SceneExtProviderManager private constructor() {
    var sceneFamilyProvider: SceneFamilyProvider? = null
    var sceneMapProvider: SceneMapProvider? = null
    var sceneLocationProvider: SceneLocationProvider? = null

    /** Lets the user pick a place on the host's map; answers its longitude, latitude, city and address. */
    interface SceneMapProvider {
        fun openMapActivity(activity: Activity, callback: (lon: Double, lat: Double, city: String?, address: String?) -> Unit)
    }

    interface SceneLocationProvider {
        fun getLocation(): Location
    }

    interface SceneFamilyProvider {
        val currentHomeId: Long?
    }

    companion object {
        private val instance = SceneExtProviderManager()

        @JvmStatic
        fun getInstance(): SceneExtProviderManager = instance
    }
}
