/*
 * Opens other screens and flows of the app. Most launchers build a UrlBuilder for a fixed route
 * name, attach extras or a request code, and pass it to UrlRouter.execute. The home id, home name
 * and home coordinates are read from RelationUtil at call time, so the extras reflect whatever
 * home is active at that moment. launchUrlInUnified chooses a launcher from the URL prefix: mini
 * app, RN container, web page, or a plain router call. The geofence map is driven directly through
 * ThingMapStarter, and its result comes back through a wrapper callback.
 */
package com.calverex.smart.scene.business.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.calverex.smart.android.common.utils.L
import com.alibaba.fastjson.JSON
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.google.comment.api.ThingGoogleCommentManager
import com.calverex.smart.map.inter.ThingMapLoaderCallback
import com.calverex.smart.map.starter.ThingMapStarter
import com.calverex.smart.scene.business.pack.R
import com.calverex.smart.scene.model.condition.ConditionExtraInfo
import com.calverex.smart.thingtangramapi.TangramApiService
import java.util.Locale

object RouterManager {

    private const val TAG = "RouterManager"

    private const val GEOFENCING_MAP_ROUTER = "map_geofence"

    private const val LOCATION_SETTING_ROUTER = "map_location_setting"

    private const val FAMILY_UPDATE_MAP_ROUTER = "family_location_setting"

    private const val PERSON_INFO_ROUTER = "personal_info"

    private const val LOGIN_ROUTER = "activity_login"

    private const val IPC_ROUTER = "camera_mutli_panel"

    private const val SPEECH_VOICE_ROUTER = "speech"

    private const val HOME_ROUTER = "home"

    private const val GEO_PERMISSION_ROUTER = "request_permission_activity"

    private const val BIND_MOBILE_ROUTER = "completeInformation"

    private const val WEB_CONTENT_ROUTER = "thingweb"


    /**
     * When extraInfo carries a center, the map opens on that point with the saved radius and does
     * not auto-locate. Otherwise it opens on the home coordinates and auto-locates only when both
     * are 0.0, which is treated as an unknown home location. The result reaches callback through
     * GeofencingMapCallback.onLocated.
     */
    fun launchGeofencingMap(
        context: Context,
        callback: Function4<String, Double, Double, Int, Unit>,
        extraInfo: ConditionExtraInfo? = null
    ) {
        val mapLoader = ThingMapStarter(context)
        mapLoader.setTitle(context.getString(R.string.thing_geofence_maptitle))
        mapLoader.setAutoLocate(true)
        if (extraInfo != null && extraInfo.center != null) {
            // The center is kept as JSON text; a missing key falls back to 0.0.
            val center = JSON.parseObject(extraInfo.center)
            val lat = center.getDouble("latitude") ?: 0.0
            val lon = center.getDouble("longitude") ?: 0.0
            mapLoader.setLocation(lat, lon)
            // The saved radius is passed through unchanged; the minimum radius set below applies
            // to the picker.
            mapLoader.setGeofenceRadiusMeters(extraInfo.radius)
            mapLoader.setAutoLocate(false)
        } else {
            mapLoader.setLocation(RelationUtil.homeLat, RelationUtil.homeLon)
            // For example, a home at (0.0, 0.0) lets the map find the device position, while a
            // home at (30.2, 120.1) keeps the map fixed on the home.
            if (RelationUtil.homeLat == 0.0 && RelationUtil.homeLon == 0.0)
                mapLoader.setAutoLocate(true)
            else
                mapLoader.setAutoLocate(false)
        }
        // The 100 meter floor applies in both branches, whatever radius was restored above.
        mapLoader.setGeofenceMinRadiusMeters(100)
        mapLoader.showConfirmButton(true)
        mapLoader.setGeofence(true)
        mapLoader.showSearchForGoogleMap(false)
        mapLoader.setCallback(GeofencingMapCallback(callback))
        mapLoader.start()
    }


    /**
     * Adapts the map loader's callback to the caller's Function4 and forwards address, latitude,
     * longitude and radius in that order without changing them.
     */
    private class GeofencingMapCallback(private val callback: Function4<String, Double, Double, Int, Unit>) :
        ThingMapLoaderCallback() {

        override fun onLocated(address: String, lat: Double, lng: Double, radiusMiters: Int) {
            callback.invoke(address, lat, lng, radiusMiters)
        }
    }

