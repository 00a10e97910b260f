/*
 * Implements the near-unlock geofence service for Bluetooth locks and registers it under the
 * NearUnlockService name. Geofence add, delete, status and count calls go to the operate-manager
 * singleton; when it is absent they do nothing, or return 0. Capability checks look up the
 * private-cloud plug service and report through NearUnlockStatusCallBack error codes. Map picking
 * takes two steps: openMapView stores a GeoFenceInfoCallBack and routes to the map screen, and
 * onActivityResult must later receive that screen's result to rebuild a MapLocationBean and
 * complete the callback.
 */
package com.calverex.smart.nearunlock

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings

import androidx.core.app.ActivityCompat

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.map.utils.ThingMapUtils
import com.calverex.smart.nearunlock.manager.NearGeoFenceOperateManager
import com.calverex.smart.nearunlock.util.BLEUtil
import com.calverex.smart.nearunlock.util.GpsUtil
import com.calverex.smart.nearunlock.util.PermissionUtil
import com.calverex.smart.nearunlockapi.NearUnlockService
import com.calverex.smart.nearunlockapi.bean.GeoFenceBean
import com.calverex.smart.nearunlockapi.bean.MapLocationBean
import com.calverex.smart.nearunlockapi.callback.GeoFenceEventCallBack
import com.calverex.smart.nearunlockapi.callback.GeoFenceInfoCallBack
import com.calverex.smart.nearunlockapi.callback.NearUnlockStatusCallBack
import com.calverex.smart.privatecloud.plug.api.AbsPlugPrivateCloudService
import com.calverex.smart.thingmodule_annotation.ThingService
import com.calverex.stencil.utils.CheckPermissionUtils

@ThingService(value = ["com.calverex.smart.nearunlockapi.NearUnlockService"])
class NearUnlockServiceImpl:NearUnlockService(),ActivityCompat.OnRequestPermissionsResultCallback{

    private val TAG = "NearUnlockServiceImpl"
    /**
     * Request code passed when routing to the map screen; onActivityResult matches it to find the
     * stored callback.
     */
    val GEO_MAP_REQUEST_CORE = 1003
    /**
     * Request code for the permission screen opened from openMapView; its result is only logged.
     */
    val PERMISSION_REQUEST_CORE = 10001

    /**
     * Holds the callback between openMapView and the matching onActivityResult; a second
     * openMapView before the result replaces the first callback, which then never completes.
     */
    private var geoFenceInfoCallBack:GeoFenceInfoCallBack? =null

    /**
     * 打开/关闭geofence（地理围栏）开关
     * @param entityId 围栏实体id
     * @param status geofence（地理围栏）开关状态,true open,false close
     */
    override fun changeGeofenceStatus(
        context: Activity?,
        entityId: String?,
        status: Boolean,
        callBack: NearUnlockStatusCallBack?
    ) {
        // With no manager instance this returns without invoking callBack; otherwise it forwards
        // an empty string as the device id.
        val instance = NearGeoFenceOperateManager.getGeoFenceOperateInstance()?:return
        instance.changeGeofenceStatus("",entityId,status,callBack)
    }

    override fun changeGeofenceStatus(
        context: Activity?,
        devId: String?,
        entityId:String?,
        status: Boolean,
        nearUnlockStatusCallBack: NearUnlockStatusCallBack?,
    ) {
        // Same as the overload above, but the caller's devId is passed through unchanged.
        val instance = NearGeoFenceOperateManager.getGeoFenceOperateInstance()?:return
        instance.changeGeofenceStatus(devId,entityId,status,nearUnlockStatusCallBack)
    }

    override fun addGeoFenceEventCallBack(callBack: GeoFenceEventCallBack?) {

    }

    /**
     * 蓝牙锁添加geofence
     * @param context
     * @param geoFenceBean 围栏信息
     * @param callBack 异步回调函数
     */
    override fun addGeofenceForBLELock(
        context: Activity?,
        geoFenceBean: GeoFenceBean?,
        callBack: NearUnlockStatusCallBack?
    ) {
        L.e(TAG, "addGeofenceForBLELock")
        val instance = NearGeoFenceOperateManager.getGeoFenceOperateInstance()?:return
        instance.addGeoFenceInfo(context, geoFenceBean, callBack)
    }

