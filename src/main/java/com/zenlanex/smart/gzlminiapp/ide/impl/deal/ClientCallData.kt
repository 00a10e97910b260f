package com.zenlanex.smart.gzlminiapp.ide.impl.deal

/**
 * Params of an IDE request that calls a plugin API.
 */
class ClientCallData {
    var moduleName: String? = null
    var funName: String? = null
    var params: String? = null
}
