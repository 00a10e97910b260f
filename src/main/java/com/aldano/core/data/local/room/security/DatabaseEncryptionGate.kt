package com.aldano.core.data.local.room.security

import android.content.Context
import android.content.SharedPreferences
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 로컬 DB 암호화 사용 여부 게이트 (기본 true=암호화, opt-out).
 * {@code prefs["db_encryption_enabled"]} 값만 노출한다.
 */
@Singleton
class DatabaseEncryptionGate @Inject constructor(
    @ApplicationContext private val context: Context
) {
    /**
     * Lazy, so the file opens on first read rather than at injection.
     */
    private val prefs: SharedPreferences by lazy {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    /** 기본 true (옵트아웃). */
    fun isEncryptionEnabled(): Boolean =
        prefs.getBoolean(KEY_DB_ENCRYPTION_ENABLED, true)

    companion object {
        // Same file as DatabaseKeyProvider uses; both classes read and write it.
        private const val PREFS_NAME = "hejhome_secure_db"
        private const val KEY_DB_ENCRYPTION_ENABLED = "db_encryption_enabled"
    }
}
