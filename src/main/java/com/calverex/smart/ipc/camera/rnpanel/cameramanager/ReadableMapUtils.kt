/*
 * These are null-tolerant readers for React Native ReadableMap values. Each returns a fallback
 * instead of throwing when the name or map is null, the key is absent, or the typed read fails.
 * The fallbacks are 0, false, 0.0 or an empty string.
 */
@file:JvmName("ReadableMapUtils")

package com.calverex.smart.ipc.camera.rnpanel.cameramanager

import com.facebook.react.bridge.ReadableMap

@JvmOverloads
fun ReadableMap?.getInt(name: String?, defaultValue: Int = 0): Int {
    if (name == null || this == null || !this.hasKey(name)) {
        return defaultValue
    }
    try {
        // Member functions win over extensions, so this calls ReadableMap's own getInt rather than
        // recursing into this function.
        return this.getInt(name)
    } catch (e: Exception) {
        e.printStackTrace()
        return defaultValue
    }
}

fun ReadableMap?.getBoolean(name: String?, defaultValue: Boolean = false): Boolean {
    if (name == null || this == null || !this.hasKey(name)) {
        return defaultValue
    }
    try {
        return this.getBoolean(name)
    } catch (e: Exception) {
        e.printStackTrace()
        return defaultValue
    }
}

fun ReadableMap?.getDouble(name: String?): Double {
    if (name == null || this == null || !this.hasKey(name)) {
        return 0.0
    }
    try {
        return this.getDouble(name)
    } catch (e: Exception) {
        e.printStackTrace()
        return 0.0
    }
}

fun ReadableMap?.getString(name: String?): String? {
    if (name == null || this == null || !this.hasKey(name)) {
        // A missing key or a failed read gives an empty string here, not null.
        return ""
    }
    try {
        return this.getString(name)
    } catch (e: Exception) {
        e.printStackTrace()
        return ""
    }
}
