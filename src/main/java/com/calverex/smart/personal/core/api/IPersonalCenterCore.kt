/*
 * Declares the personal-center operations as callback-driven requests. These cover third-party
 * integration entries, intelligence sections for a given home id, and the online customer service
 * switch, red point and URL, plus two deprecated unread-message checks. Every request method takes
 * a nullable ResultListener. getOnlineCustomerUrl is the only member that returns its value
 * directly, and that value may be null.
 */
package com.calverex.smart.personal.core.api

import com.calverex.smart.android.network.Business
import com.calverex.smart.intelligence.api.bean.IntelResult
import com.calverex.smart.personal.core.bean.OnlineCustomerBean
import com.calverex.smart.personal.core.bean.ThirdIntegrationBean

/**
 * 个人中心部分
 */
interface IPersonalCenterCore {

    /**
     * 获取第三方集成化
     */
    fun requestThirdIntegration(listener: Business.ResultListener<List<ThirdIntegrationBean>>?)

    /**
     * 请求智能板块消息
     */
    fun requestIntelligenceBusiness(
        homeId: Long,
        listener: Business.ResultListener<List<ThirdIntegrationBean>>?
    )

    /**
     * 请求新智能板块消息
     */
    fun requestCuratedIntelligenceBusiness(
        homeId: Long,
        listener: Business.ResultListener<IntelResult>?
    )

    /**
     * 获取用户反馈的入口以及未读消息
     */
    @Deprecated(message = "5.7.0废弃，涉及到红点的逻辑全部挪到PersonalCenterRedDotService中")
    fun requestMessageHelpCenterNew(listener: Business.ResultListener<Int>?)

    /**
     * 请求讯息中心消息红点
     */
    @Deprecated(message = "5.7.0废弃，涉及到红点的逻辑全部挪到PersonalCenterRedDotService中")
    fun requestMessageUserNew(listener: Business.ResultListener<Boolean>?)

    /**
     * 获取在线客服开关
     */
    fun requestOnlineCustomerSwitch(listener: Business.ResultListener<OnlineCustomerBean>?)

    /**
     * 获取在线客服URL
     */
    fun getOnlineCustomerUrl(tenantCode: String?): String?

    /**
     * 请求在线客服红点
     * @param tenantCode 组织代码
     */
    fun requestOnlineCustomerRedPoint(tenantCode: String?, listener: Business.ResultListener<Int>?)

    /**
     * Lifecycle hook with no arguments and no result; it is the one member here that neither takes
     * a listener nor returns a value, so what it tears down is left to each implementation.
     */
    fun onDestroy()

}
