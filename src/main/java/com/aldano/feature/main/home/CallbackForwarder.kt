package com.aldano.feature.main.home

/** 문자열 인자는 무시하고 callback 을 호출 */
class CallbackForwarder(private val callback: () -> Unit) : (String) -> Unit {
    /**
     * Lets a no-argument action fill a (String) -> Unit slot such as onSelect.
     */
    override fun invoke(s: String) = callback()
}
