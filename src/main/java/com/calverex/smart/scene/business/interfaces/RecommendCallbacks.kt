package com.calverex.smart.scene.business.interfaces

import com.calverex.smart.scene.model.recommend.DeviceRecommendScene
import com.calverex.smart.scene.model.recommend.RecommendPlainScene

/** Told when a device's recommended scenes have loaded. */
interface ILoadDataListener {
    fun onLoaded(hasData: Boolean)
}

/** The recommended scenes of a list of devices. */
interface IRecommendWithDevicesResult {
    fun onSuccess(result: List<RecommendPlainScene>?)

    fun onError(errorCode: String?, errorMessage: String?)
}

/** The recommended scenes of a list of devices, by device. */
interface IRecommendWithDevicesV1Result {
    fun onSuccess(result: DeviceRecommendScene?)

    fun onError(errorCode: String?, errorMessage: String?)
}
