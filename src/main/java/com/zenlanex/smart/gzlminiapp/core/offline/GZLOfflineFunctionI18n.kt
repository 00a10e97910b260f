/*
 * Points the mini program i18n copy at the functional package's translation file for appId and the
 * current language; reading and copy rules come from GZLOfflineI18n.
 */
package com.zenlanex.smart.gzlminiapp.core.offline

import com.zenlanex.smart.gzlminiapp.core.bean.offline.GZLOfflineInfoBean
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLMiniAppI18n

class GZLOfflineFunctionI18n(appId: String, offline: GZLOfflineInfoBean): GZLOfflineI18n(appId, offline) {

    override fun destPath(): String {
       return GZLMiniAppI18n.getI18nFile(ResourceDownloadType.FUNCTIONAL, appId, "", langKey)
    }
}
