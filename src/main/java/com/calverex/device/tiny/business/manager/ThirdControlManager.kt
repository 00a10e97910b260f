/*
 * Fetches third-party control entries, converts them to ThirdControlBean objects and keeps only
 * those the given device supports. getThirdControlList starts a request through
 * SpeechSkillAuthManager; on success the result passes through transferThirdControlBean and then
 * getSupportList before reaching the callback, and on failure the error code and message go to the
 * callback instead. No state is kept between calls.
 */
package com.calverex.device.tiny.business.manager

import android.net.Uri
import com.calverex.device.tiny.business.R
import com.calverex.device.tiny.business.plug.api.bean.ThirdControlBean
import com.calverex.device.tiny.business.plug.api.callback.ITinyBusinessResultCallback
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.speech.skill.auth.manager.SpeechSkillAuthManager
import com.calverex.smart.speech.skill.auth.manager.bean.ThirdPartyInfoBean
import com.calverex.stencil.app.Wgine
import java.util.Locale

/**
 * Supported controls
 */
class ThirdControlManager {
    /**
     * Each entry's attributeSign picks one bit of the device's attribute mask, and the entry is
     * kept only if that bit is set; for example, attributeSign 3 gives mask 8, and attribute 10
     * (binary 1010) and 8 is nonzero, so the entry is kept. Entries with id 13 are always dropped,
     * and input order is preserved.
     */
    private fun getSupportList(
        devId: String,
        thirdControlBeans: ArrayList<ThirdControlBean>
    ): List<ThirdControlBean> {
        val supportList = ArrayList<ThirdControlBean>()

        val deviceService = PluginManager.service(IThingDevicePlugin::class.java)
        // A missing plugin service, missing device instance or unknown devId all give null here,
        // so the result is an empty list.
        val mDevBean = deviceService?.thingSmartDeviceInstance?.getDev(devId)
        if (mDevBean == null) {
            return supportList
        }
        for (i in thirdControlBeans.indices) {
            if (thirdControlBeans[i].id != 13) {
            if ((mDevBean.attribute and (1L shl thirdControlBeans[i].attributeSign)) != 0L) {
                supportList.add(thirdControlBeans[i])
            }

            }
            }
            return supportList
            }

    /**
     * A null input gives an empty list. Any exception while converting discards every entry
     * converted so far and also returns an empty list, so callers never see a partial result.
     */
    private fun transferThirdControlBean(thirdControlInnerBeans: ArrayList<ThirdPartyInfoBean>?): ArrayList<ThirdControlBean> {
        val thirdControlBeans = ArrayList<ThirdControlBean>()
        try {
            if (thirdControlInnerBeans == null) {
                return thirdControlBeans
            }
            for (mThirdPlatBean in thirdControlInnerBeans) {
                var thirdControlBean = ThirdControlBean().apply {
                    attributeKey = mThirdPlatBean.getAttributeKey()
                    attributeSign = mThirdPlatBean.getAttributeSign()
                    icon = mThirdPlatBean.getIconV2()
                    widgetUrl = mThirdPlatBean.getWidgetUrl()
                    id = mThirdPlatBean.getId()
                    remark = mThirdPlatBean.getRemark()
                }
                // Only flagged entries get query parameters added to their url; the rest keep the
                // url unchanged.
                if (mThirdPlatBean.isIsNeedDeal) {
                    val builder = Uri.parse(mThirdPlatBean.url).buildUpon()
                    // homeId stays 0 when no relation service is registered.
                    var gid = 0L
                    val relationService =
                        MicroServiceManager.getInstance().findServiceByInterface<AbsRelationService>(
                            AbsRelationService::class.java.name
                        )
                    if (relationService != null) {
                        gid = relationService.currentGid
                    }
                    builder.appendQueryParameter("clientId", Wgine.appId)
                        .appendQueryParameter(
                            "appId",
                            MicroContext.getApplication().resources.getInteger(R.integer.appId)
                                .toString()
                        )
                        .appendQueryParameter("homeId", gid.toString())

                        .appendQueryParameter("lang", Locale.getDefault().language)
                    thirdControlBean.url = builder.build().toString()
                } else {
                    thirdControlBean.url = mThirdPlatBean.getUrl()
                }
                thirdControlBean.group = mThirdPlatBean.group
                thirdControlBeans.add(thirdControlBean)
            }
        } catch (e: Exception) {
            return arrayListOf()
        }
        return thirdControlBeans

    }



    /**
     * The callback receives exactly one of onSuccess or onError, from the listener passed below.
     */
    fun getThirdControlList(
        devId: String,
        callback: ITinyBusinessResultCallback<List<ThirdControlBean>>
    ) {
        val manager = SpeechSkillAuthManager()
        manager.getThirdPartyInfoBean(1, object : Business.ResultListener<ArrayList<ThirdPartyInfoBean>> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: ArrayList<ThirdPartyInfoBean>?,
                apiName: String?
            ) {
                // Both values are null when bizResponse is null.
                callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: ArrayList<ThirdPartyInfoBean>?,
                apiName: String?
            ) {
                // A null bizResult converts to an empty list, so onSuccess then delivers an empty
                // list.
                val thirdControlBeans = transferThirdControlBean(bizResult)
                val deviceControlList = getSupportList(devId, thirdControlBeans)
                callback.onSuccess(deviceControlList)
            }
        })
    }
}
