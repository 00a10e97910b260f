package com.zenlanex.smart.gzlminiapp.core.bean

/**
 * One plugin method and the permission scopes it needs.
 */
class PermissionInnerMethod {
    var plugin: String? = null
    var name: String? = null
    var scope: Array<String>? = null
}
