/*
 * Lets the user pick a point on a map and returns a name, latitude, longitude and radius through
 * ThingMapStarter's callback. The point is wherever the camera centre ends up, marked by a fixed
 * centre image. In geofence mode, a draggable circle's radius is worked out in metres after each
 * camera change. onCreate inflates the layout and wires the views before handing a MapInitConfig
 * to the presenter. IMapView callbacks then feed cameraPosition, the address text and the circle
 * radius, and confirmSelectedLocation reads all three.
 */
package com.calverex.smart.map.generalmap.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.base.utils.ThingBarUtils
import com.calverex.smart.map.bean.ThingLatLonAddress
import com.calverex.smart.map.bean.ThingMapAddress
import com.calverex.smart.map.bean.ThingMapResult
import com.calverex.smart.map.generalmap.R
import com.calverex.smart.map.generalmap.widget.ThingMapDraggableGeofenceCircle
import com.calverex.smart.map.generalmap.widget.ThingMapMarkerInfoWindow
import com.calverex.smart.map.generalmap.widget.ThingMapSearchView
import com.calverex.smart.map.inter.IThingMapMarker
import com.calverex.smart.map.inter.MapInitConfig
import com.calverex.smart.map.inter.ThingMapLocation
import com.calverex.smart.map.marker.ThingMapMarkerBitmapIcon
import com.calverex.smart.map.marker.ThingMapMarkerResIdIcon
import com.calverex.smart.map.mvp.presenter.MapFragmentPresenter
import com.calverex.smart.map.mvp.view.IMapView
import com.calverex.smart.map.starter.ThingMapStarter
import com.calverex.smart.permission.ui.ThingPermissionUI
import com.calverex.smart.permission.ui.callback.PermissionUIListener
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.widget.ThingImageView
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar
import com.calverex.smart.widget.common.toolbar.bean.TextType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.smart.widget.toast.ThingToastManager
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.ActivityUtils
import com.calverex.stencil.utils.BaseActivityUtils
import com.calverex.utilscore.thingpermission.ThingPermission

import kotlin.math.log2
import kotlin.math.roundToInt

open class ThingMapActivity : BaseActivity(), IMapView {
    companion object {
        private const val TAG = "ThingMapActivity"
        private const val REQUEST_CODE_SEARCH_ADDRESS = 1
    }

