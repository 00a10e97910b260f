/*
 * Persists the non-public devId map in private SharedPreferences as a string set under one key.
 * Saving replaces the whole set through apply, so the write is asynchronous, and loading parses
 * each entry back into a map entry.
 */
package com.aldano.tuya.publiccloud

import android.content.Context
import android.content.SharedPreferences
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

internal class SharedPrefsNonPublicDeviceStore @Inject constructor(
    @ApplicationContext private val context: Context,
) : NonPublicDeviceStore {

    /**
     * Preferences are opened on first use, not at construction.
     */
    private val prefs: SharedPreferences by lazy {
        context.getSharedPreferences("hejhome_public_cloud_device", Context.MODE_PRIVATE)
    }

    // Each entry is stored as "devId|confirmedAt".
    override fun saveConfirmedAt(confirmedAt: Map<String, Long>) {
        prefs.edit()
            .putStringSet(KEY_NON_PUBLIC_DEV_IDS, confirmedAt.map { "${it.key}|${it.value}" }.toSet())
            .apply()
    }

    override fun clear() {
        prefs.edit().remove(KEY_NON_PUBLIC_DEV_IDS).apply()
    }

    /**
     * If two entries share a devId, associate keeps the one it meets last.
     */
    override fun load(): Map<String, Long> = prefs.getStringSet(KEY_NON_PUBLIC_DEV_IDS, null)
        .orEmpty()
        .associate { entry ->
            val devId = entry.substringBefore('|')
            // An entry without '|' or with a non-numeric time loads with confirmedAt 0, e.g.
            // "abc|x" gives abc to 0.
            val confirmedAt = entry.substringAfter('|', "").toLongOrNull() ?: 0L
            devId to confirmedAt
        }

    private companion object {
        private const val KEY_NON_PUBLIC_DEV_IDS = "non_public_dev_ids"
    }
}
