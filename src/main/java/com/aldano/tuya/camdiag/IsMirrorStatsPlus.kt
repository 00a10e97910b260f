/*
 * Sums two Longs as a (Long, Long) -> Long function; overflow wraps.
 */
package com.aldano.tuya.camdiag

private object IsMirrorStatsPlus : (Long, Long) -> Long {
    override fun invoke(a: Long, b: Long): Long = a + b
}
