/*
 * Collects options for a map screen, packs them into a Bundle and opens that screen through
 * UrlRouter. The screen reads them back with the companion's getExtra helpers, whose defaults
 * match the field defaults here. A result comes back by id: setCallback wraps the caller's
 * callback, stores it in the process-wide mapCallbacks under a random UUID, and start() sends that
 * id, which callbackMapResult later uses to look the wrapper up and forward the result. A
 * lifecycle-bound wrapper is used when the context is a LifecycleOwner, a weak one otherwise.
 * setCallback must run before start() for the id to be sent.
 */
package com.calverex.smart.map.starter

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.map.bean.ThingMapResult
import com.calverex.smart.map.marker.IThingMapMarkerIcon
import com.calverex.smart.map.marker.ThingMapMarkerBitmapIcon
import com.calverex.smart.map.marker.ThingMapMarkerResIdIcon
import java.lang.ref.WeakReference
import java.util.UUID

/**
 * The starter of the Maps toolbox uses the router and callbacks to get map results.
 */
@Suppress("DEPRECATION")
class ThingMapStarter(private val context: Context) {
    //*********************************************************************************************
    // Callback
    //*********************************************************************************************

    /**
     * A callback to found location will be posted to.
     *
     */
    interface Callback {
        /**
         * Callback is triggered when location are found.
         */
        fun onLocationConfirm(result: ThingMapResult)
    }

    //*********************************************************************************************
    // Fields
    //*********************************************************************************************

    private var title: String = ""
    /**
     * Defaults to true, the same fallback getExtraAutoLocate uses when the extra is missing.
     */
    private var autoLocate: Boolean = true
    /**
     * 0.0 is both the default and what a null from setLocation becomes, so an unset location and a
     * real (0.0, 0.0) reach the map screen the same way.
     */
    private var latitude = 0.0
    private var longitude = 0.0
    private var locationName = ""
    private var showConfirmButton = true
    private var showSearchForGoogleMap = false
    /**
     * Stays null until setCallback runs; start() then sends a null id, getExtraCallbackId returns
     * null and callbackMapResult does nothing.
     */
    private var callbackId: String? = null
    private var setGeofence: Boolean = false
    private var geofenceRadiusMeters: Int = 0
    private var geofenceMinRadiusMeters: Int = 0
    private var useSimpleAddress: Boolean = false
    private var confirmButtonText: String = ""
    /**
     * Null means no custom icon; the last setCustomMarkerIcon call replaces any earlier icon of
     * either kind.
     */
    private var markerIcon: IThingMapMarkerIcon? = null

    //*********************************************************************************************
    // Fluent API
    //*********************************************************************************************

    /**
     * Sets text shown in action bar.
     *
     * @param title the title to be displayed.
     */
    fun setTitle(title: String): ThingMapStarter {
        this.title = title

        return this
    }

    /**
     * Sets text shown in action bar.
     *
     * @param titleResId the title to be displayed.
     */
    fun setTitle(@StringRes titleResId: Int): ThingMapStarter {
        // The string is resolved once, now, with this starter's context; only the resulting text
        // is stored and sent.
        val title = context.getString(titleResId)
        return setTitle(title)
    }

    /**
     * Sets whether location will be located automatically or not.
     *
     * @param autoLocate should locate automatically or not.
     */
    fun setAutoLocate(autoLocate: Boolean): ThingMapStarter {
        this.autoLocate = autoLocate

        return this
    }

    /**
     * Sets initial location.
     *
     * @param latitude  the initial latitude of location.
     * @param longitude the initial longitude of location.
     * @param name      the address of location. nullable, user friendly.
     */
    @JvmOverloads
    fun setLocation(latitude: Double?, longitude: Double?, name: String? = ""): ThingMapStarter {
        // Nulls fall back per value, so setLocation(null, 120.5) stores latitude 0.0, longitude
        // 120.5 and name "".
        this.latitude = latitude ?: 0.0
        this.longitude = longitude ?: 0.0
        this.locationName = name ?: ""

        return this
    }

    /**
     * Sets initial location.
     *
     * @param latitude  the initial latitude of location.
     * @param longitude the initial longitude of location.
     */
    fun setLocation(latitude: Double, longitude: Double): ThingMapStarter {
        // Unlike the nullable overload, this one leaves locationName as it was.
        this.latitude = latitude
        this.longitude = longitude

        return this
    }

