package com.aldano.core.data.local.datasource.impl

import androidx.datastore.preferences.core.Preferences
import com.aldano.core.model.security.KeystoreStringCipher
import kotlinx.coroutines.flow.FlowCollector

/**
 * Reads the shared member name stored under [key], which updateSharedMemberName writes
 * encrypted, and emits it decrypted; null when nothing is stored.
 */
internal class SharedMemberNameFlowCollector(
    private val collector: FlowCollector<String?>,
    private val key: Preferences.Key<String>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val preferences = value as Preferences
        collector.emit(preferences[key]?.let { KeystoreStringCipher.decrypt(it) })
    }
}
