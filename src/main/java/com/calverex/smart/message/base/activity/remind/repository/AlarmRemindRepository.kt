package com.calverex.smart.message.base.activity.remind.repository

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.core.bean.ThirdIntegrationBean
import com.calverex.smart.personal.message.core.api.PersonalMessageCore
import com.calverex.smart.personal.message.core.bean.AlarmTimesCount
import com.calverex.smart.personal.message.core.bean.WarnDeviceBean
import com.calverex.smart.personal.message.core.bean.WarnDeviceConfig

/**
 * The cloud side of the alarm phone/SMS reminder service: the package state, the devices whose
 * alarms it covers and their alarm choices, the purchase link and the phone audition.
 */
class AlarmRemindRepository {
    private val business = Business()
    private val pushCore = PersonalMessageCore.newThingSmartMessagePushCore()

    suspend fun getThirdIntegration(): List<ThirdIntegrationBean> = awaitBusiness { listener ->
        PersonalCore.newPersonalCenterCore().requestThirdIntegration(listener)
    }

    suspend fun getAlarmPhoneTimesCount(): AlarmTimesCount = awaitBusiness { pushCore.getAlarmPhoneTimesCount(it) }

    suspend fun getAlarmSMSTimesCount(serverType: String): AlarmTimesCount =
        awaitBusiness { pushCore.getAlarmSMSTimesCount(serverType, it) }

    suspend fun getAlarmMiniAppCode(gid: String, serverType: String): String = awaitBusiness { listener ->
        val params = ApiParams("thing.m.alarm.mini.app.code", "1.0")
        params.putPostData("gid", gid)
        params.putPostData("serverType", serverType)
        business.asyncRequest(params, String::class.java, listener)
    }

    suspend fun sendAlarmPhoneAudition(gid: String): Int = awaitBusiness { listener ->
        val params = ApiParams("thing.m.alarm.phone.audition", "1.0")
        params.putPostData("gid", gid)
        business.asyncRequest(params, Int::class.javaObjectType, listener)
    }

    suspend fun getChargeUrl(gid: String, serverType: String): String = awaitBusiness { listener ->
        val params = ApiParams("thing.m.alarm.charge.url", "1.0")
        params.putPostData("gid", gid)
        params.putPostData("serverType", serverType)
        business.asyncRequest(params, String::class.java, listener)
    }

    suspend fun getWarnDevices(gid: String, serverType: String, offset: Int, limit: Int): WarnDeviceBean =
        awaitBusiness { listener ->
            val params = ApiParams("thing.m.alarm.warn.device.list", "1.0")
            params.putPostData("gid", gid)
            params.putPostData("serverType", serverType)
            params.putPostData("offset", offset)
            params.putPostData("limit", limit)
            business.asyncRequest(params, WarnDeviceBean::class.java, listener)
        }

    suspend fun getDeviceConfigList(devId: String, serverType: String): ArrayList<WarnDeviceConfig> =
        awaitBusiness { listener ->
            val params = ApiParams("thing.m.alarm.warn.device.config.list", "1.0")
            params.putPostData("devId", devId)
            params.putPostData("serverType", serverType)
            business.asyncArrayList(params, WarnDeviceConfig::class.java, listener)
        }

    suspend fun saveDeviceConfigList(devId: String, serverType: String, configs: List<WarnDeviceConfig>): Boolean =
        awaitBusiness { listener ->
            val params = ApiParams("thing.m.alarm.warn.device.config.save", "1.0")
            params.putPostData("devId", devId)
            params.putPostData("serverType", serverType)
            params.putPostData("configs", JSON.toJSONString(configs))
            business.asyncRequestBoolean(params, listener)
        }

    fun onDestroy() {
        business.onDestroy()
    }
}
