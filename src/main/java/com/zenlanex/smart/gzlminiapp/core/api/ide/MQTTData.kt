package com.zenlanex.smart.gzlminiapp.core.api.ide

/**
 * One chunk of a message split for the IDE channel: message id, text, chunk index (from 1) and the
 * number of chunks.
 */
class MQTTData() {
    var id: String = ""
    var data: String = ""
    var idx: Int = 1
    var total: Int = 1

    constructor(id: String, data: String, idx: Int, total: Int) : this() {
        this.id = id
        this.data = data
        this.idx = idx
        this.total = total
    }
}
