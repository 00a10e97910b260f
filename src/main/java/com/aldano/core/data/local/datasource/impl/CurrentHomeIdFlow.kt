/*
 * Maps each Preferences snapshot from the source flow to the stored current home ID, or null when
 * the key is absent, and wraps every lookup in an async trace section tagged with a fresh cookie.
 * A source value that is not Preferences fails the cast with ClassCastException.
 */
package com.aldano.core.data.local.datasource.impl

import androidx.datastore.preferences.core.Preferences
import androidx.tracing.Trace
import com.aldano.core.base.TraceCookieManager
import com.aldano.core.data.local.datasource.PreferencesKeys
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * DataStore에서 현재 홈 ID를 읽는다.
 */
private class CurrentHomeIdFlow(
    private val sourceFlow: Flow<Any?>,
) : Flow<Long?> {
    override suspend fun collect(collector: FlowCollector<Long?>) {
        sourceFlow.collect(
            object : FlowCollector<Any?> {
                override suspend fun emit(value: Any?) {
                    val preferences = value as Preferences
                    val cookie = TraceCookieManager.nextCookie()
                    Trace.beginAsyncSection("getCurrentHomeIdFromLocal", cookie)
                    val currentHomeId = try {
                        preferences[PreferencesKeys.CURRENT_HOME_ID]
                    } finally {
                        Trace.endAsyncSection("getCurrentHomeIdFromLocal", cookie)
                    }
                    collector.emit(currentHomeId)
                }
            },
        )
    }
}