    fun launchLocationMap(context: Context, requestCode: Int) {
        UrlBuilder(context, LOCATION_SETTING_ROUTER).run {
            // The request code lets the caller match the result that comes back from the location
            // settings route.
            setRequestCode(requestCode)
            UrlRouter.execute(this)
        }
    }

    fun launchFamilyUpdateMap(context: Context, requestCode: Int) {
        val bundle = Bundle()
        // A null home name is sent as an empty string; homeId comes from activeRelationId, and the
        // familyUpdate flag is always true here.
        bundle.putString("familyName", RelationUtil.homeName ?: "")
        bundle.putLong("homeId", RelationUtil.activeRelationId)
        bundle.putBoolean("familyUpdate", true)
        UrlBuilder(context, FAMILY_UPDATE_MAP_ROUTER).run {
            setRequestCode(requestCode)
            putExtras(bundle)
            UrlRouter.execute(this)
        }
    }

    fun launchPersonInfo(context: Context) {
        UrlBuilder(context, PERSON_INFO_ROUTER).run {
            UrlRouter.execute(this)
        }
    }

    fun launchLogin(context: Context) {
        UrlBuilder(context, LOGIN_ROUTER).run {
            UrlRouter.execute(this)
        }
    }

    fun launchIPC(context: Context) {
        // With no active home (id 0), the method returns without navigating, so the camera panel
        // is never opened with homeId 0.
        if (RelationUtil.activeRelationId == 0L) return
        val bundle = Bundle()
        bundle.putLong("homeId", RelationUtil.activeRelationId)
        UrlBuilder(context, IPC_ROUTER).run {
            putExtras(bundle)
            UrlRouter.execute(this)
        }
    }

    fun launchSpeech(context: Context) {
        UrlBuilder(context, SPEECH_VOICE_ROUTER).run {
            UrlRouter.execute(this)
        }
    }

    /**
     * 跳转到首页
     */
    fun launchSceneTab(context: Context, tab: String = "thing_scene") {
        val bundle = Bundle()
        // The "tab" extra selects which home tab is shown; by default it is "thing_scene".
        bundle.putString("tab", tab)
        UrlBuilder(context, HOME_ROUTER).run {
            putExtras(bundle)
            UrlRouter.execute(this)
        }
    }

    /**
     * 跳转至商城购买界面
     */
    fun launchShoppingDevice(context: Context, shopUrl: String) {
        // The shop URL goes straight to the router with no extras and no request code.
        UrlRouter.execute(context, shopUrl)
    }

    /**
     * 跳转至  请求系统位置信息权限界面
     */
    fun launchGeoPermission(context: Context, requestCode: Int) {
        UrlBuilder(context, GEO_PERMISSION_ROUTER).run {
            setRequestCode(requestCode)
            UrlRouter.execute(this)
        }
    }

