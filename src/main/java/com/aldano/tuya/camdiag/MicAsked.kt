/*
 * Keeps a persisted flag recording that the microphone permission was asked for, read lazily from
 * SharedPreferences and then cached in memory. markMicAskedIfPermitted checks the RECORD_AUDIO
 * state and calls markMicAsked, which returns early through isMicAsked before writing.
 */
package com.aldano.tuya.camdiag

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager

/**
 * マイク許可を尋ねたかの永続フラグ。
 *
 * 値の正本は SharedPreferences で、毎回の disk 読みを避けるため読んだ値を [cachedMicAsked] に持つ。
 */
private object MicAsked {
    // 値は SharedPreferences を正本とし、ここは持ち上げたキャッシュ。
    // null = 未判定(disk 未読)、Boolean = 確定済みの値。
    @Volatile private var cachedMicAsked: Boolean? = null

    fun markMicAsked(context: Context) {
        // Going through isMicAsked also fills the cache, so repeat calls skip the write.
        if (isMicAsked(context)) return
        // 永続化の前にキャッシュを立てる
        cachedMicAsked = true
        context.getSharedPreferences("hejhome_camera_diag_tap", Context.MODE_PRIVATE)
            .edit().putBoolean("mic_asked", true).apply()
    }

    /** マイク許可を取り済み、または尋ねる余地がある(rationale true)なら尋ねたとし永続化。
     *  既に永続化済みなら何もしない */
    fun markMicAskedIfPermitted(activity: Activity) {
        val permissionGranted = activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) ==
            PackageManager.PERMISSION_GRANTED
        // A denied permission with no rationale leaves the flag unset.
        if (permissionGranted || activity.shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
            markMicAsked(activity.applicationContext)
        }
    }

    /**
     * The first call reads disk, defaulting to false, and caches the result; later calls return
     * the cache without rereading.
     */
    fun isMicAsked(context: Context): Boolean =
        cachedMicAsked ?: context.getSharedPreferences("hejhome_camera_diag_tap", Context.MODE_PRIVATE)
            .getBoolean("mic_asked", false)
            .also { cachedMicAsked = it }
}