    /**
     * Sets a callback to get result.
     * Make sure [Callback] will be removed automatically when [android.app.Activity] is destroyed.
     *
     * NOTE: This is a best effort to get result. Which means The callback might be blocked by memory
     *          management of system. And [Callback] will not post a context leak.
     *
     * @param callback the callback to found location will be posted to.
     */
    fun setCallback(callback: Callback): ThingMapStarter {
        // Ensure callback id won't change in case of call the method repeatedly
        val callbackId = if (this@ThingMapStarter.callbackId != null) {
            this@ThingMapStarter.callbackId
        } else {
            generateCallbackId()
        }

        // In case that callback who holds the same id will cause memory leak. So destroy it.
        if (mapCallbacks.containsKey(callbackId!!)) {
            mapCallbacks[callbackId]?.onDestroy()
        }

        val delegator: DestroyableCallback = if (context is LifecycleOwner) {
            // Registered as an observer so the owner's ON_DESTROY removes the entry and drops the
            // callback.
            val lifecycleAwareCallback = LifecycleAwareCallback(callbackId, callback)
            (context as LifecycleOwner).lifecycle.addObserver(lifecycleAwareCallback)
            lifecycleAwareCallback
        } else {
            // Only a weak reference is kept here, so the caller must hold the callback strongly
            // elsewhere or the result may be dropped.
            WeakRefCallback(callbackId, callback)
        }

        // mapCallbacks lives in the companion, so this entry outlives the starter; only onDestroy
        // or a failed weak lookup removes it.
        mapCallbacks[callbackId] = delegator
        // Storing the id lets start() send it and keeps later setCallback calls on the same key.
        this@ThingMapStarter.callbackId = callbackId

        return this
    }

    /**
     * Sets whether a geofence should be set.
     *
     * @param setGeofence
     */
    fun setGeofence(setGeofence: Boolean): ThingMapStarter {
        this.setGeofence = setGeofence
        return this
    }

    fun setGeofenceMinRadiusMeters(geofenceMinRadiusMeters: Int): ThingMapStarter {
        this.geofenceMinRadiusMeters = geofenceMinRadiusMeters
        return this
    }

    /**
     * Sets the geofence radius in meters.
     *
     * @param geofenceRadiusMeters
     */
    fun setGeofenceRadiusMeters(geofenceRadiusMeters: Int): ThingMapStarter {
        this.geofenceRadiusMeters = geofenceRadiusMeters
        return this
    }

    fun setUseSimpleAddress(useSimpleAddress: Boolean): ThingMapStarter {
        this.useSimpleAddress = useSimpleAddress
        return this
    }

    fun showConfirmButton(showConfirmButton: Boolean): ThingMapStarter {
        this.showConfirmButton = showConfirmButton
        return this
    }

    fun showSearchForGoogleMap(showSearchForGoogleMap: Boolean): ThingMapStarter {
        this.showSearchForGoogleMap = showSearchForGoogleMap
        return this
    }

    fun setConfirmButtonText(confirmButtonText: String?): ThingMapStarter {
        // Null becomes "", and the reader uses orEmpty, so "no text" always arrives as an empty
        // string.
        this.confirmButtonText = confirmButtonText ?: ""
        return this
    }

    fun setConfirmButtonText(@StringRes confirmButtonTextResId: Int): ThingMapStarter {
        // Resolved immediately through the context's resources, then handled like the String
        // overload.
        return setConfirmButtonText(context.resources.getString(confirmButtonTextResId))
    }

    fun setCustomMarkerIcon(@DrawableRes iconResId: Int): ThingMapStarter {
        markerIcon = ThingMapMarkerResIdIcon(iconResId)
        return this
    }

    fun setCustomMarkerIcon(bitmap: Bitmap): ThingMapStarter {
        markerIcon = ThingMapMarkerBitmapIcon(bitmap)
        return this
    }

    //*********************************************************************************************
    // Router
    //*********************************************************************************************

