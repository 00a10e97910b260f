/*
 * Classifies a domain through the domain check micro-service and reports blocked or gray-listed
 * domains through the report micro-service. Each service is looked up on every call. When a
 * service is missing, the check yields 0 and the report is skipped.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IDomainServiceAdapter
import com.calverex.smart.android.network.audit.api.AbsCheckDomainService
import com.calverex.smart.android.network.audit.api.AbsDomainReportEventService
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.api.service.MicroServiceManager

class DomainServiceAdapter : IDomainServiceAdapter {

    private val TYPE_BLACK = 1 //被阻断的
    private val TYPE_GRAY = 2 //灰名单

    private fun checkDomain(domain: String?): Int {
        val microService = MicroServiceManager.getInstance().findServiceByInterface<MicroService>(AbsCheckDomainService::class.java.name)
        // The nullable cast only tolerates a missing service; a service of another type still
        // throws ClassCastException.
        val absCheckDomainService: AbsCheckDomainService? = microService as AbsCheckDomainService?
        return absCheckDomainService?.checkDomain(domain) ?: 0
    }

    private fun reportDomain(
        miniAppId: String?,
        miniAppVersion: String?,
        accessType: Int?,
        domain: String?,
        domainType: Int?
    ) {
        val microService = MicroServiceManager.getInstance().findServiceByInterface<MicroService>(AbsDomainReportEventService::class.java.name)
        val absDomainReportEventService = microService as AbsDomainReportEventService?
        if (absDomainReportEventService != null) {
            // Null id, version or access type are stored as "", so the report map never holds null
            // values. Note that accessType lands as an Int when present and as a String when
            // absent.
            val paramMap: MutableMap<String, Any> = HashMap(4)
            paramMap["miniProgramId"] = miniAppId ?: ""
            paramMap["miniProgramVersion"] = miniAppVersion ?: ""
            paramMap["accessType"] = accessType ?: ""
            // A null domainType is reported as 0.
            absDomainReportEventService.report(domain, paramMap, domainType ?: 0, 4)
        }
    }

    override fun checkDomainAndReport(
        miniAppId: String?,
        miniAppVersion: String?,
        domain: String?,
        accessType: Int?
    ): Int {
        val checkDomain = checkDomain(domain)
        // Only codes 1 and 2 trigger a report; 0 or any other code is returned unchanged with
        // nothing reported.
        if (checkDomain == TYPE_BLACK || checkDomain == TYPE_GRAY) {
            reportDomain(miniAppId, miniAppVersion, accessType, domain, checkDomain)
        }
        return checkDomain
    }

    override fun isBlackType(type: Int?): Boolean {
        return type == TYPE_BLACK
    }

    override fun isGrayType(type: Int?): Boolean {
        return type == TYPE_GRAY
    }
}
