/*
 * Reads a Serializable intent extra as type T on every Android version.
 */
package io.channel.plugin.android.util

import android.content.Intent
import android.os.Build
import java.io.Serializable

inline fun <reified T: Serializable> Intent.getSerializableExtraCompat(name: String): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // From API 33 on, the typed overload is used.
        getSerializableExtra(name, T::class.java)
    } else {
        // Older versions use the untyped call, and a value of another type becomes null through
        // the safe cast.
        getSerializableExtra(name) as? T
    }
