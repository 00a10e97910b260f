/*
 * Domain checks for mini-apps: reporting and gray or black classification are delegated to
 * GZLWrapper, while whitelist matching is done here against each entry reduced to its host. The
 * deprecated integer constants are exposed to Java as static getters.
 */
package com.zenlanex.smart.gzlminiapp.core.api.utils

import android.net.Uri
import android.text.TextUtils
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

object DomainCheckUtils {
    @Deprecated("")
    @JvmStatic
    val ACCESS_TTT = 0

    @Deprecated("")
    @JvmStatic
    val DOMAIN_BLACK = 1

    @Deprecated("")
    @JvmStatic
    val DOMAIN_GRAY = 2

    @Deprecated("")
    @JvmStatic
    val ACCESS_STATIC_SOURCE = 1

    @Deprecated("")
    @JvmStatic
    val ACCESS_OPEN_H5 = 2

    @Deprecated("")
    @JvmStatic
    val ACCESS_DF_H5 = 3

    @JvmStatic
    fun checkDomainAndReport(miniAppId: String?, miniAppVersion: String?, domain: String?, accessType: Int): Int {
        return GZLWrapper.checkDomainAndReport(miniAppId, miniAppVersion, domain, accessType)
    }

    @JvmStatic
    fun isWhiteListMatched(listWhiteApiDomains: List<String>?, value: String?): Boolean {
        // A null or empty whitelist never matches, even for an empty value.
        if (listWhiteApiDomains == null || listWhiteApiDomains.isEmpty()) {
            return false
        }
        // With a non-empty whitelist, an empty or null value counts as matched.
        if (TextUtils.isEmpty(value)) {
            return true
        }
        for (domain in listWhiteApiDomains) {
            if (TextUtils.equals(ifDomainParse(domain), value)) {
                return true
            }
        }
        return false
    }

    @JvmStatic
    private fun ifDomainParse(domain: String): String? {
        val uri = Uri.parse(domain)
        // Without a scheme the entry is returned unchanged; with one, only its host is compared.
        return if (uri == null || TextUtils.isEmpty(uri.scheme)) {
            domain
        } else uri.host
    }

    @JvmStatic
    fun isGrayType(type: Int?): Boolean {
        return GZLWrapper.isGrayType(type)
    }

    @JvmStatic
    fun isBlackType(type: Int?): Boolean {
        return GZLWrapper.isBlackType(type)
    }
}
