package com.calverex.smart.personal.core

import android.net.Uri
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.intelligence.api.bean.IntelResult
import com.calverex.smart.personal.core.api.IPersonalCenterCore
import com.calverex.smart.personal.core.bean.OnlineCustomerBean
import com.calverex.smart.personal.core.bean.ThirdIntegrationBean

/**
 * The personal centre's cloud calls: third-party integrations, intelligence entries, feedback and
 * message red dots, the online customer service.
 */
internal class PersonalCenterCoreImpl : IPersonalCenterCore {
    private val business = Business()

    override fun requestThirdIntegration(listener: Business.ResultListener<List<ThirdIntegrationBean>>?) {
        business.asyncArrayList(ApiParams("m.life.app.third.integration.list", "1.0").apply { sessionRequire = true },
            ThirdIntegrationBean::class.java, listener?.let { forward(it) })
    }

    override fun requestIntelligenceBusiness(homeId: Long, listener: Business.ResultListener<List<ThirdIntegrationBean>>?) {
        val params = ApiParams("m.life.app.intelligence.list", "1.0").apply {
            sessionRequire = true
            setGid(homeId)
        }
        business.asyncArrayList(params, ThirdIntegrationBean::class.java, listener?.let { forward(it) })
    }

    override fun requestCuratedIntelligenceBusiness(homeId: Long, listener: Business.ResultListener<IntelResult>?) {
        val params = ApiParams("m.life.app.intelligence.curated", "1.0").apply {
            sessionRequire = true
            setGid(homeId)
        }
        business.asyncRequest(params, IntelResult::class.java, listener)
    }

    @Deprecated("5.7.0")
    override fun requestMessageHelpCenterNew(listener: Business.ResultListener<Int>?) {
        business.asyncRequest(ApiParams("m.life.app.feedback.new", "1.0").apply { sessionRequire = true },
            Int::class.javaObjectType, listener)
    }

    @Deprecated("5.7.0")
    override fun requestMessageUserNew(listener: Business.ResultListener<Boolean>?) {
        business.asyncRequestBoolean(ApiParams("m.life.my.message.new", "1.0").apply { sessionRequire = true },
            listener)
    }

    override fun requestOnlineCustomerSwitch(listener: Business.ResultListener<OnlineCustomerBean>?) {
        business.asyncRequest(ApiParams("m.life.app.online.customer.switch", "1.0").apply { sessionRequire = true },
            OnlineCustomerBean::class.java, listener)
    }

    override fun getOnlineCustomerUrl(tenantCode: String?): String? {
        if (tenantCode.isNullOrEmpty()) return null
        return Uri.Builder().scheme("https").authority("customer.calverex.local").path("chat")
            .appendQueryParameter("tenantCode", tenantCode).build().toString()
    }

    override fun requestOnlineCustomerRedPoint(tenantCode: String?, listener: Business.ResultListener<Int>?) {
        val params = ApiParams("m.life.app.online.customer.unread", "1.0").apply {
            sessionRequire = true
            putPostData("tenantCode", tenantCode)
        }
        business.asyncRequest(params, Int::class.javaObjectType, listener)
    }

    override fun onDestroy() {
        business.onDestroy()
    }

    private fun <T> forward(listener: Business.ResultListener<List<T>>) = object : Business.ResultListener<ArrayList<T>> {
        override fun onFailure(bizResponse: com.calverex.smart.android.network.http.BusinessResponse?, bizResult: ArrayList<T>?, apiName: String?) =
            listener.onFailure(bizResponse, bizResult, apiName)

        override fun onSuccess(bizResponse: com.calverex.smart.android.network.http.BusinessResponse?, bizResult: ArrayList<T>?, apiName: String?) =
            listener.onSuccess(bizResponse, bizResult, apiName)
    }
}
