/*
 * Saves a shared member's name under the caller-chosen preferences key as ciphertext, so anything
 * reading that key must decrypt it first.
 */
package com.aldano.core.data.local.datasource.impl

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import com.aldano.core.model.security.KeystoreStringCipher

// 이름은 암호화하여 저장
internal suspend fun HejhomeDataSourceImpl.updateSharedMemberName(key: Preferences.Key<String>, name: String) {
    hejhomePreferencesDataStore.edit { it[key] = KeystoreStringCipher.encrypt(name) }
}
