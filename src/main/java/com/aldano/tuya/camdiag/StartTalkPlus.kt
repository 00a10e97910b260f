/*
 * Adds two Longs as a singleton function object, so 3 and 4 give 7.
 */
package com.aldano.tuya.camdiag

private object StartTalkPlus : (Long, Long) -> Long {
    override fun invoke(a: Long, b: Long): Long = a + b
}
