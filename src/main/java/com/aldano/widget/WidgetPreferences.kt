/*
 * Keeps widget state in one private SharedPreferences file. It stores a login flag, a set of
 * toggled device ids, one-shot skip-reload flags for devices and recipes, and short-lived
 * "checked" device and recipe ids. Checked ids are saved as "id|timestamp" strings: adding an id
 * replaces its older entry, and reads return only ids stored within the last three seconds. Some
 * writes use commit, which blocks until written, and others use apply, which returns at once.
 */
package com.aldano.widget

import android.content.Context
import android.content.SharedPreferences

object WidgetPreferences {
    private fun getPrefs(context: Context): SharedPreferences {
        return context.getSharedPreferences("hejhome_widget_prefs", Context.MODE_PRIVATE)
    }

    fun isLoggedIn(context: Context): Boolean {
        return getPrefs(context).getBoolean("logged_in", false)
    }

    fun setLoggedIn(context: Context, loggedIn: Boolean) {
        getPrefs(context).edit().putBoolean("logged_in", loggedIn).apply()
    }

    fun getToggledDeviceIds(context: Context): Set<String> {
        // The elvis fallback covers a null result, so callers always get a set.
        return getPrefs(context).getStringSet("toggled_device_ids", emptySet()) ?: emptySet()
    }

    fun clearToggledDevices(context: Context) {
        getPrefs(context).edit().remove("toggled_device_ids").commit()
    }

    fun setDeviceSkipReload(context: Context, value: Boolean) {
        getPrefs(context).edit().putBoolean("device_skip_reload", value).commit()
    }

    /**
     * Returns the flag and resets a true value to false, so later calls return false until
     * setDeviceSkipReload(true) runs again.
     */
    fun consumeDeviceSkipReload(context: Context): Boolean {
        val prefs = getPrefs(context)
        val value = prefs.getBoolean("device_skip_reload", false)
        if (value) prefs.edit().putBoolean("device_skip_reload", false).commit()
        return value
    }

    fun setRecipeSkipReload(context: Context, value: Boolean) {
        getPrefs(context).edit().putBoolean("recipe_skip_reload", value).commit()
    }

    fun consumeRecipeSkipReload(context: Context): Boolean {
        val prefs = getPrefs(context)
        val value = prefs.getBoolean("recipe_skip_reload", false)
        if (value) prefs.edit().putBoolean("recipe_skip_reload", false).commit()
        return value
    }

    /**
     * Milliseconds an "id|timestamp" entry stays visible to getRecentIds.
     */
    private const val CHECKED_TTL_MS = 3_000L

    /**
     * Re-adding an id refreshes its timestamp rather than adding a second entry.
     */
    fun addCheckedDevice(context: Context, deviceId: String) =
        replaceTimestampedEntry(context, CHECKED_DEVICE_IDS_KEY, deviceId)

    fun removeCheckedDevice(context: Context, deviceId: String) =
        removeEntry(context, CHECKED_DEVICE_IDS_KEY, deviceId)

    fun getCheckedDeviceIds(context: Context): Set<String> =
        getRecentIds(context, CHECKED_DEVICE_IDS_KEY)

    fun addCheckedRecipe(context: Context, sceneId: String) =
        replaceTimestampedEntry(context, CHECKED_RECIPE_IDS_KEY, sceneId)

    fun removeCheckedRecipe(context: Context, sceneId: String) =
        removeEntry(context, CHECKED_RECIPE_IDS_KEY, sceneId)

    fun getCheckedRecipeIds(context: Context): Set<String> =
        getRecentIds(context, CHECKED_RECIPE_IDS_KEY)

    // Entries are stored as "id|timestamp"; only ids stored within the TTL are returned.
    private fun getRecentIds(context: Context, key: String): Set<String> {
        val now = System.currentTimeMillis()
        // Example: "a|1000" read at now=3500 gives 2500, which is in 0..3000, so "a" is returned;
        // at now=4001 it is skipped. Future timestamps give a negative gap and are also skipped.
        // Expired entries stay stored and are only filtered out.
        return getPrefs(context).getStringSet(key, emptySet())?.mapNotNull { entry ->
            val id = entry.extractId() ?: return@mapNotNull null
            // Entries with no numeric suffix after the last '|' are skipped.
            val timestamp = entry.substringAfterLast('|').toLongOrNull() ?: return@mapNotNull null
            id.takeIf { now - timestamp in 0..CHECKED_TTL_MS }
        }?.toSet() ?: emptySet()
    }

    private fun replaceTimestampedEntry(context: Context, key: String, id: String) {
        val prefs = getPrefs(context)
        val current = prefs.getStringSet(key, emptySet()) ?: emptySet()
        // Drops every entry for this id before adding the fresh one, so each id has at most one
        // timestamp.
        val updated = current.filterNot { it.extractId() == id }.toSet() +
            "$id|${System.currentTimeMillis()}"
        prefs.edit().putStringSet(key, updated).apply()
    }

    private fun removeEntry(context: Context, key: String, id: String) {
        val prefs = getPrefs(context)
        val current = prefs.getStringSet(key, emptySet()) ?: emptySet()
        val updated = current.filterNot { it.extractId() == id }.toSet()
        prefs.edit().putStringSet(key, updated).apply()
    }

    /**
     * Splits at the last '|', so an id containing '|' keeps everything before the final one;
     * "|123" or text with no '|' gives null.
     */
    private fun String.extractId(): String? {
        val separator = lastIndexOf('|')
        return if (separator > 0) substring(0, separator) else null
    }

    fun toggleDeviceId(context: Context, deviceId: String) {
        val prefs = getPrefs(context)
        val current = prefs.getStringSet("toggled_device_ids", emptySet()) ?: emptySet()
        // Builds a new set rather than changing the one read from prefs, then flips membership.
        val updated = if (deviceId in current) current - deviceId else current + deviceId
        prefs.edit()
            .putStringSet("toggled_device_ids", updated)
            .commit()
    }

    private const val CHECKED_DEVICE_IDS_KEY = "checked_device_ids"
    private const val CHECKED_RECIPE_IDS_KEY = "checked_recipe_ids"

}
