package com.zenlanex.smart.gzlminiapp.core.api.ide

/**
 * The error part of a JSON-RPC message exchanged with the IDE.
 */
data class Error(var code: Int = 0, var message: String? = null, var data: Any? = null)
