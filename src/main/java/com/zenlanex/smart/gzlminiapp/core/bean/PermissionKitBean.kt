package com.zenlanex.smart.gzlminiapp.core.bean

/**
 * A kit whose permission config is asked for.
 */
class PermissionKitBean {
    var kitName: String? = null
    var kitVersion: String? = null
}
