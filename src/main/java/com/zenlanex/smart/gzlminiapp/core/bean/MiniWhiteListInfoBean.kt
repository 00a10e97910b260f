package com.zenlanex.smart.gzlminiapp.core.bean

/**
 * Kit API white list: each API (module and method) may only be called by the mini programs
 * listed for it.
 */
class MiniWhiteListInfoBean {
    var kitWhitelistInfoList: List<KitWhiteItem>? = null

    class KitWhiteItem {
        var moduleName: String? = null
        var methodName: String? = null
        var miniprogramIds: List<String> = emptyList()
    }
}
