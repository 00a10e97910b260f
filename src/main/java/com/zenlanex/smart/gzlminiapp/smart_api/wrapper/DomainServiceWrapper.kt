package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import com.zenlanex.smart.gzlminiapp.smart_api.WrapperLog
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IDomainServiceAdapter

/**
 * Hands each call to the configured IDomainServiceAdapter and logs it.
 */
internal interface DomainServiceWrapper : IDomainServiceAdapter {
    override fun checkDomainAndReport(miniAppId: String?, miniAppVersion: String?, domain: String?, accessType: Int?): Int {
        WrapperLog.d("checkDomainAndReport")
        return MiniAppConfig.config.domainServiceAdapter.checkDomainAndReport(miniAppId, miniAppVersion, domain, accessType)
    }

    override fun isBlackType(type: Int?): Boolean {
        WrapperLog.d("isBlackType")
        return MiniAppConfig.config.domainServiceAdapter.isBlackType(type)
    }

    override fun isGrayType(type: Int?): Boolean {
        WrapperLog.d("isGrayType")
        return MiniAppConfig.config.domainServiceAdapter.isGrayType(type)
    }
}
