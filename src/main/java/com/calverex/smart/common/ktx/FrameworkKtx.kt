package com.calverex.smart.common.ktx

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.TypedValue
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.sdk.ThingSdk
import kotlin.reflect.KClass

/**
 * The implementation the service registry has for the service class, or null.
 */
fun <T : MicroService> serviceOf(clazz: KClass<T>): T? =
    MicroContext.findServiceByInterface<T>(clazz.java.name)

inline fun <reified T : MicroService> serviceOf(): T? = serviceOf(T::class)

/**
 * The activity behind the context (unwrapping ContextWrappers), or null.
 */
fun Context?.resolveActivity(): Activity? {
    var context = this
    while (context is ContextWrapper) {
        if (context is Activity) {
            return context
        }
        context = context.baseContext
    }
    return null
}

@JvmName("resolveActivityOf")
fun resolveActivity(context: Context?): Activity? = context.resolveActivity()

/**
 * The int stored under this key in the app's key-value store, or the default.
 */
fun String.getIntKv(default: Int): Int = ThingSecurityPreferenceGlobalUtil.getInt(this, default)

fun Int.getResBool(): Boolean = MicroContext.getApplication().resources.getBoolean(this)

fun Int.getResDimen(): Float = MicroContext.getApplication().resources.getDimension(this)

fun Int.getResString(vararg args: Any): String =
    if (args.isEmpty()) MicroContext.getApplication().getString(this)
    else MicroContext.getApplication().getString(this, *args)

/**
 * This many dp in px.
 */
fun Int.dp(): Int = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    this.toFloat(),
    MicroContext.getApplication().resources.displayMetrics,
).toInt()

/**
 * Runs the block each time the owner starts.
 */
fun LifecycleOwner.simpleStart(block: () -> Unit) {
    lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            block()
        }
    })
}

/**
 * Runs the block when the fragment is destroyed.
 */
fun Fragment.simpleDestroy(block: () -> Unit) {
    lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            block()
        }
    })
}

/**
 * Registers the subscriber on the SDK's event bus until the owner is destroyed.
 */
fun LifecycleOwner.simpleEventBusB(subscriber: Any) {
    ThingSdk.getEventBus().register(subscriber)
    lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            ThingSdk.getEventBus().unregister(subscriber)
        }
    })
}
