package com.calverex.smart.personal.center.plug.manager

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.core.api.IPersonalCenterCore
import com.calverex.smart.personal.core.bean.OnlineCustomerBean

/**
 * The online customer service of the signed-in user: on login its switch and chat address are
 * fetched (when the app offers the service) along with its unread messages, and handed to the
 * registered cells; on logout they are dropped.
 */
class OnlineCustomerManager private constructor() {

    interface IOnlineCustomerCallback {
        fun updateOnlineCustomerBean(bean: OnlineCustomerBean?)
        fun updateRedDot(hasNew: Boolean)
    }

    private val callbacks = mutableListOf<IOnlineCustomerCallback>()
    private var core: IPersonalCenterCore? = null
    private var bean: OnlineCustomerBean? = null
    private var hasNew = false

    /** The chat address of the service, null when it is off or not fetched. */
    var onlineCustomerUrl: String? = null
        private set

    fun registerOnlineCustomerCallback(callback: IOnlineCustomerCallback) {
        synchronized(callbacks) { callbacks.add(callback) }
        callback.updateOnlineCustomerBean(bean)
        callback.updateRedDot(hasNew)
    }

    fun unregisterOnlineCustomerCallback(callback: IOnlineCustomerCallback) {
        synchronized(callbacks) { callbacks.remove(callback) }
    }

    fun onLogin() {
        if (!PersonalCore.isSupportOnlineCustomer()) return
        val center = core ?: PersonalCore.newPersonalCenterCore().also { core = it }
        center.requestOnlineCustomerSwitch(object : Business.ResultListener<OnlineCustomerBean> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: OnlineCustomerBean?, apiName: String?) {}

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: OnlineCustomerBean?, apiName: String?) {
                bean = bizResult
                onlineCustomerUrl = center.getOnlineCustomerUrl(bizResult?.csAppCode)
                forEach { it.updateOnlineCustomerBean(bizResult) }
                center.requestOnlineCustomerRedPoint(bizResult?.csAppCode, object : Business.ResultListener<Int> {
                    override fun onFailure(bizResponse: BusinessResponse?, bizResult: Int?, apiName: String?) {}

                    override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Int?, apiName: String?) {
                        hasNew = (bizResult ?: 0) > 0
                        forEach { it.updateRedDot(hasNew) }
                    }
                })
            }
        })
    }

    fun onLogout() {
        core?.onDestroy()
        core = null
        bean = null
        onlineCustomerUrl = null
        hasNew = false
        forEach {
            it.updateOnlineCustomerBean(null)
            it.updateRedDot(false)
        }
    }

    private fun forEach(action: (IOnlineCustomerCallback) -> Unit) {
        synchronized(callbacks) { callbacks.toList() }.forEach(action)
    }

    companion object {
        private val manager by lazy { OnlineCustomerManager() }

        @JvmStatic
        fun getInstance(): OnlineCustomerManager? = manager
    }
}
