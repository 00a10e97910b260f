package com.calverex.smart.camera.audiomanager.encryption

import android.content.Context
import java.io.File
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/** Decrypts a downloaded audio file encrypted with its key (AES, the key's UTF-8 bytes). */
object FileEncryptionUtil {
    /** The decrypted copy in the cache, or null when the file cannot be decrypted with the key. */
    @JvmStatic
    fun decryptFile(context: Context, file: File, key: String?): File? = try {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key!!.toByteArray(), "AES"))
        File(context.cacheDir, "dec_" + file.name).apply { writeBytes(cipher.doFinal(file.readBytes())) }
    } catch (e: Exception) {
        null
    }
}
