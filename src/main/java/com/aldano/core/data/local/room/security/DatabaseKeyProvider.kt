/*
 * Supplies a stable 32-byte random database passphrase: getOrCreateKeyBytes first tries to unseal
 * the copy kept in SharedPreferences with the Android Keystore AES key, and on any miss or error
 * it generates a new passphrase, recreates the Keystore key, seals the passphrase under it and
 * stores IV and ciphertext, so prefs and Keystore entry must stay in step.
 */
package com.aldano.core.data.local.room.security

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import dagger.hilt.android.qualifiers.ApplicationContext
import java.security.KeyStore
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * 로컬 DB 패스프레이즈(32-byte 무작위 키) 생성·봉인·영속 담당.
 *
 * - Android Keystore 의 AES/GCM/NoPadding 키("hejhome_local_db_key")로 32-byte 패스프레이즈를
 *   봉인해 SharedPreferences 에 Base64 IV+CT 로 저장한다.
 * - API 28+ 에서 StrongBox 를 시도하고, 실패하면 StrongBox 없이 키를 생성한다.
 */
@Singleton
class DatabaseKeyProvider @Inject constructor(
    @ApplicationContext private val context: Context
) {
    private val prefs: SharedPreferences by lazy {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    /**
     * 32-byte 패스프레이즈(byte 그대로, Base64 절대 금지). 키가 없으면 생성해
     * sealed 로 영속 후 반환한다.
     */
    fun getOrCreateKeyBytes(): ByteArray =
        decryptStoredKey() ?: createAndStoreKey()

    /**
     * Android Keystore must be loaded with load(null) before its entries can be read, and a fresh
     * instance is loaded on each call.
     */
    private fun loadKeyStore(): KeyStore = KeyStore.getInstance(ANDROID_KEYSTORE).apply { load(null) }

    private fun getExistingKey(): SecretKey? {
        // A missing alias, or an entry that is not a secret key, yields null, which
        // decryptStoredKey treats as no stored key.
        val entry = loadKeyStore().getEntry(ALIAS_LOCAL_DB_KEY, null)
        return (entry as? KeyStore.SecretKeyEntry)?.secretKey
    }

    private fun createKey(): SecretKey {
        val builder = KeyGenParameterSpec
            .Builder(ALIAS_LOCAL_DB_KEY, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .setKeySize(AES_KEY_SIZE_BITS)
            .setUserAuthenticationRequired(false)
            .setRandomizedEncryptionRequired(true)

        // StrongBox exists only from API 28. If key generation there throws, the same builder is
        // switched back and builds a regular Keystore key.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                return generateKey(builder.setIsStrongBoxBacked(true).build())
            } catch (e: Throwable) {
                // StrongBox 미지원 → StrongBox 없이 생성
                builder.setIsStrongBoxBacked(false)
            }
        }
        return generateKey(builder.build())
    }

    private fun generateKey(spec: KeyGenParameterSpec): SecretKey {
        val gen = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEYSTORE)
        gen.init(spec)
        return gen.generateKey()
    }

    /**
     * Returns null without throwing when either pref is absent, when the Keystore key is gone, or
     * when the GCM tag check fails; every null makes getOrCreateKeyBytes regenerate.
     */
    private fun decryptStoredKey(): ByteArray? {
        val ivB64 = prefs.getString(KEY_DB_KEY_IV, null) ?: return null
        val ctB64 = prefs.getString(KEY_DB_KEY_CIPHERTEXT, null) ?: return null
        return try {
            val iv = Base64.decode(ivB64, Base64.NO_WRAP)
            val ciphertext = Base64.decode(ctB64, Base64.NO_WRAP)
            val cipher = Cipher.getInstance(CIPHER_TRANSFORMATION)
            val key = getExistingKey() ?: return null
            cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(GCM_TAG_LENGTH_BITS, iv))
            cipher.doFinal(ciphertext)
        } catch (e: Throwable) {
            Timber.w(e, "[DbKey] sealed passphrase 복호 실패 → 재발급")
            null // 복호 실패 → 패스프레이즈 재생성
        }
    }

    /**
     * Deleting the old entry first, with failure ignored when none exists, binds the new
     * ciphertext to a newly created key, so a passphrase sealed earlier can no longer be unsealed.
     */
    private fun createAndStoreKey(): ByteArray {
        // 기존 Keystore entry 제거 후 재생성
        runCatching { loadKeyStore().deleteEntry(ALIAS_LOCAL_DB_KEY) }

        val passphrase = ByteArray(PASSPHRASE_BYTES).also { SecureRandom().nextBytes(it) }

        val cipher = Cipher.getInstance(CIPHER_TRANSFORMATION)
        // No IV is passed because randomized encryption is required; the cipher picks one, which
        // is read back from cipher.iv for storage.
        cipher.init(Cipher.ENCRYPT_MODE, createKey())
        // The output carries the 128-bit tag, so 32 passphrase bytes become 48 bytes, which is 64
        // Base64 characters.
        val sealed = cipher.doFinal(passphrase)

        // commit() writes synchronously, so the prefs reach disk before the passphrase is
        // returned.
        prefs.edit()
            .putString(KEY_DB_KEY_IV, Base64.encodeToString(cipher.iv, Base64.NO_WRAP))
            .putString(KEY_DB_KEY_CIPHERTEXT, Base64.encodeToString(sealed, Base64.NO_WRAP))
            .commit()
        // Raw bytes are returned, not Base64 text.
        return passphrase
    }

    companion object {
        /**
         * This is the same file name the encryption gate uses, so both classes read one
         * preferences file.
         */
        private const val PREFS_NAME = "hejhome_secure_db"
        private const val ANDROID_KEYSTORE = "AndroidKeyStore"
        private const val ALIAS_LOCAL_DB_KEY = "hejhome_local_db_key"
        private const val AES_KEY_SIZE_BITS = 256
        private const val KEY_DB_KEY_IV = "db_key_iv"
        private const val KEY_DB_KEY_CIPHERTEXT = "db_key_ct"
        private const val CIPHER_TRANSFORMATION = "AES/GCM/NoPadding"
        private const val GCM_TAG_LENGTH_BITS = 128
        private const val PASSPHRASE_BYTES = 32
    }
}
