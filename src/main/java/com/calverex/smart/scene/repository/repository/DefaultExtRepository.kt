package com.calverex.smart.scene.repository.repository

import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.device.ValidateSceneLocalCodeEnum
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.SendGidSidType
import com.calverex.smart.scene.model.device.StandardSceneInfo
import com.calverex.smart.scene.model.ext.BannerList
import com.calverex.smart.scene.model.ext.SceneStyle
import com.calverex.smart.scene.repository.api.ExtRepository
import com.calverex.smart.sdk.api.IDevListener
import com.calverex.smart.sdk.api.IThingDevice
import com.calverex.smart.sdk.bean.DeviceBean
import com.alibaba.fastjson.JSON
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Singleton
class DefaultExtRepository @Inject constructor(
    private val sceneService: ISceneService
) : ExtRepository {
    private val _sceneStyle = MutableStateFlow<SceneStyle?>(null)
    override val sceneStyle: StateFlow<SceneStyle?> = _sceneStyle

    private val devListeners = mutableMapOf<String, IThingDevice>()
    private var gwListener: ((Int?, String?, List<String>?, List<Int>?) -> Unit)? = null

    /** The icons and colours the home's scenes already use. */
    override suspend fun getSceneStyle(): SceneStyle? = suspendCoroutine { cont ->
        sceneService.baseService().getSimpleSceneAll(RelationUtil.getRelationId(), object : IResultCallback<List<NormalScene>> {
            override fun onSuccess(result: List<NormalScene>?) {
                val scenes = result.orEmpty()
                cont.resume(SceneStyle(
                    scenes.mapNotNull { it.coverIcon }.filter { it.isNotEmpty() }.distinct(),
                    scenes.mapNotNull { it.displayColor }.filter { it.isNotEmpty() }.distinct()
                ))
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                cont.resume(null)
            }
        })
    }

    override fun setSceneStyle(sceneStyle: SceneStyle?) {
        _sceneStyle.value = sceneStyle
    }

    /** The cloud stand-in offers no guide pages. */
    override suspend fun getGuideBanner(): BannerList? = null

    override fun getDevice(devId: String?): DeviceBean? =
        devId?.let { sceneService.extService().getDevice(it) }

    override fun getHomeDevices(): List<DeviceBean> =
        ThingHomeSdk.getDataInstance().getHomeDeviceList(RelationUtil.getRelationId()).orEmpty()

    override fun isModeWR(devId: String?, dps: Map<String, Any>?): Boolean {
        val schema = devId?.let { ThingHomeSdk.getDataInstance().getSchema(it) } ?: return false
        if (dps.isNullOrEmpty()) return false
        return dps.keys.all { dpId -> schema[dpId]?.mode?.let { it.contains("r") && it.contains("w") } == true }
    }

    override fun isDeviceDpOk(devId: String?, dps: Map<String, Any>?): Boolean {
        val device = getDevice(devId) ?: return false
        val schema = ThingHomeSdk.getDataInstance().getSchema(device.devId).orEmpty()
        return device.isOnline == true && dps.orEmpty().keys.all { schema.containsKey(it) }
    }

    override fun executeDeviceDp(action: SceneAction) {
        val devId = action.entityId ?: return
        val dps = action.executorProperty ?: return
        ThingHomeSdk.newDeviceInstance(devId).publishDps(JSON.toJSONString(dps), object : com.calverex.smart.sdk.api.IResultCallback {
            override fun onError(code: String?, error: String?) {
            }

            override fun onSuccess() {
            }
        })
    }

    @Synchronized
    override fun registerDeviceListener(devId: String, listener: (devId: String, dps: String) -> Unit) {
        devListeners.remove(devId)?.unRegisterDevListener()
        val device = ThingHomeSdk.newDeviceInstance(devId)
        device.registerDevListener(object : IDevListener {
            override fun onDpUpdate(devId: String, dpStr: String) {
                listener(devId, dpStr)
            }

            override fun onRemoved(devId: String) {
            }

            override fun onStatusChanged(devId: String, online: Boolean) {
            }

            override fun onNetworkStatusChanged(devId: String, status: Boolean) {
            }

            override fun onDevInfoUpdate(devId: String) {
            }
        })
        devListeners[devId] = device
    }

    @Synchronized
    override fun unRegisterDevListener(devId: String) {
        devListeners.remove(devId)?.unRegisterDevListener()
    }

    override fun registerGwMqttListener(listener: (action: Int?, gwId: String?, cids: List<String>?, rets: List<Int>?) -> Unit) {
        gwListener = listener
    }

    override fun unRegisterGwMqttListener() {
        gwListener = null
    }

    override fun getDeviceCommunication(devId: String?): String? = getDevice(devId)?.communicationId

    override fun getDeviceNodeId(devId: String?): String? = getDevice(devId)?.nodeId

    override fun addGidSid(cids: List<String>, standard: StandardSceneInfo) {
        sendGidSid(SendGidSidType.ACTION_TYPE_ADD.type, cids, standard)
    }

    override fun clearGidSid(cids: List<String>, standard: StandardSceneInfo) {
        sendGidSid(SendGidSidType.ACTION_TYPE_DELETE.type, cids, standard)
    }

    /**
     * The gateway answers for each sub-device it holds; an offline gateway does not answer.
     */
    private fun sendGidSid(actionType: Int, cids: List<String>, standard: StandardSceneInfo) {
        val gwId = standard.gwId ?: return
        val gateway = getDevice(gwId)
        if (gateway?.isOnline != true) return
        val rets = cids.map { cid ->
            if (ThingHomeSdk.getDataInstance().getSubDeviceBeanByNodeId(gwId, cid) != null) {
                ValidateSceneLocalCodeEnum.VALIDATE_RESULT_SUCCESS.type
            } else {
                ValidateSceneLocalCodeEnum.VALIDATE_RESULT_WRITEERROR.type
            }
        }
        gwListener?.invoke(actionType, gwId, cids, rets)
    }
}
