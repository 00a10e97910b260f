package com.zenlanex.smart.gzlminiapp.core.api.ide

/**
 * A JSON-RPC response exchanged with the IDE: the result or the error of the request with this id.
 */
class SocketResponse() {
    var jsonrpc: String = "2.0"
    var id: String? = null
    var result: Any? = null
    var error: Error? = null
    var token: String? = null

    constructor(result: Any?, error: Error?, id: String?) : this() {
        this.result = result
        this.error = error
        this.id = id
    }
}
