package com.zenlanex.smart.gzlminiapp.core.api.exception

/**
 * No running mini app has the id asked for.
 */
class MiniAppNotFoundException(val miniAppId: String?) : Exception("mini app not found: $miniAppId")