    /**
     * 检查蓝牙锁是否支持地理围栏功能
     * 支持的前提：
     *  1. aar pkg 支持
     *  2. ng开始
     * */
    override fun checkBLELockSupported(callBack: NearUnlockStatusCallBack?) {
        val lockService: AbsPlugPrivateCloudService? =
            MicroContext.findServiceByInterface<AbsPlugPrivateCloudService>(AbsPlugPrivateCloudService::class.java.name)
        // A missing plug service counts as supported; only a present service whose
        // supportNearUnlock() is false fails straight away with 1001.
        if (lockService == null || lockService.supportNearUnlock()) {
            if (PermissionUtil.checkGeofenceSupportNgSwitch()) {
                callBack!!.onSuc(true)
            } else {
                callBack!!.onFail(1001, "APP_UNSUPPORT")
            }
        } else if (callBack != null) {
            callBack.onFail(1001, "APP_UNSUPPORT")
        }
    }

    /**
     * 检查地图、定位权限、GPS及蓝牙等系统服务
     * */
    override fun checkSystemServices(activity: Activity?, callBack: NearUnlockStatusCallBack?) {
        val lockService: AbsPlugPrivateCloudService? =
            MicroContext.findServiceByInterface<AbsPlugPrivateCloudService>(AbsPlugPrivateCloudService::class.java.name)
        if (lockService == null || lockService.supportNearUnlock()) {
            // Map availability is checked per package: the isHwPkg branch only checks that a map
            // exists. Other packages first need the NG switch (1001), then installed Google Maps
            // (1006).
            if (PermissionUtil.isHwPkg()) {
                //检测地图是否支持
                if (!ThingMapUtils.checkIfHasMap()) {
                    callBack!!.onFail(1006, "HUAWEI_MAP_KEY_NOT_EXIST")
                    return
                }
            } else {
                if (!PermissionUtil.checkGeofenceSupportNgSwitch()) {
                    callBack!!.onFail(1001, "APP_UNSUPPORT")
                    return
                } else if (!PermissionUtil.isGoogleMapsInstalled()) {
                    callBack!!.onFail(
                        1006,
                        "GOOGLE_MAP_KEY_NOT_EXIST"
                    )
                    return
                }
            }
            //判断权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (!PermissionUtil.checkBackgroundLocationPermission(activity)) {
                    callBack!!.onFail(
                        1003,
                        "LOCATION_PERMISSION_ERROR"
                    )
                    return
                }
            } else {
                val camera = CheckPermissionUtils(activity)
                if (!camera.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
                    callBack!!.onFail(
                        1003,
                        "LOCATION_PERMISSION_ERROR"
                    )
                    return
                }
            }
            // GPS being off is reported with the same 1003 code as a missing permission, so
            // callers cannot tell the two apart by code.
            if (!GpsUtil.isOPen(activity)) {
                callBack!!.onFail(1003, "LOCATION_PERMISSION_ERROR")
                return
            }
            //蓝牙
            if (!BLEUtil.checkBLEEnabled()) {
                callBack!!.onFail(1002, "BLE_CLOSE")
                return
            }
            callBack!!.onSuc(true)
        } else if (callBack != null) {
            callBack.onFail(1001, "APP_UNSUPPORT")
        }
    }

    /**
     * 蓝牙锁删除geofence
     * @param context
     * @param entityId 围栏实体id
     * @param callBack 异步回调函数
     */
    override fun deleteGeofenceForBLELock(
        context: Activity?,
        entityId: String?,
        callBack: NearUnlockStatusCallBack?
    ) {
        L.e(TAG, "deleteGeofenceForBLELock")
        // The delete is keyed only by entityId; context is not used.
        val instance = NearGeoFenceOperateManager.getGeoFenceOperateInstance()?:return
        instance.deleteGeoFenceByEntityId(entityId, callBack)
    }


    /**
     * 全局GeoFence注册了多少个。
     */
    override fun getGeofenceRegistrationsSize(): Int {
        // Reports 0 when no manager instance exists.
        val instance = NearGeoFenceOperateManager.getGeoFenceOperateInstance()?:return 0
        return instance.geofenceRegistrationsSize
    }

    /**
     * GeoFence注册数量是否达到了最大值。
     * 达到限制则回调onFail，反之回调onSuc(false)。
     */
    override fun isReachedGeofenceRegistrationsLimit(callBack: NearUnlockStatusCallBack?) {
        // A missing manager counts as not at the limit, so the callback gets onSuc(false); only a
        // present manager reporting the limit yields onFail(1004).
        val instance = NearGeoFenceOperateManager.getGeoFenceOperateInstance()
        instance?.let {
            if(it.isReachedGeofenceRegistrationsLimit) {
                callBack!!.onFail(1004,
                    "GEOFENCE_REACH_LIMIT")
                return
            }
        }
        callBack!!.onSuc(false)
    }

    /**
     * 打开地图选取位置信息，并设置
     * @param activity
     * @param location
     * @param callBack 异步回调函数
     */
    override fun openMapView(
        activity: Activity?,
        location: MapLocationBean?,
        callBack: GeoFenceInfoCallBack?
    ) {
        val geoFenceCallBack = callBack
        geoFenceInfoCallBack = geoFenceCallBack
        // The keys "lat", "lng", "address" and "radius" are the same ones onActivityResult reads
        // back from the map screen's result.
        var bundle:Bundle? = Bundle()
        if (location != null) {
            bundle?.putDouble("lat",location.center.latitude)
            bundle?.putDouble("lng",location.center.longitude)
            bundle?.putString("address",location.geotitle)
            bundle?.putInt("radius",location.radius.toInt())
        }else{
           // Without a caller location the manager's current home location is used instead, which
           // may be null if the manager or home location is missing.
           bundle = NearGeoFenceOperateManager.getGeoFenceOperateInstance()?.curHomeLocation
        }
        bundle?.let {
            // A null or empty bundle launches nothing, yet the callback stored above stays set and
            // never completes.
            if (it.size() != 0) {
                //在10以上需要后台定位权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // If background location is missing, the permission screen opens instead and
                    // the map is not shown; the caller has to invoke openMapView again afterwards.
                    if (!PermissionUtil.checkBackgroundLocationPermission(activity)) {
                        UrlRouter.execute(
                            UrlRouter.makeBuilder(
                                activity,
                                "request_permission_activity",
                                Bundle(),
                                PERMISSION_REQUEST_CORE
                            )
                        )
                        return
                    }
                }
                UrlRouter.execute(
                    UrlRouter.makeBuilder(
                        activity,
                        "map_geofence",
                        it,
                        GEO_MAP_REQUEST_CORE
                    )
                )
            }
        }
    }

    /**
     * Open system application configuration interface
     * */
    override fun openSystemSetting(activity: Activity?) {
        val mIntent = Intent()
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        mIntent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // Points the app-details settings screen at the calling activity's own package;
        // FLAG_ACTIVITY_NEW_TASK lets the settings screen open as its own task.
        val uri = Uri.fromParts("package", activity!!.packageName, null)
        mIntent.data = uri
        activity?.startActivity(mIntent)
    }



    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {

    }

    override fun onActivityResult(
        context: Activity?,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // The map result is acted on only while a callback is stored; clearing it before
        // completing ensures a repeated result for the same request is ignored.
        if (requestCode == GEO_MAP_REQUEST_CORE) {
            geoFenceInfoCallBack?.let {
                geoFenceInfoCallBack=null
                // Success needs this exact result code and non-null data; a cancelled or otherwise
                // different result completes the callback with 1005 INVALID_PARAM.
                if (resultCode == 56789 && data != null) {
                    var locationBean = MapLocationBean().apply {
                        geotitle=data.getStringExtra("address")
                        var center = MapLocationBean.CenterBean()
                        // Missing extras fall back to 0.0 for coordinates and 0 for the radius
                        // instead of failing.
                        center.latitude = data.getDoubleExtra("lat", 0.0)
                        center.longitude = data.getDoubleExtra("lng", 0.0)
                        radius = data.getIntExtra("radius", 0)
                        setCenter(center)
                    }
                    it.onSuc(locationBean)
                } else {
                    it.onFail(1005, "INVALID_PARAM")
                }
            }
        } else if (requestCode == PERMISSION_REQUEST_CORE) {
            // A permission-screen result is only logged; it does not reopen the map.
            if (resultCode == 0x1001) {
                L.i(TAG, "Permission ACCESS_BACKGROUND_PERMISSION granted.")
            }
        }
    }
}
