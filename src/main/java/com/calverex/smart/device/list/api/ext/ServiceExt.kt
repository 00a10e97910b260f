package com.calverex.smart.device.list.api.ext

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.api.service.MicroServiceManager
import kotlin.reflect.KClass

/**
 * The service registered for [T]: a micro service of the app's registry, or else an SDK plugin.
 */
inline fun <reified T> getService(): T? = getService(T::class.java)

fun <T : Any> getService(clazz: KClass<T>): T? = getService(clazz.java)

@PublishedApi
internal fun <T> getService(clazz: Class<T>): T? {
    val service: MicroService? = MicroServiceManager.getInstance().findServiceByInterface(clazz.name)
    return if (service != null && clazz.isInstance(service)) clazz.cast(service) else PluginManager.service(clazz)
}
