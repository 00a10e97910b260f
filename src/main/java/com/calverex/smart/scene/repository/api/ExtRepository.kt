package com.calverex.smart.scene.repository.api

import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.device.StandardSceneInfo
import com.calverex.smart.scene.model.ext.BannerList
import com.calverex.smart.scene.model.ext.SceneStyle
import com.calverex.smart.sdk.bean.DeviceBean
import kotlinx.coroutines.flow.StateFlow

/**
 * What the scene editor needs beyond scenes: the icon style, the guide, and the devices of device
 * actions (their data points, reports and gateway scene ids).
 */
interface ExtRepository {
    /** The style fetched last, or null before the first fetch. */
    val sceneStyle: StateFlow<SceneStyle?>

    suspend fun getSceneStyle(): SceneStyle?

    fun setSceneStyle(sceneStyle: SceneStyle?)

    suspend fun getGuideBanner(): BannerList?

    fun getDevice(devId: String?): DeviceBean?

    /** The devices of the current home. */
    fun getHomeDevices(): List<DeviceBean>

    /** Whether every data point of the action is written and reported back by the device. */
    fun isModeWR(devId: String?, dps: Map<String, Any>?): Boolean

    /** Whether the device is there, online, and has every data point of the action. */
    fun isDeviceDpOk(devId: String?, dps: Map<String, Any>?): Boolean

    fun executeDeviceDp(action: SceneAction)

    fun registerDeviceListener(devId: String, listener: (devId: String, dps: String) -> Unit)

    fun unRegisterDevListener(devId: String)

    fun registerGwMqttListener(listener: (action: Int?, gwId: String?, cids: List<String>?, rets: List<Int>?) -> Unit)

    fun unRegisterGwMqttListener()

    fun getDeviceCommunication(devId: String?): String?

    fun getDeviceNodeId(devId: String?): String?

    fun addGidSid(cids: List<String>, standard: StandardSceneInfo)

    fun clearGidSid(cids: List<String>, standard: StandardSceneInfo)
}
