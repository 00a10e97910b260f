package com.aldano.core.data.local.datasource.impl

import androidx.datastore.preferences.core.MutablePreferences
import com.aldano.core.data.local.datasource.PreferencesKeys

// ── Mutators (MutablePreferences 확장) ───────────────────────────────────────
// dataStore.edit {} 트랜잭션 내부에서 직접 호출합니다.

internal fun MutablePreferences.updateDataAccessEnabled(value: Boolean) {
    // Overwrites any earlier value; it is persisted only when the enclosing edit block completes.
    this[PreferencesKeys.DATA_ACCESS_ENABLED] = value
}
