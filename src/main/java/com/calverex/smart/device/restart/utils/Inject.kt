/*
 * Helpers that look up a registered MicroService implementation by the interface's fully qualified
 * class name, and that cast a LiveData to MutableLiveData.
 */
package com.calverex.smart.device.restart.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroService

fun <T : MicroService> buildMicroService(serviceClass: Class<T>): T {
    return (MicroContext.getServiceManager().findServiceByInterface<T>(serviceClass.name))
}

fun <T> LiveData<T>.toMutable(): MutableLiveData<T> {
    // The cast throws ClassCastException when the instance is not a MutableLiveData.
    return this as MutableLiveData<T>
}