    /**
     * Lazy, but first touched in initViews (setupSearchView, then mapView), so the presenter
     * exists before initPresenter calls its onCreate.
     */
    private val mapPresenter by lazy {
        MapFragmentPresenter(this, this@ThingMapActivity)
    }
    private val locationPermissions = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
    )
    /**
     * Read once from the launching intent; decides in showAddress whether the simple or the
     * detailed form of a resolved address is shown.
     */
    private val useSimpleAddress by lazy {
        ThingMapStarter.getExtraUseSimpleAddress(intent)
    }
    /**
     * Null until the first updateGeofenceCircleRadiusMeters call, which acts as a one-shot guard.
     * It then holds the requested radius, even 0, so the initial zoom adjustment never repeats.
     */
    private var customGeofenceRadiusMeters: Int? = null
    private var customLocationName: String = ""
    /**
     * Set when the caller supplies a location name, and consumed by the next showAddress so that
     * call does not overwrite the name.
     */
    private var showCustomLocationName = false
    private var mLayPermissionTip: LinearLayout? = null
    private var searchView: ThingMapSearchView? = null
    private var locationInfoWindow: ThingMapMarkerInfoWindow? = null
    private var fixedInMapCenterMarkerView: ThingImageView? = null
    private var geofenceCircleView: ThingMapDraggableGeofenceCircle? = null
    private var toolbar: ThingCommonToolbar? = null

    private var isSetGeofence: Boolean = false
    /**
     * Null until a camera move finishes; confirming before then only shows a toast.
     */
    private var cameraPosition: ThingMapLocation? = null

    private fun confirmSelectedLocation() {
        val location = cameraPosition
        if (location == null) {
            ThingToastManager.newBuilder(this)
                .content(getString(R.string.can_not_locate))
                .show()
            return
        }
        // updateAddress writes each address into the search view, so its text is the name returned
        // to the caller.
        val name = searchView?.text?.toString() ?: ""
        // Falls back to 0 when there is no circle view, which is always the case outside geofence
        // mode.
        val radiusMeters = geofenceCircleView?.circleRadiusMeters ?: 0

        // In geofence mode a zero radius or empty name makes confirm return silently, with no
        // toast and no result.
        if (isSetGeofence && (radiusMeters == 0 || name.isEmpty())) return

        val lat: Double = location.latitude
        val lng: Double = location.longitude

        // The callback id comes from the launching intent, and the activity closes right after
        // delivering the result.
        ThingMapStarter.callbackMapResult(
            ThingMapStarter.getExtraCallbackId(intent),
            ThingMapResult(
                name = name,
                lat = lat,
                lng = lng,
                radiusMeters = radiusMeters,
            )
        )
        ActivityUtils.back(this)
    }

    /**
     * Either fine or coarse location is enough to allow positioning.
     */
    private fun hasLocationPermission(): Boolean = ThingPermission.hasPermissions(
        this,
        Manifest.permission.ACCESS_FINE_LOCATION
    ) || ThingPermission.hasPermissions(
        this,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )

    private fun initPresenter(savedInstanceState: Bundle?) {
        // Inside apply, `this` is the MapInitConfig, so every setter below configures the object
        // later handed to mapPresenter.onCreate.
        MapInitConfig().apply {
            locatePointIcon = BitmapFactory.decodeResource(
                resources,
                R.drawable.thing_map_ic_default_location_marker
            )
            val autoLocate: Boolean = ThingMapStarter.getExtraAutoLocate(intent)
            setAutoLocate(autoLocate)
            val (initLat, initLng) = ThingMapStarter.getExtraLocationCoordinate(intent)
            // A coordinate pair of exactly 0.0, 0.0 counts as "no initial location", so neither
            // the name nor the position is applied.
            if (initLat != 0.0 || initLng != 0.0) {
                customLocationName = ThingMapStarter.getExtraLocationName(intent)
                // The caller's name is shown at once, and the flag makes the first geocoded
                // address be skipped.
                if (customLocationName.isNotEmpty()) {
                    updateAddress(customLocationName)
                    showCustomLocationName = true
                }
                setInitLocation(initLat, initLng)
            }
            mapPresenter.onCreate(savedInstanceState, this)
            // With auto-locate on, this checks or requests location permission right after the map
            // is created.
            if (autoLocate) {
                requestLocationUpdate()
            }
        }
    }

    /**
     * Looks up and configures every view from the inflated layout, then puts the presenter's map
     * fragment into mapContainer. setLayoutPermissionTip must run before onResume so
     * showNoPermissionTip has a layout to toggle.
     */
    private fun initViews() {
        setupToolbar()
        setupSearchView()
        setupLocationButton()
        setupLocationInfoWindow()
        setupGeofenceCircle()
        setupCenterMarkerView()
        setLayoutPermissionTip()
        // If the presenter has no map fragment, nothing is added and the container stays empty.
        mapPresenter.mapView?.let { mapView ->
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.mapContainer,
                    mapView
                )
                .commit()
        }
    }

    private fun requestLocationUpdate() {
        // With permission already held, positioning starts directly and no dialog is shown.
        if (hasLocationPermission()) {
            mapPresenter.manualPositioning()
            return
        }
        ThingPermissionUI.Builder(this)
            .addPermissions(*locationPermissions)
            .setListener(object : PermissionUIListener {
                override fun onDenied(denied: List<String>?) {
                    L.d("MapActivity", "onDenied:")
                    // A denial shows the tip layout, whose link opens the app's settings page.
                    showNoPermissionTip(true)
                }

                override fun onGranted(granted: List<String>?, isAllGranted: Boolean) {
                    // Positioning starts even when only some of the requested permissions are
                    // granted; isAllGranted is not checked.
                    mapPresenter.manualPositioning()
                    showNoPermissionTip(false)
                }

                // Raw grant results are ignored; onDenied and onGranted cover the outcome.
                override fun onPermissionOriginResult(
                    permission: Array<out String>?,
                    grantResults: IntArray?
                ) = Unit
            })
            .create()
            .showPermissionUI()
    }

    // Zoom levels are log2-scaled, so shifting by log2(ratio) scales the shown distance by the ratio.
    private fun reverseZoomMapWithDistanceRatio(ratio: Float) {
        L.d(TAG,"reverseZoomMapWithDistanceRatio:$ratio")
        // Example: at zoom 15 with ratio 2, log2(2) = 1 gives zoom 14, showing twice the distance;
        // ratio 0.5 gives zoom 16.
        val newZoom = mapPresenter.currentZoomLevel - log2(ratio)
        L.d(TAG, "New map zoom level：${newZoom}")
        mapPresenter.zoomTo(newZoom, false)
    }

    /**
     * Builds the permission tip as explanatory text followed by a settings phrase that is coloured
     * and clickable.
     */
    private fun setLayoutPermissionTip() {
        mLayPermissionTip = findViewById(
            R.id.layout_no_permission_tip
        )
        val stringTip = getString(R.string.thing_map_set_location_no_permission_tip_des)
        val stringSetting = getString(R.string.thing_map_set_location_no_permission_gosetting)
        // The settings phrase starts where the tip text ends, so its span runs from indexSetting
        // to indexSetting + tarLength.
        val indexSetting = stringTip.length
        val tarLength = stringSetting.length

        val spanStr = SpannableStringBuilder()
        spanStr.append(stringTip)
        spanStr.append(stringSetting)
        // This colour span stops one character short, but the clickable span below also paints its
        // whole range with ThingTheme.m4.
        spanStr.setSpan(
            ForegroundColorSpan(ThingTheme.m4),
            indexSetting,
            spanStr.length - 1,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )

        // Tapping opens this app's system details page so the user can grant location.
        spanStr.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                )
                intent.data = Uri.fromParts(
                    "package", applicationContext.packageName,
                    null
                )
                startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ThingTheme.m4
                ds.isUnderlineText = false
            }
        }, indexSetting, indexSetting + tarLength, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        val tvPermissionTip = mLayPermissionTip?.findViewById<TextView>(R.id.tv_permission_tip_des)
        // ClickableSpan only receives taps with LinkMovementMethod set; a transparent highlight
        // hides the tap background.
        tvPermissionTip?.movementMethod = LinkMovementMethod.getInstance()
        tvPermissionTip?.highlightColor = Color.TRANSPARENT
        tvPermissionTip?.text = spanStr
    }

    /**
     * The centre marker stays fixed while the map moves under it. A custom icon replaces the
     * layout image only for a resource id or bitmap icon; any other icon type keeps the default.
     */
    private fun setupCenterMarkerView() {
        fixedInMapCenterMarkerView = findViewById(R.id.fixedInMapCenterMarker)
        val customMarkerIcon = ThingMapStarter.getExtraCustomMarkerIcon(intent)
        if (customMarkerIcon != null) {
            when(customMarkerIcon) {
                is ThingMapMarkerResIdIcon -> {
                    fixedInMapCenterMarkerView?.setImageResource(customMarkerIcon.resId)
                }
                is ThingMapMarkerBitmapIcon -> {
                    fixedInMapCenterMarkerView?.setImageBitmap(customMarkerIcon.bitmap)
                }
            }
        }
    }

    private fun setupGeofenceCircle() {
        // This flag also controls the extra checks in confirmSelectedLocation.
        isSetGeofence = ThingMapStarter.getExtraIsSetGeofence(intent)
        if (isSetGeofence) {
            geofenceCircleView = findViewById(R.id.geofenceCircleView)
            geofenceCircleView?.setVisibility(View.VISIBLE)
            // The minimum radius comes from the intent and is enforced inside the circle widget.
            geofenceCircleView?.minRadiusMeters = ThingMapStarter.getExtraGeofenceMinRadiusMeters(intent)
            geofenceCircleView?.callback = object : ThingMapDraggableGeofenceCircle.Callback {
                // Called with a distance ratio when the circle needs the map to zoom so the circle
                // fits.
                override fun onAdjustMapZoom(ratio: Float) {
                    L.d(
                        TAG,
                        "Map zoom level needs to be adjusted"
                    )
                    L.d(
                        TAG,
                        "Current map zoom level: ${mapPresenter.currentZoomLevel}"
                    )
                    // A negative zoom level is treated as not ready, and a ratio of exactly 1
                    // needs no change.
                    if (mapPresenter.currentZoomLevel < 0) {
                        return
                    }
                    if (ratio == 1.0f) {
                        return
                    }
                    reverseZoomMapWithDistanceRatio(ratio)
                }
            }
        } else {
            // geofenceCircleView is still null here, so this call does nothing and the field stays
            // null.
            geofenceCircleView?.setVisibility(View.GONE)
            geofenceCircleView = null
        }
    }

    private fun setupLocationButton() {
        findViewById<FloatingActionButton>(R.id.locationFab).setOnClickListener {
            requestLocationUpdate()
        }
    }

    private fun setupLocationInfoWindow() {
        // Hidden until updateAddress receives a non-empty address.
        locationInfoWindow = findViewById<ThingMapMarkerInfoWindow>(R.id.markerInfoWindow)?.apply {
            setVisibility(View.GONE)
        }
    }

    private fun setupSearchView() {
        searchView = findViewById(R.id.searchView)
        val isHuaweiPkg = PackConfig.staticValueBoolean("is_huawei_pkg", false)
        // Search is hidden on Google Maps unless the intent asks for it, and always hidden in a
        // build whose pack config sets is_huawei_pkg.
        if ((mapPresenter.isGoogleMap() && !ThingMapStarter.getExtraShowSearchForGoogleMap(intent)) || isHuaweiPkg) {
            searchView?.setVisibility(View.GONE)
        } else {
            searchView?.setOnClickListener {
                // Passes the presenter's current city, possibly null; the picked place comes back
                // through onActivityResult.
                ThingMapSearchAddressActivity.startForResult(
                    this,
                    mapPresenter.getLocationInfo()?.city,
                    REQUEST_CODE_SEARCH_ADDRESS
                )
            }
        }
    }

    private fun setupToolbar() {
        toolbar = findViewById<ThingCommonToolbar>(R.id.toolbar)?.apply {
            addBackAction {
                // The back action uses BaseActivityUtils.back with 1, while confirm uses
                // ActivityUtils.back.
                BaseActivityUtils.back(this@ThingMapActivity, 1)
            }
        }
        if (ThingMapStarter.getExtraShowConfirmButton(intent)) {
            var confirmButtonText = ThingMapStarter.getExtraConfirmButtonText(intent)
            // An empty custom label falls back to the standard confirm string.
            if (confirmButtonText.isEmpty()) {
                confirmButtonText = resources.getString(R.string.thing_alert_confirm)
            }
            toolbar?.addRightAction(ToolbarBean(
                ToolbarActionType.Text,
                confirmButtonText,
                TextType.Bold
            ) { confirmSelectedLocation() })
        }
        val title = ThingMapStarter.getExtraTitle(intent)
        toolbar?.setTitle(title)
    }

    private fun updateAddress(address: String) {
        // The search view doubles as the address display; the info window is shown only for a
        // non-empty address.
        searchView?.text = address
        locationInfoWindow?.run {
            info = address
            if (address.isEmpty()) {
                hide()
            } else {
                show()
            }
        }
    }

    override fun getPageName(): String = ""
    /**
     * The status bar uses the theme colour b2, with light mode chosen by whether b2 is a light
     * colour.
     */
    override fun initSystemBarColor() {
        ThingBarUtils.setStatusBarLightMode(this, ThingTheme.isLightColor(ThingTheme.b2))
        ThingBarUtils.setStatusBarColor(this, ThingTheme.b2)
    }

    override fun mapMove() {
    }

    override fun mapViewFail() {
    }

    override fun mapViewReady() {
        L.d(TAG, "mapViewReady")
    }

    override fun nextStatus(status: Boolean) {
    }

    override fun noLocationGPS() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful search result moves the camera, using the chosen coordinates at the
        // current zoom level.
        if (resultCode == Activity.RESULT_OK
            && requestCode == REQUEST_CODE_SEARCH_ADDRESS
        ) {
            ThingMapSearchAddressActivity.parseActivityResult(data)?.let { bean ->
                mapPresenter.moveCamera(
                    ThingMapLocation()
                        .setLatitude(bean.latitude)
                        .setLongitude(bean.longitude)
                        .setZoomLevel(
                            mapPresenter.currentZoomLevel,
                        ),
                    true
                )
            }
        }
    }

    /**
     * Stores the new centre for confirm and recomputes the circle radius from its on-screen edge
     * point. The endpoint is null when not in geofence mode.
     */
    override fun onCameraChangeFinish(position: ThingMapLocation?) {
        cameraPosition = position
        mapPresenter.calculateGeofenceCircleRadiusMeters(geofenceCircleView?.circleRadiusEndPoint)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initViews, since every setup step uses findViewById.
        setContentView(R.layout.thing_map_activity)
        initViews()
        initPresenter(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Each lifecycle callback is forwarded to the presenter after the superclass call.
        mapPresenter.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapPresenter.onLowMemory()
    }

    override fun onMapClick(position: ThingMapLocation?) {
    }

    override fun onMarkerClick(marker: IThingMapMarker?) {
    }

    override fun onMarkerInfoWindowClick(marker: IThingMapMarker?) {
    }

    override fun onMyLocationChanged(position: ThingMapLocation?) {
    }

    override fun onPause() {
        super.onPause()
        mapPresenter.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapPresenter.onResume()
        // Re-checked on every resume, so the tip hides after the user grants permission in
        // settings and comes back.
        if (hasLocationPermission()) {
            showNoPermissionTip(false)
        } else {
            showNoPermissionTip(true)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapPresenter.onSaveInstanceState(outState)
    }

    override fun showAddress(address: String?) {
    }

    override fun showAddress(mapAddress: ThingMapAddress?) {
        // Keep the caller-provided location name instead of the first resolved address
        if (showCustomLocationName) {
            showCustomLocationName = false
            return
        }
        // With no address object, an empty string results, which hides the info window.
        val address = if (useSimpleAddress) {
            mapAddress?.getSimpleAddress() ?: ""
        } else {
            mapAddress?.getDetailedAddress() ?: ""
        }
        updateAddress(address)
    }

    override fun showDetailedAddress(detailedAddress: String?) {
    }

    override fun showNoPermissionTip(isShow: Boolean) {
        L.d("MapActivity", "showNoPermissionTip" + isShow);
        // The tip layout is only looked up in initViews, so calls before then are ignored.
        if (mLayPermissionTip == null) return
        mLayPermissionTip?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun showPlacesAddresses(addresses: MutableList<ThingLatLonAddress>?) {
    }

    override fun showRadius(radius: String?) {
    }

    override fun updateGeofenceCircleRadiusMeters(meters: Double) {
        L.d(TAG, "Update geofence circle radius：$meters meters")
        // Example: with a 250 m radius and 500 m requested, the ratio is 2, so the map zooms out
        // one level and the circle then covers about 500 m.
        geofenceCircleView?.circleRadiusMeters = meters.roundToInt()
        if (customGeofenceRadiusMeters == null) {
            val initRadiusMeters = ThingMapStarter.getExtraGeofenceRadiusMeters(intent)
            L.d(
                TAG,
                "custom geofence radius is $initRadiusMeters meters"
            )
            // A requested radius of 0 or less means no zoom adjustment.
            if (initRadiusMeters > 0) {
                L.d(
                    TAG,
                    "Adjusting zoom level by custom geofence radius"
                )
                reverseZoomMapWithDistanceRatio(initRadiusMeters.toFloat() / meters.toFloat())
            }
            // Saved even when it is 0, so later camera changes only update the radius and never
            // zoom again.
            customGeofenceRadiusMeters = initRadiusMeters
        }
    }
}
