package com.calverex.smart.scene.repository.api

import com.calverex.smart.scene.model.action.ActionItem
import com.calverex.smart.scene.model.action.LinkLightScene
import com.calverex.smart.scene.model.action.SMSServiceInfo
import com.calverex.smart.scene.model.action.ServiceInfo
import com.calverex.smart.scene.model.action.ServiceLeftTime
import com.calverex.smart.scene.model.action.VoiceServiceInfo
import kotlinx.coroutines.flow.StateFlow

/**
 * Action-side scene data: suspend getters return one-off results, and the StateFlows always hold a
 * current value.
 */
interface ActionRepository {
    /**
     * A StateFlow hands each new collector the latest list immediately, then every later
     * replacement.
     */
    val actionsExtendList: StateFlow<List<ActionItem>>
    /**
     * Being a StateFlow, this always has a Boolean ready, even before any call to
     * getSupportSecurity.
     */
    val securitySwitch: StateFlow<Boolean>

    /**
     * 获取动作扩展列表
     */
    suspend fun getActionsExtendList(): List<ActionItem>

    /**
     * 是否支持安防
     */
    suspend fun getSupportSecurity(): Boolean

    /**
     * 获取语音服务信息
     * @param sceneId 场景id
     * @return 语音服务信息
     */
    suspend fun getMobileInfo(sceneId: String): VoiceServiceInfo?

    /**
     * 获取语音服务剩余次数
     * @return 语音服务剩余次数
     */
    suspend fun getMobileLeftTimes(): ServiceLeftTime?

    /**
     * 获取短信信息
     * @param sceneId 场景id
     * @return 短信服务信息
     */
    suspend fun getSMSInfo(sceneId: String): SMSServiceInfo?

    /**
     * 获取短信服务剩余次数
     * @return 短信服务剩余次数
     */
    suspend fun getSMSLeftTimes(): ServiceLeftTime?

    /**
     * 获取情景联动扩展点展示情景列表
     * @param relationId 关系id
     * @return 情景联动扩展点展示情景列表
     */
    suspend fun getLinkShowLightScene(relationId: Long? = null): ArrayList<LinkLightScene>?

    /**
     * 获取所有服务
     * @return 所有服务列表
     */
    suspend fun getAddServiceAll(): List<ServiceInfo>
}
