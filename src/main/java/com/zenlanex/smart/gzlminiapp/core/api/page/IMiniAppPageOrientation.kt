package com.zenlanex.smart.gzlminiapp.core.api.page

/**
 * Something that follows the page orientation ("portrait", "landscape", "auto").
 */
interface IMiniAppPageOrientation {
    fun setPageOrientation(pageOrientation: String?)
}
