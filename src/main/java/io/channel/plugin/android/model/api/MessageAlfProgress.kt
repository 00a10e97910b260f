/*
 * Gson-mapped progress step whose displayed title is localized by the current language setting.
 */
package io.channel.plugin.android.model.api

import com.google.gson.annotations.SerializedName
import io.channel.plugin.android.store.SettingsStore

data class MessageAlfProgress(
    val plainText: String?,
    val step: String,
    @SerializedName("title") val defaultTitle: String,
    val titleI18nMap: Map<String, String>?,
    val completed: Boolean,
    val iconName: String?,
) {
    val title: String
        get() {
            val language = SettingsStore.get().language.get()
            // Uses the language's string form as the key into titleI18nMap, and falls back to the
            // serialized title when the map or key is missing.
            return titleI18nMap?.get(language.toString())
                ?: defaultTitle
        }
}
