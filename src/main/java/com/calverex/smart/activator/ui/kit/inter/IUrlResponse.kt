package com.calverex.smart.activator.ui.kit.inter

/**
 * Answer of a help-page address request: a code ("0" for success), its message and the address.
 */
fun interface IUrlResponse {
    fun onResponse(code: String?, msg: String?, url: String?)
}
