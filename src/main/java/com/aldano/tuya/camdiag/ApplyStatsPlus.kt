/*
 * Adds two Longs as a reusable function object; overflow wraps around.
 */
package com.aldano.tuya.camdiag

private object ApplyStatsPlus : (Long, Long) -> Long {
    override fun invoke(a: Long, b: Long): Long = a + b
}
