/*
 * Gathers the map and geofence checks used by scenes: it looks up map, location and scene services
 * at runtime, tests whether geofencing is available and permitted, and reports the permission
 * state and current coordinates to the scene condition service. reportPermissionAndLatlon ties
 * these together, filtering first by config and scene conditions, then calling
 * checkGeofencingPermission and, when granted, getLocation, whose asynchronous callback sends the
 * report. The services are resolved lazily and shared by every caller of this object.
 */
package com.calverex.smart.scene.business.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.calverex.listener.LocationImmediateListener
import com.calverex.smart.api.MicroContext
import com.calverex.smart.map.AbsAmapService
import com.calverex.smart.map.AbsGoogleMapService
import com.calverex.smart.map.AbsHWmapService
import com.calverex.smart.map.utils.ThingMapUtils
import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.api.IThingNewScenePlugin
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.sdk.ThingBaseSdk
import com.calverex.stencil.location.LocationService

object MapUtil {

    /**
     * Set by each getLocation call, replacing the previous listener; only getLocation reads it,
     * always right after assigning it.
     */
    private lateinit var listener: LocationImmediateListener

    /**
     * Null when no LocationService is registered with MicroContext; getLocation then does nothing.
     */
    private val locationService: LocationService? by lazy {
        MicroContext.findServiceByInterface<LocationService>(LocationService::class.java.name)
    }

    internal val sceneService: ISceneService by lazy {
        PluginManager.service(IThingNewScenePlugin::class.java).sceneServiceInstance()
    }

    private val aMapService: AbsAmapService? by lazy {
        MicroContext.findServiceByInterface<AbsAmapService>(AbsAmapService::class.java.name)
    }

    /**
     * Initialized once when the object is first loaded, which forces the lazy aMapService lookup
     * at that moment, so a service registered later is not seen here.
     */
    val hasAMap: Boolean = aMapService != null

    fun checkIfHasMap(): Boolean {
        val context = ThingBaseSdk.getApplication()
        // A boolean resource picks which map service must be registered; the result only says
        // whether that one service is found.
        val isHuaWeiPkg = context.resources.getBoolean(com.calverex.smart.map.R.bool.is_huawei_pkg)
        return if (isHuaWeiPkg) {
            MicroContext.findServiceByInterface<AbsHWmapService>(AbsHWmapService::class.java.name) != null
        } else {
            MicroContext.findServiceByInterface<AbsGoogleMapService>(AbsGoogleMapService::class.java.name) != null
        }
    }

    /**
     *  定位权限是否满足条件
     */
    fun checkGeofencingPermission(context: Context): Boolean {
        val mContext = context.applicationContext
        val systemVersion = Build.VERSION.SDK_INT
        val locationManager = mContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // 判断GPS模块是否开启
        val locationPermission = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val isFineLocationPermission =
            ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        val isCoarseLocationPermission =
            ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        // Every check must pass, so a disabled GPS provider alone yields false even with all
        // permissions granted.
        if (systemVersion < Build.VERSION_CODES.Q) {
            // 安卓10以下：需要GPS开启，且精确与粗略定位权限都已授予
            return (locationPermission
                    && isCoarseLocationPermission
                    && isFineLocationPermission)
        } else {
            val isBgLocationPermission =
                ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED
            // 安卓10及以上：还需要后台定位权限
            return (locationPermission
                    && isCoarseLocationPermission
                    && isFineLocationPermission
                    && isBgLocationPermission)
        }
    }

    fun isSupportGeofence(context: Context): Boolean {
        // Short-circuits left to right, so the resource and map checks run only for a foreign
        // account.
        return (ConfigUtil.isForeignAccount()
                && context.resources.getBoolean(com.calverex.smart.scene.business.pack.R.bool.is_geofence_support)
                && ThingMapUtils.checkIfHasGeoFence(context))
    }

    fun resetGeofence() {
        sceneService.extService().resetGeofence()
    }
    fun removeAllGeofence() {
        sceneService.extService().removeAllGeofence()
    }

    fun isContainGeoFencing(conditions: List<SceneCondition>?): Boolean {
        // entityType 10 为地理围栏条件
        return !conditions.isNullOrEmpty() && conditions.any {
            it.entityType == 10
        }
    }

    /**
     * Asynchronous: the callback runs when the location service answers, with both coordinates
     * turned into strings; if no LocationService exists it is never called.
     */
    fun getLocation(locationListener: (latitude: String, longitude: String) -> Unit) {
        listener = LocationImmediateListener { latitude, longitude ->
            locationListener(latitude.toString(), longitude.toString())
        }
        locationService?.getLocationImmediate(listener)
    }

    // isInitial 为 true 时，即使没有地理围栏条件也会上报
    fun reportPermissionAndLatlon(sceneData: NormalScene? = null, isInitial: Boolean? = false) {
        if (!ConfigUtil.isSupportGeoInSideAndOutSide()) return
        // A null scene counts as having no geofence condition, while a null isInitial does not
        // return here and so acts like true; e.g. reportPermissionAndLatlon() returns, but
        // reportPermissionAndLatlon(null, null) goes on to report.
        if (!isContainGeoFencing(sceneData?.conditions) && isInitial == false) return
        val context = MicroContext.getApplication()
        val permission = checkGeofencingPermission(context)
        // 判断权限来告知插件是否有权限定位
        if (permission) {
            getLocation { latitude, longitude ->
                sceneService.conditionService().reportPermissionAndLatlon(true, latitude, longitude)
            }
        } else {
            sceneService.conditionService().reportPermissionAndLatlon(
                false,
                null,
                null
            )
        }
    }

}
