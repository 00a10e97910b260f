package com.zenlanex.smart.gzlminiapp.core.bean

/**
 * TTTScopeInfo.json: the permission scopes, each with the Android permissions it stands for.
 */
class TTTScopeInfo {
    var scopes: Map<String, List<String>>? = null
}
