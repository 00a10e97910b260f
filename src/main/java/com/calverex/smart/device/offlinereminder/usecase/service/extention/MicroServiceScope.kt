package com.calverex.smart.device.offlinereminder.usecase.service.extention

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** The scope of a micro service's calls: lives as long as the service; one failed call does not cancel the others. */
class MicroServiceScope : CoroutineScope {
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main
}
