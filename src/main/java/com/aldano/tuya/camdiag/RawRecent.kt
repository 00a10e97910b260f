/*
 * Pairs a string key with its (Long, String) entry as a plain holder.
 */
package com.aldano.tuya.camdiag

private class RawRecent(val key: String, val entry: Pair<Long, String>)
