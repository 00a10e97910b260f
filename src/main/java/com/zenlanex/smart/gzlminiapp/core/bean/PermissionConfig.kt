package com.zenlanex.smart.gzlminiapp.core.bean

/**
 * Permission config of one kit: its name, version and methods.
 */
class PermissionConfig {
    var name: String? = null
    var version: String? = null
    var methods: List<PermissionInnerMethod> = emptyList()
}
