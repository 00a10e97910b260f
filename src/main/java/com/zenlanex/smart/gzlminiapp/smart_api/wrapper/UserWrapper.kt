/*
 * Exposes the current user's uid and the login and relation change registrations by delegating to
 * the user adapter in MiniAppConfig.config, logging each call first. Adapter exceptions are not
 * caught here.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import com.zenlanex.smart.gzlminiapp.smart_api.WrapperLog
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IUserAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnLoginEvent
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnRelationChangeListener

/**
 * 用户类
 */
internal interface UserWrapper : IUserAdapter {
    /**
     * Reads the adapter's uid property and returns it unchanged, so the result may be null.
     */
    override fun getUid(): String? {
        WrapperLog.d("getUid")
        return MiniAppConfig.config.userAdapter.uid
    }

    override fun registerLoginEventCallbacks(event: OnLoginEvent) {
        WrapperLog.d("registerLoginEventCallbacks,event=$event")
        MiniAppConfig.config.userAdapter.registerLoginEventCallbacks(event)
    }

    override fun registerRelationShiftObserver(listener: OnRelationChangeListener) {
        WrapperLog.d("registerRelationShiftObserver")
        MiniAppConfig.config.userAdapter.registerRelationShiftObserver(listener)
    }
}
