package com.zenlanex.smart.gzlminiapp.core.bean.offline

/**
 * Offline resources of one mini program: its package, widget and functional packages, i18n, and
 * whether only the offline package may be loaded.
 */
class GZLOfflineMiniAppBean {
    var isOnlyLoadOffline: Boolean = false
    var infoPath: String? = null
    var miniprogram: OfflineMiniProgram? = null
    var widget: GZLOfflineInfoBean.OfflineSource? = null
    var functional: GZLOfflineInfoBean.OfflineSource? = null
    var i18n: GZLOfflineInfoBean.OfflineI18n? = null

    /**
     * The mini program package with its entry page and the functional pages it links to.
     */
    class OfflineMiniProgram {
        var sourcePath: String? = null
        var pagePath: String? = null
        var functionalPages: Map<String, FunctionalPage>? = null
    }

    /**
     * A functional page by app id or by entry code.
     */
    class FunctionalPage {
        var appId: String? = null
        var entryCode: String? = null
    }
}
