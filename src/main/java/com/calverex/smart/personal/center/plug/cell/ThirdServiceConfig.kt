/*
 * Keeps the list of third-party services shown in the personal center. The list is loaded first
 * from a preferences cache and then refreshed through the speech skill auth manager. onCreate must
 * run before show or initThirdServiceBean can give a non-empty result, since thirdBeans stays null
 * until the cache or a response fills it. Each fetched ThirdPartyInfoBean is filtered and
 * converted into a SingleServiceBean. A changed list is stored back as JSON and reported through
 * the callback.
 */
package com.calverex.smart.personal.center.plug.cell

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.personal.center.plug.plug.ThirdServiceViewHolder
import com.calverex.smart.personal.center.plug.plug.ThirdType
import com.calverex.smart.personal.center.plug.plug.ThirdVoiceServiceBean
import com.calverex.smart.personal.core.bean.SingleServiceBean
import com.calverex.smart.speech.skill.auth.manager.SpeechSkillAuthManager
import com.calverex.smart.speech.skill.auth.manager.bean.ThirdPartyInfoBean
import com.calverex.stencil.app.Wgine
import java.util.ArrayList
import java.util.Locale

/**
 * callback is invoked after a non-empty cache is loaded, after a fetch that changes the list, and
 * after every failed fetch.
 */
class ThirdServiceConfig(private val callback: () -> Unit) {
    private var mSpeechSkillAuthManager = SpeechSkillAuthManager()

    /**
     * Returns null only for null input. homeId stays 0 when no family service is registered.
     */
    private fun changeThirdIntegrationBean(thirdPartyInfoBean: ThirdPartyInfoBean?): SingleServiceBean? {
        if (thirdPartyInfoBean == null) {
            return null
        }
        var homeId = 0L
        val absFamilyService =
            MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService::class.java.name) as AbsFamilyService?
        if (absFamilyService != null) {
            homeId = absFamilyService.currentHomeId
        }
        val singleServiceBean = SingleServiceBean()

        singleServiceBean.setTag(thirdPartyInfoBean.nameKey)
        singleServiceBean.setTitle(thirdPartyInfoBean.remark)
        singleServiceBean.setIcon(thirdPartyInfoBean.iconV2)
        singleServiceBean.setAttributeKey(thirdPartyInfoBean.attributeKey)
        singleServiceBean.setWidgetUrl(thirdPartyInfoBean.widgetUrl)
        // The url is left unset when it is empty. When isIsNeedDeal is true, clientId, homeId and
        // lang are appended as query parameters; for example, a home id of 42 and an English
        // locale add homeId=42 and lang=en to any existing query.
        if (!TextUtils.isEmpty(thirdPartyInfoBean.url)) {
            val builder: Uri.Builder = Uri.parse(thirdPartyInfoBean.url).buildUpon()
            if (thirdPartyInfoBean.isIsNeedDeal) {
                builder.appendQueryParameter("clientId", Wgine.appId)
                    .appendQueryParameter("homeId", homeId.toString() + "")
                    .appendQueryParameter("lang", Locale.getDefault().language)
            }
            singleServiceBean.setUrl(builder.build().toString() + "")
        }
        // Discounts are off only when iconShow is exactly "0"; any other value, including null,
        // turns them on.
        singleServiceBean.setDiscounts(!TextUtils.equals("0", thirdPartyInfoBean.iconShow))
        return singleServiceBean
    }

    /**
     * Null until the cache or a successful fetch sets it; show and initThirdServiceBean both treat
     * null as an empty list.
     */
    private var thirdBeans: List<SingleServiceBean>? = null

    private fun requestThirdIntegration() {
        mSpeechSkillAuthManager.getThirdPartyInfoBean(
            0,
            object : Business.ResultListener<ArrayList<ThirdPartyInfoBean>> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: ArrayList<ThirdPartyInfoBean>?,
                    apiName: String?,
                ) {
                    // A failed request keeps the current list but still invokes the callback, so
                    // the cell re-evaluates with whatever was cached.
                    callback.invoke()
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: ArrayList<ThirdPartyInfoBean>?,
                    apiName: String?,
                ) {
                    val serviceBeans = ArrayList<SingleServiceBean>()
                    if (bizResult?.isNotEmpty() == true) {
                        for (bean in bizResult) {
                            val partyInfoBean = bean as ThirdPartyInfoBean
                            // Only entries whose group converts to 1 are kept; a null or empty
                            // result produces an empty list.
                            val group: Int = partyInfoBean.group.toInt()
                            if (group == 1) {
                                val thirdIntegrationBean =
                                    changeThirdIntegrationBean(partyInfoBean)
                                if (thirdIntegrationBean != null) {
                                    serviceBeans.add(thirdIntegrationBean)
                                }
                            }
                        }
                    }
                    // An unchanged list, as judged by List equality, neither rewrites the cache
                    // nor invokes the callback. An empty response after a non-empty one does
                    // replace the list and hides the cell.
                    val update = serviceBeans != thirdBeans
                    if (update) {
                        thirdBeans = serviceBeans
                        PreferencesUtil.set(
                            "personal_center_third_service_list",
                            JSON.toJSONString(thirdBeans)
                        )
                        callback.invoke()
                    }
                }
            }
        )
    }

    /**
     * Chooses the layout type from the list size and the column count for the context. With 4
     * columns, 0 items give NONE, 1 gives SINGLE, 2 to 4 give MULTIPLY and 5 or more give MORE; if
     * the column count is below 2, any size above 1 gives MORE.
     */
    fun initThirdServiceBean(context: Context): ThirdVoiceServiceBean {
        val bean = thirdBeans ?: ArrayList()
        val thirdVoiceServiceBean = ThirdVoiceServiceBean()
        thirdVoiceServiceBean.setList(bean)
        val size = bean.size
        val column = ThirdServiceViewHolder.getColumn(context)
        when {
            size < 1 -> thirdVoiceServiceBean.setType(ThirdType.NONE)
            size == 1 -> thirdVoiceServiceBean.setType(ThirdType.SINGLE)
            size in 2..column -> thirdVoiceServiceBean.setType(ThirdType.MULTIPLY)
            size > column -> thirdVoiceServiceBean.setType(ThirdType.MORE)
        }
        return thirdVoiceServiceBean
    }

    /**
     * Returns false on pad devices whatever the data, and also while no services are loaded.
     */
    fun show(): Boolean {
        //第三方服务入口暂不支持 pad 端
        if (ThingPadUtil.isPad() || thirdBeans.isNullOrEmpty()) {
            return false
        }
        return true
    }

    /**
     * The cached list is applied and announced before the network request starts, so a stored list
     * can show at once. An empty cache skips the callback.
     */
    fun onCreate() {
        val cache = PreferencesUtil.getString(
            "personal_center_third_service_list"
        )
        if (!TextUtils.isEmpty(cache)) {
            thirdBeans = JSON.parseArray(cache, SingleServiceBean::class.java)
            callback()
        }
        requestThirdIntegration()
    }

    /**
     * Only the auth manager is released; thirdBeans and the cached JSON are kept.
     */
    fun onDestroy() {
        mSpeechSkillAuthManager.onDestroy()
    }
}
