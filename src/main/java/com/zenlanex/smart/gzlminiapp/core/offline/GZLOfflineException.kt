package com.zenlanex.smart.gzlminiapp.core.offline

/**
 * An offline resource could not be read or unpacked.
 */
class GZLOfflineException(message: String?, cause: Throwable? = null) : Exception(message, cause)