    /**
     * Starts the map tool page through the router to find a location.
     */
    fun start() {
        // A fresh Bundle is built from the current fields on each call, so a second start() sends
        // the same callback id again.
        val bundle = Bundle()
        bundle.putCharSequence(EXTRA_TITLE, title)
        bundle.putBoolean(EXTRA_AUTO_LOCATE, autoLocate)
        bundle.putDouble(EXTRA_LOCATION_LATITUDE, latitude)
        bundle.putDouble(EXTRA_LOCATION_LONGITUDE, longitude)
        bundle.putString(EXTRA_LOCATION_NAME, locationName)
        bundle.putBoolean(EXTRA_SHOW_CONFIRM_BUTTON, showConfirmButton)
        bundle.putBoolean(EXTRA_SHOW_SEARCH_FOR_GOOGLE_MAP, showSearchForGoogleMap)
        bundle.putBoolean(EXTRA_SET_GEOFENCE, setGeofence)
        bundle.putInt(EXTRA_GEOFENCE_RADIUS_METERS, geofenceRadiusMeters)
        bundle.putInt(EXTRA_GEOFENCE_MIN_RADIUS_METERS, geofenceMinRadiusMeters)
        bundle.putString(EXTRA_CALLBACK_ID, callbackId)
        bundle.putBoolean(EXTRA_USE_SIMPLE_ADDRESS, useSimpleAddress)
        bundle.putString(EXTRA_CONFIRM_BUTTON_TEXT, confirmButtonText)
        // A null markerIcon is stored as a null Parcelable; getExtraCustomMarkerIcon then returns
        // null.
        bundle.putParcelable(EXTRA_CUSTOM_MARKER_ICON, markerIcon)
        UrlRouter.execute(UrlRouter.makeBuilder(context, ROUTER_TARGET_THING_MAP_ACTIVITY, bundle))
    }

