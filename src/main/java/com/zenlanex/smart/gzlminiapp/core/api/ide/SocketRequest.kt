package com.zenlanex.smart.gzlminiapp.core.api.ide

import com.alibaba.fastjson.JSONObject

/**
 * A JSON-RPC request exchanged with the IDE: its method, params and id; desc is only logged.
 */
class SocketRequest() {
    var jsonrpc: String = "2.0"
    var id: String? = null
    var method: String? = null
    var params: JSONObject? = null
    var desc: String? = null
    var token: String? = null

    constructor(method: String?, params: JSONObject?, desc: String?) : this() {
        this.method = method
        this.params = params
        this.desc = desc
    }
}
