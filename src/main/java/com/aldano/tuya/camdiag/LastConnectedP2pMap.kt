/*
 * Insertion-ordered map holding at most 16 entries: each put that reaches 17 evicts the oldest.
 */
package com.aldano.tuya.camdiag

private class LastConnectedP2pMap : LinkedHashMap<String, Pair<Long, String>>() {
    override fun removeEldestEntry(eldest: Map.Entry<String, Pair<Long, String>>?): Boolean = size > 16
}
