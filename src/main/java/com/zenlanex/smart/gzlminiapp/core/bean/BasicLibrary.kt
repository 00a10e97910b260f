package com.zenlanex.smart.gzlminiapp.core.bean

/**
 * One JS SDK (base library) version offered for a container version.
 */
class BasicLibrary {
    var jssdkVersion: String? = null
}