    /**
     * Wrapper used when the context is a LifecycleOwner; it holds the callback strongly until the
     * owner is destroyed.
     */
    inner class LifecycleAwareCallback(
        private val callbackId: String,
        var delegate: Callback?
    ) : LifecycleObserver, DestroyableCallback {
        /**
         * After this runs, delegate is null and the id is gone from the map, so a later
         * callbackMapResult for it finds nothing.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        override fun onDestroy() {
            delegate = null
            mapCallbacks.remove(callbackId)
        }

        override fun onLocationConfirm(result: ThingMapResult) {
            // Guards calls made after onDestroy cleared the delegate.
            if (delegate == null) {
                return
            }

            delegate!!.onLocationConfirm(result)
        }
    }

    /**
     * Wrapper used for contexts without a lifecycle; it does not keep the caller's callback alive.
     */
    class WeakRefCallback(
        private val callbackId: String,
        delegate: Callback
    ) : DestroyableCallback {
        private val weakReference: WeakReference<Callback> = WeakReference(delegate)
        override fun onLocationConfirm(result: ThingMapResult) {
            val callback = weakReference.get()
            // If the referent was collected, the result is dropped and the entry removes itself;
            // if it is alive, the entry stays and can deliver again.
            callback?.onLocationConfirm(result) ?: mapCallbacks.remove(callbackId)
        }

        override fun onDestroy() {
            weakReference.clear()
            mapCallbacks.remove(callbackId)
        }
    }

    /**
     * Common type stored in mapCallbacks, so callbackMapResult and setCallback can treat both
     * wrappers alike.
     */
    interface DestroyableCallback : Callback {
        fun onDestroy()
    }

    companion object {
        private const val TAG = "ThingMapStarter"
        /**
         * Public, so other code can refer to the map screen's route name.
         */
        const val ROUTER_TARGET_THING_MAP_ACTIVITY = "thing_map_tool_cmp"
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_AUTO_LOCATE = "autoLocate"
        private const val EXTRA_LOCATION_LATITUDE = "locationLatitude"
        private const val EXTRA_LOCATION_LONGITUDE = "locationLongitude"
        private const val EXTRA_LOCATION_NAME = "locationName"
        private const val EXTRA_SHOW_CONFIRM_BUTTON = "showConfirmButton"
        private const val EXTRA_SHOW_SEARCH_FOR_GOOGLE_MAP = "showSearchForGoogleMap"

        private const val EXTRA_CALLBACK_ID = "callbackId"
        private const val EXTRA_SET_GEOFENCE = "isSetGeofence"
        private const val EXTRA_GEOFENCE_RADIUS_METERS = "geofenceRadiusMeters"
        private const val EXTRA_GEOFENCE_MIN_RADIUS_METERS = "geofenceMinRadiusMeters"
        /**
         * The key text differs from the field name, but both writer and reader use this constant,
         * so they agree.
         */
        private const val EXTRA_USE_SIMPLE_ADDRESS = "simplifiedAddress"
        private const val EXTRA_CONFIRM_BUTTON_TEXT = "confirmButtonText"

        private const val EXTRA_CUSTOM_MARKER_ICON = "markerIcon"
        /**
         * Shared by every starter in the process and keyed by UUID string; HashMap gives no
         * synchronization, so calls are expected on one thread.
         */
        private val mapCallbacks: MutableMap<String, DestroyableCallback> = HashMap()

        private fun generateCallbackId(): String {
            return UUID.randomUUID().toString()
        }

        /**
         * A null or unknown id is ignored without error; delivery itself never removes a lifecycle
         * wrapper, so that callback can receive several results until its owner is destroyed.
         */
        fun callbackMapResult(callbackId: String?, result: ThingMapResult) {
            if (callbackId != null) {
                val activityCallback = mapCallbacks[callbackId]
                activityCallback?.onLocationConfirm(result)
            }
        }

        /**
         * Each reader accepts a null Intent and returns the same default it would give for a
         * missing extra.
         */
        fun getExtraTitle(intent: Intent?) =
            intent?.getStringExtra(EXTRA_TITLE).orEmpty()

        /**
         * Missing extra means true, matching the starter's autoLocate default.
         */
        fun getExtraAutoLocate(intent: Intent?) =
            intent?.getBooleanExtra(EXTRA_AUTO_LOCATE, true) ?: true

        /**
         * Returns Pair(latitude, longitude) in that order; missing values become 0.0.
         */
        fun getExtraLocationCoordinate(intent: Intent?) = Pair(
            intent?.getDoubleExtra(EXTRA_LOCATION_LATITUDE, 0.0) ?: 0.0,
            intent?.getDoubleExtra(EXTRA_LOCATION_LONGITUDE, 0.0) ?: 0.0
        )

        fun getExtraLocationName(intent: Intent?) =
            intent?.getStringExtra(EXTRA_LOCATION_NAME).orEmpty()

        fun getExtraShowConfirmButton(intent: Intent?) =
            intent?.getBooleanExtra(EXTRA_SHOW_CONFIRM_BUTTON, true) ?: true

        fun getExtraShowSearchForGoogleMap(intent: Intent?) =
            intent?.getBooleanExtra(EXTRA_SHOW_SEARCH_FOR_GOOGLE_MAP, false) ?: false

        fun getExtraIsSetGeofence(intent: Intent?) =
            intent?.getBooleanExtra(EXTRA_SET_GEOFENCE, false) ?: false

        fun getExtraGeofenceRadiusMeters(intent: Intent?) =
            intent?.getIntExtra(EXTRA_GEOFENCE_RADIUS_METERS, 0) ?: 0

        fun getExtraGeofenceMinRadiusMeters(intent: Intent?) =
            intent?.getIntExtra(EXTRA_GEOFENCE_MIN_RADIUS_METERS, 0) ?: 0

        /**
         * Null when the starter had no callback, which callbackMapResult treats as nothing to
         * deliver.
         */
        fun getExtraCallbackId(intent: Intent?): String? =
            intent?.getStringExtra(EXTRA_CALLBACK_ID)

        fun getExtraUseSimpleAddress(intent: Intent?) =
            intent?.getBooleanExtra(EXTRA_USE_SIMPLE_ADDRESS, false) ?: false

        fun getExtraConfirmButtonText(intent: Intent?) =
            intent?.getStringExtra(EXTRA_CONFIRM_BUTTON_TEXT).orEmpty()

        /**
         * Uses the untyped-class getParcelableExtra form; the class-level DEPRECATION suppression
         * covers it and OnLifecycleEvent.
         */
        fun getExtraCustomMarkerIcon(intent: Intent?): IThingMapMarkerIcon? =
            intent?.getParcelableExtra<IThingMapMarkerIcon>(EXTRA_CUSTOM_MARKER_ICON)
    }
}
