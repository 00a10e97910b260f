package com.aldano.core.repository.impl

import com.aldano.core.model.whitelist.SchemeFallback
import com.aldano.core.model.whitelist.WhitelistConfig
import kotlinx.serialization.Serializable

/**
 * 원격 whitelist JSON을 파싱하기 위한 DTO.
 *
 * strict 매핑 대신 nullable + 기본값. 목록 안의 null 항목은 변환 시 제거.
 */
@Serializable
internal data class WhitelistConfigDto(
    val domains: List<String?>? = null,
    val schemes: List<SchemeFallback?>? = null,
    val oauthHosts: List<String?>? = null,
    val customTabs: List<String?>? = null,
    val paymentEntry: List<String?>? = null,
) {
    /**
     * A missing or null list becomes empty and null entries are dropped, so ["a", null] gives
     * ["a"]; the order of the rest is kept.
     */
    fun toWhitelistConfig(): WhitelistConfig = WhitelistConfig(
        domains = domains.orEmpty().filterNotNull(),
        schemes = schemes.orEmpty().filterNotNull(),
        oauthHosts = oauthHosts.orEmpty().filterNotNull(),
        customTabs = customTabs.orEmpty().filterNotNull(),
        paymentEntry = paymentEntry.orEmpty().filterNotNull(),
    )
}
