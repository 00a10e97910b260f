/*
 * Serializable whitelist settings made of six string lists that default to empty, so absent fields
 * still decode; the companion holds ready-made empty and seeded instances.
 */
package com.aldano.core.model.whitelist

import kotlinx.serialization.Serializable

/**
 * Whitelist 설정.
 */
@Serializable
data class WhitelistConfig(
    val domains: List<String> = emptyList(),
    val schemes: List<SchemeFallback> = emptyList(),
    val oauthHosts: List<String> = emptyList(),
    val customTabs: List<String> = emptyList(),
    val paymentEntry: List<String> = emptyList(),
    val autoBlockedUrls: List<String> = emptyList(),
) {
    companion object {
        /**
         * All six lists are empty.
         */
        val EMPTY = WhitelistConfig()

        /** 기본 도메인만 채운 default seed. */
        fun getDefault() = DEFAULT
        /**
         * Seeds only domains with three wildcard patterns; the other lists stay empty.
         */
        val DEFAULT = WhitelistConfig(
            domains = listOf(
                "*.vendor.example",
                "*.devicecloud.example",
                "*.appportal.example",
            ),
        )
    }
}