    /**
     * 通过应用 scheme 打开应用,失败时回退到启动页
     */
    fun launchApp(context: Context) {
        try {
            val scheme = UrlRouter.getScheme()
            val sb = StringBuilder()
            sb.append(scheme.lowercase(Locale.getDefault())).append("://")
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(sb.toString()))
            // NEW_TASK is needed because context may be a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setPackage(context.applicationInfo.packageName)
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            L.e(
                TAG, "scheme: ${UrlRouter.getScheme()} " +
                        "activity not found. " +
                        "cause: ${e.cause}"
            )
            try {
                // The fallback starts the splash activity by its explicit class name in this
                // package; any failure there is logged and swallowed.
                val intent = Intent.makeMainActivity(
                    ComponentName(
                        context,
                        "com.smart.ThingSplashActivity"
                    )
                )
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.setPackage(context.applicationInfo.packageName)
                context.startActivity(intent)
            } catch (e: Exception) {
                L.e(TAG, "main activity can not launch. cause: ${e.cause}")
            }
        }
    }

    fun launchBindMobile(context: Context) {
        val bundle = Bundle()
        bundle.putString("mobile", "")
        // The mobile extra is always empty here and viewType is always 7.
        bundle.putInt("viewType", 7)
        UrlBuilder(context, BIND_MOBILE_ROUTER).run {
            putExtras(bundle)
            UrlRouter.execute(this)
        }
    }


    fun launchWebContent(
        context: Context,
        url: String,
        requestCode: Int? = null
    ) {
        val bundle = Bundle()
        bundle.putString("Uri", url)

        UrlBuilder(context, WEB_CONTENT_ROUTER).run {
            // The request code is set only when the caller passes one; otherwise the builder keeps
            // its own default.
            requestCode?.let { setRequestCode(it) }
            putExtras(bundle)
            UrlRouter.execute(this)
        }
    }

    fun launchServiceShopping(
        context: Activity,
        url: String,
        requestCode: Int
    ) {
        // A blank URL shows a toast and returns without navigating.
        if (url.isBlank()) {
            UIUtil.showToast(context, context.getString(R.string.no_sms_or_call_services))
            return
        }

        // The query parameters are appended after any existing ones. For example, a URL with query
        // "a=1", app id 5, language "en" and home 42 ends with "a=1&clientId=5&lang=en&homeId=42".
        val resultUrl = Uri.parse(url).buildUpon()
            .appendQueryParameter("clientId", context.resources.getInteger(R.integer.appId).toString())
            .appendQueryParameter("lang", Locale.getDefault().language)
            .appendQueryParameter("homeId", RelationUtil.activeRelationId.toString())
            .build()
            .toString()

        launchWebContent(context, resultUrl, requestCode)
    }

    fun launchGoogleComment(
        context: Context
    ) {
        // The comment guide is shown only when the remote switch read by isReport is on.
        if (isReport()) {
            val builder = Bundle()
            builder.putInt("type", 2)
            ThingGoogleCommentManager.getInstance()
                .launchGoogleCommentGuide(context, builder)
        }
    }

    /**
     * 小程序 和 rn页面和h5都走路由跳转
     */
    fun launchUrlInUnified(
        context: Context,
        url: String,
        bundle: Bundle? = null,
        requestCode: Int? = null
    ) {

        // The checks run in order and the first match wins. URLs starting "miniApp" or
        // "rnContainer" get the scheme prefix, "http..." URLs open in the web container, and
        // anything else goes to the router as given, with -1 when requestCode is null.
        when {
            isMiniAppUrl(url) -> {
                L.i(TAG, "launchMiniApp url: $url")
                launchMiniApp(context, url, bundle, requestCode)
            }

            isRnPageUrl(url) -> {
                L.i(TAG, "launchRN url: $url")
                launchRN(context, url, bundle, requestCode)
            }

            isH5Url(url) -> {
                L.i(TAG, "launchWebContent url: $url")
                // Only the URL and request code are forwarded on this branch; the bundle is not
                // passed on.
                launchWebContent(context, url, requestCode)
            }

            else -> {
                L.i(TAG, "launchUrlInUnified url: $url")
                UrlRouter.execute(context, url, bundle, requestCode ?: -1)
            }
        }
    }

    private fun isReport(): Boolean {
        // Returns false when the service is not registered, when the "googleComment:config" path
        // is null, or when "sceneSwitch" is absent.
        val tangramApiService = MicroContext.findServiceByInterface(TangramApiService::class.java.name) as? TangramApiService
        tangramApiService?.let {
            val configPath = it.path("googleComment:config")
            configPath?.let {
                val isOpen =
                    configPath.valueBoolean("sceneSwitch", false)
                return isOpen
            }
        }
        return false
    }

    fun launchRN(
        context: Context,
        url: String,
        bundle: Bundle? = null,
        requestCode: Int? = null
    ) {
        val fullUrl = StringBuilder().apply {
            append(UrlRouter.getScheme())
            append("://")
            append(url)
        }.toString()

        // A null request code is sent as -1.
        UrlRouter.execute(context, fullUrl, bundle, requestCode ?: -1)
    }

    fun launchMiniApp(
        context: Context,
        url: String,
        bundle: Bundle? = null,
        requestCode: Int? = null
    ) {
        // Builds the full URL the same way as launchRN and also sends -1 when requestCode is null.
        val fullUrl = StringBuilder().apply {
            append(UrlRouter.getScheme())
            append("://")
            append(url)
        }.toString()
        UrlRouter.execute(context, fullUrl, bundle, requestCode ?: -1)
    }

    /**
     * The prefix tests are case-sensitive, so "MiniApp..." does not match.
     */
    private fun isMiniAppUrl(url: String): Boolean = url.startsWith("miniApp")
    private fun isRnPageUrl(url: String): Boolean = url.startsWith("rnContainer")

    private fun isH5Url(url: String): Boolean =
        url.startsWith("http") || url.startsWith("https")
}
