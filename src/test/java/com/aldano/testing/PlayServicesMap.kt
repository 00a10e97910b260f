package com.aldano.testing

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.os.Handler
import android.os.Looper
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.internal.IUiSettingsDelegate
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import java.lang.reflect.Proxy
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Google Play services as a phone has it, for map pages: the Maps SDK's engine runs inside the
 * Play services app, which this JVM lacks. This one is a map with a camera and no tiles: camera
 * updates move it and then tell its idle listener, as a map does when a move ends; [drag] is the
 * user's drag. The phone's geocoder, which Play services answers on phones, names a point after the
 * nearest of the [places] a test gives it (a test clears them first: they outlive it). Tests
 * name the shadows in `@Config(shadows = …)` with the packages
 * `com.google.android.gms.maps` and `com.google.android.gms.common` instrumented.
 */
object PlayServicesMap {
  private var camera = CameraPosition(LatLng(0.0, 0.0), 17f, 0f, 0f)
  private var idleListener: Any? = null
  val places = mutableListOf<Address>()

  /** The user drags the map so that its centre is at this point. */
  fun drag(lat: Double, lng: Double) = moveTo(CameraPosition(LatLng(lat, lng), camera.zoom, 0f, 0f))

  private fun moveTo(position: CameraPosition) {
    camera = position
    val listener = idleListener ?: return
    Handler(Looper.getMainLooper()).post { listener.javaClass.getMethod("zzb").invoke(listener) }
  }

  private fun <T> proxy(type: Class<T>, answer: (String, Array<Any?>) -> Any?): T =
    type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
      answer(method.name, args ?: emptyArray()) ?: when (method.returnType) {
        java.lang.Boolean.TYPE -> false
        java.lang.Float.TYPE -> 0f
        Integer.TYPE -> 0
        else -> null
      }
    })

  private val cameraUpdates = proxy(ICameraUpdateFactoryDelegate::class.java) { name, args ->
    ObjectWrapper.wrap(when (name) {
      "newCameraPosition" -> args[0] as CameraPosition
      "newLatLng" -> CameraPosition(args[0] as LatLng, camera.zoom, 0f, 0f)
      "newLatLngZoom" -> CameraPosition(args[0] as LatLng, args[1] as Float, 0f, 0f)
      "zoomTo" -> CameraPosition(camera.target, args[0] as Float, 0f, 0f)
      else -> camera
    })
  }

  private fun newMap(): GoogleMap {
    camera = CameraPosition(LatLng(0.0, 0.0), 17f, 0f, 0f)
    idleListener = null
    val settings = proxy(IUiSettingsDelegate::class.java) { _, _ -> null }
    return GoogleMap(proxy(IGoogleMapDelegate::class.java) { name, args ->
      when (name) {
        "getCameraPosition" -> camera
        "getUiSettings" -> settings
        "getMaxZoomLevel" -> 21f
        "getMinZoomLevel" -> 2f
        "moveCamera", "animateCamera", "animateCameraWithCallback", "animateCameraWithDurationAndCallback" ->
          moveTo(ObjectWrapper.unwrap(args[0] as com.google.android.gms.dynamic.IObjectWrapper))
        "setOnCameraIdleListener" -> { idleListener = args[0]; null }
        else -> null
      }
    })
  }

  @Implements(GoogleApiAvailability::class)
  class ShadowAvailability {
    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS

    @Implementation
    fun isGooglePlayServicesAvailable(context: Context, minVersion: Int): Int = ConnectionResult.SUCCESS
  }

  @Implements(Geocoder::class)
  class ShadowPhoneGeocoder {
    @Implementation
    fun getFromLocation(lat: Double, lng: Double, max: Int): List<Address> = synchronized(places) {
      places.sortedBy { (it.latitude - lat) * (it.latitude - lat) + (it.longitude - lng) * (it.longitude - lng) }.take(max)
    }
  }

  @Implements(SupportMapFragment::class)
  class ShadowMapFragment {
    @Implementation
    fun getMapAsync(callback: OnMapReadyCallback) {
      CameraUpdateFactory.zza(cameraUpdates)
      val map = newMap()
      Handler(Looper.getMainLooper()).post { callback.onMapReady(map) }
    }
  }
}
