package com.zenlanex.smart.gzlminiapp.core.bean

/**
 * Permission config answered by the cloud: per kit, the methods and their permission scopes.
 */
class PermissionCloudConfigBean {
    var kitInfoList: List<KitInfo>? = null

    class KitInfo {
        var kitName: String? = null
        var kitVersion: String? = null
        var kitMethodInfoList: List<KitMethodInfo>? = null
    }

    class KitMethodInfo {
        var plugin: String? = null
        var methodName: String? = null
        var authScopeList: List<String>? = null
    }
}
