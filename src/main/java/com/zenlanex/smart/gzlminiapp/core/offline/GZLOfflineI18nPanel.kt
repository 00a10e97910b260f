/*
 * Sends the mini program translation to the panel i18n file chosen by appId, productId and
 * timestamp, keeping GZLOfflineI18n's reading and copy rules.
 */
package com.zenlanex.smart.gzlminiapp.core.offline

import com.zenlanex.smart.gzlminiapp.core.bean.offline.GZLOfflineInfoBean
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLPanelI18n

class GZLOfflineI18nPanel(appId: String, offline: GZLOfflineInfoBean, val productId: String?, val timestamp: Long): GZLOfflineI18n(appId, offline) {

    override fun destPath(): String {
      return  GZLPanelI18n.getI18nFile(appId, productId, timestamp)
    }
}
