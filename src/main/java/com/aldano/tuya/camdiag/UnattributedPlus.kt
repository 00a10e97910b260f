/*
 * Sums its two Long arguments; going past Long.MAX_VALUE wraps, as Kotlin arithmetic does.
 */
package com.aldano.tuya.camdiag

private object UnattributedPlus : (Long, Long) -> Long {
    override fun invoke(a: Long, b: Long): Long = a + b
}
