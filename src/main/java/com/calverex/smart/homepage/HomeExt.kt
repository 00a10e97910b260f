/*
 * Resolves strings, booleans, colours, dimensions and drawables either from the application
 * through MicroContext or from one registered home activity held in a file-level variable, and
 * decides whether a DeviceBean counts as online. injectMainActivity must run before any getHome*
 * call, or those calls throw IllegalStateException. The stored activity is cleared when that same
 * activity is destroyed.
 */
package com.calverex.smart.homepage

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.annotation.BoolRes
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.api.MicroContext
import com.calverex.smart.common.ktx.getResBool
import com.calverex.smart.common.ktx.getResDimen
import com.calverex.smart.common.ktx.getResString
import com.calverex.smart.common.ktx.resolveActivity
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * Set by injectMainActivity and read by getHomeActivity and the getHome* functions; it holds at
 * most one activity at a time.
 */
private var homeActivity: FragmentActivity? = null

fun getAppString(@StringRes res: Int): String = res.getResString()

@Suppress("UNCHECKED_CAST")
fun getAppString(@StringRes res: Int, vararg args: Any?): String =
    res.getResString(*(args as Array<out Any>))

/**
 * Each getHome* function runs this guard first, so the `!!` that follows only runs after a
 * non-null check.
 */
private fun checkHomeActivity() {
    if (homeActivity == null) {
        throw IllegalStateException("activity is null")
    }
}

fun Context.getActivity(): Activity? = resolveActivity()

fun getAppBoolean(@BoolRes res: Int): Boolean = res.getResBool()

fun getAppColor(@ColorRes res: Int): Int =
    ContextCompat.getColor(MicroContext.getApplication(), res)

fun getAppDimen(@DimenRes res: Int): Int = res.getResDimen().toInt()

fun getAppDrawable(@DrawableRes res: Int): Drawable? =
    ContextCompat.getDrawable(MicroContext.getApplication(), res)

fun getAppPackageName(): String = MicroContext.getApplication().packageName

fun getAppResource(): Resources = MicroContext.getApplication().resources

fun getHomeActivity(): FragmentActivity? = homeActivity

/**
 * Reads from the injected activity's resources instead of the application's, and throws
 * IllegalStateException when no activity has been injected.
 */
fun getHomeBoolean(@BoolRes res: Int): Boolean =
    checkHomeActivity().run { homeActivity!!.resources.getBoolean(res) }

fun getHomeColor(@ColorRes res: Int): Int =
    checkHomeActivity().run { ContextCompat.getColor(homeActivity!!, res) }

fun getHomeString(@StringRes res: Int): String =
    checkHomeActivity().run { homeActivity!!.getString(res) }

fun injectMainActivity(activity: FragmentActivity) {
    activity.lifecycle.addObserver(object : SimpleLifecycleWrapper() {
        override fun onDestroy(owner: LifecycleOwner) {
            // The identity check keeps a newer activity registered. For example, if A is injected
            // and then B, A's later onDestroy sees B stored and leaves it in place.
            if (homeActivity === activity) {
                homeActivity = null
            }
        }
    })
    homeActivity = activity
}

/**
 * True whenever meta has a non-null value under "ext_module_in", whatever that value is; false
 * when meta is null.
 */
val DeviceBean.isBleXDevice: Boolean get() = meta?.let { it["ext_module_in"] != null } ?: false

/**
 * Compares the stored value with status using ==, so only an equal Int gives true; a missing key
 * or a null meta gives false.
 */
fun DeviceBean.isBleXDeviceWithStatus(status:Int):Boolean = meta?.let { it["ext_module_in"] == status } ?: false

/**
 * 更方便的判断设备是否在线
 */
fun DeviceBean.isDeviceOnline(): Boolean = when {
    (!isBluetooth && !isBleMesh && !isBeacon) -> isOnline
    (isBleXDeviceWithStatus(1)) -> isOnline
    (productBean.hasWifi()) && (isBlueMeshWifi) -> isCloudOnline
    (productBean.hasWifi()) && (!isBlueMeshWifi) -> isOnline
    else -> true
}
