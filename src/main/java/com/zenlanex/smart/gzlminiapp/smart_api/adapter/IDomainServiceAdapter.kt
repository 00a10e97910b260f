package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/**
 * Domain black/gray list checks of mini app requests.
 */
interface IDomainServiceAdapter {
    fun checkDomainAndReport(miniAppId: String?, miniAppVersion: String?, domain: String?, accessType: Int?): Int

    fun isBlackType(type: Int?): Boolean

    fun isGrayType(type: Int?): Boolean
}
