package com.zenlanex.smart.gzlminiapp.ide.impl.deal

/**
 * Params of an IDE request that invokes a page: the web view id and its data.
 */
class ClientInvokeData {
    var webviewId: String? = null
    var data: String? = null
}
