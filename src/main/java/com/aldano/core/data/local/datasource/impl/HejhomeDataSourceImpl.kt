/*
 * Keeps app settings in one Preferences DataStore and exposes each setting as a Flow. Each getter
 * returns a Flow built once at construction. It maps the store's data stream to one key,
 * substitutes a default when that key is absent, and drops repeats with distinctUntilChanged, so a
 * write to another key does not re-emit here. Each update method is a suspending edit on the same
 * store, and the getters' Flows then observe it. Tokens instead pass through an in-memory shared
 * flow and never touch the store, while quick-control expansion is kept per home under a key built
 * from the home id.
 */
package com.aldano.core.data.local.datasource.impl

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import com.aldano.core.data.local.datasource.HejhomeDataSource
import com.aldano.core.data.local.datasource.PreferencesKeys
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * The injected DataStore is the only state read or written; this class holds nothing besides the
 * Flow pipelines built over it and the token channel.
 */
class HejhomeDataSourceImpl @Inject constructor(
    internal val hejhomePreferencesDataStore: DataStore<Preferences>,
) : HejhomeDataSource {

    // Unreadable preferences fall back to an empty set of preferences.
    private val currentHomeIdFlow: Flow<Long> = hejhomePreferencesDataStore.data
        .catch { exception ->
            if (exception is IOException) {
                // Emitting empty preferences makes the map below yield 0 instead of failing the
                // collector; after this fallback the flow completes, since catch does not restart
                // the upstream read.
                emit(emptyPreferences())
            } else {
                // Any failure other than IOException reaches the collector unchanged.
                throw exception
            }
        }
        .map { prefs -> prefs[PreferencesKeys.CURRENT_HOME_ID] ?: 0L }
        .distinctUntilChanged()

    // Tokens are kept in memory only, never persisted; the latest one is replayed to new
    // collectors, and the oldest one is dropped when a collector can't keep up.
    private val tokenEvents = MutableSharedFlow<String>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /**
     * Collectors get a read-only view, so emitToken is the only way to push a token.
     */
    private val tokens: Flow<String> = tokenEvents.asSharedFlow()

    private val pushDefaultInitialized: Flow<Boolean> = hejhomePreferencesDataStore.data
        .map { it[PreferencesKeys.PUSH_DEFAULT_INITIALIZED] ?: false }
        .distinctUntilChanged()

    private val selectedCountryName: Flow<String> = hejhomePreferencesDataStore.data
        .map { it[PreferencesKeys.COUNTRY_NAME] ?: "" }
        .distinctUntilChanged()

    /**
     * An absent key reads as true, so grid view is the default until updateIsGridView(false) is
     * stored.
     */
    private val isGridView: Flow<Boolean> = hejhomePreferencesDataStore.data
        .map { it[PreferencesKeys.IS_GRID_VIEW] ?: true }
        .distinctUntilChanged()

    private val notificationPermissionRequested: Flow<Boolean> = hejhomePreferencesDataStore.data
        .map { it[PreferencesKeys.HAS_REQUESTED_NOTIFICATION_PERMISSION] ?: false }
        .distinctUntilChanged()

    private val soundEnabled: Flow<Boolean> = hejhomePreferencesDataStore.data
        .map { it[PreferencesKeys.SOUND_ENABLED] ?: true }
        .distinctUntilChanged()

    /**
     * Yields -1 whenever no id is stored, including after clearLastShownHomeInvitationId removes
     * the key.
     */
    private val lastShownHomeInvitationId: Flow<Long> = hejhomePreferencesDataStore.data
        .map { it[PreferencesKeys.LAST_SHOWN_HOME_INVITATION_ID] ?: -1L }
        .distinctUntilChanged()

    /**
     * Keeps null when the key is absent, whereas dataAccessEnabledFlow below maps an absent key to
     * true.
     */
    private val dataAccessEnabled: Flow<Boolean?> = hejhomePreferencesDataStore.data
        .map { it[PreferencesKeys.DATA_ACCESS_ENABLED] }
        .distinctUntilChanged()

    private val dataAccessEnabledFlow: Flow<Boolean> = hejhomePreferencesDataStore.data
        .map { it[PreferencesKeys.DATA_ACCESS_ENABLED] ?: true }
        .distinctUntilChanged()

    private val marketingPushEnabled: Flow<Boolean> = hejhomePreferencesDataStore.data
        .map { it[PreferencesKeys.MARKETING_PUSH_ENABLED] ?: true }
        .distinctUntilChanged()

    private val weatherTempUnit: Flow<Int> = hejhomePreferencesDataStore.data
        .map { it[PreferencesKeys.WEATHER_TEMP_UNIT] ?: 0 }
        .distinctUntilChanged()

    private val weatherPressureUnit: Flow<Int> = hejhomePreferencesDataStore.data
        .map { it[PreferencesKeys.WEATHER_PRESSURE_UNIT] ?: 0 }
        .distinctUntilChanged()

    private val weatherWindspeedUnit: Flow<Int> = hejhomePreferencesDataStore.data
        .map { it[PreferencesKeys.WEATHER_WINDSPEED_UNIT] ?: 0 }
        .distinctUntilChanged()

    private val weatherDisplayMode: Flow<Int> = hejhomePreferencesDataStore.data
        .map { it[PreferencesKeys.WEATHER_DISPLAY_MODE] ?: 0 }
        .distinctUntilChanged()

    // An absent acceptance key reads as not accepted.
    private val privacyPolicyAccepted: Flow<Boolean> = hejhomePreferencesDataStore.data
        .map { it[PreferencesKeys.PRIVACY_POLICY_ACCEPTED] ?: false }
        .distinctUntilChanged()

    private val lastSelectedTimezoneId: Flow<String> = hejhomePreferencesDataStore.data
        .map { it[PreferencesKeys.LAST_SELECTED_TIMEZONE] ?: "" }
        .distinctUntilChanged()

    private val lastRecommendUpdateVersion: Flow<String> = hejhomePreferencesDataStore.data
        .map { it[PreferencesKeys.LAST_RECOMMEND_UPDATE_VERSION] ?: "" }
        .distinctUntilChanged()

    private val selectedCountryCode: Flow<String> = hejhomePreferencesDataStore.data
        .map { it[PreferencesKeys.COUNTRY_CODE] ?: "" }
        .distinctUntilChanged()

    /**
     * Returns the same Flow on every call; each new collection of it first receives the currently
     * stored id.
     */
    override fun getCurrentHomeId(): Flow<Long> = currentHomeIdFlow

    override suspend fun setCurrentHomeId(homeId: Long) {
        // edit applies the change as one transaction and suspends until it is written;
        // currentHomeIdFlow then emits the new id only if it differs from the last one it emitted.
        hejhomePreferencesDataStore.edit { prefs ->
            prefs[PreferencesKeys.CURRENT_HOME_ID] = homeId
        }
    }

    override val accessToken: Flow<String?> = tokens

    override suspend fun setAccessToken(token: String) {
        // With DROP_OLDEST on overflow, emit never suspends. The latest token is replayed to
        // collectors that subscribe later. If a slow collector already has a token pending, that
        // older token is dropped in favour of this one.
        tokenEvents.emit(token)
    }

    override fun isPushDefaultInitialized(): Flow<Boolean> = pushDefaultInitialized

    override suspend fun updatePushDefaultInitialized(value: Boolean) {
        hejhomePreferencesDataStore.edit { prefs ->
            prefs[PreferencesKeys.PUSH_DEFAULT_INITIALIZED] = value
        }
    }

    override fun getSelectedCountryName(): Flow<String> = selectedCountryName

    override suspend fun setSelectedCountry(name: String, code: String) {
        // Name and code are written in one edit, so a reader never sees the name of one selection
        // paired with the code of another; afterwards the name Flow and the code Flow each emit if
        // their value changed.
        hejhomePreferencesDataStore.edit { prefs ->
            prefs[PreferencesKeys.COUNTRY_NAME] = name
            prefs[PreferencesKeys.COUNTRY_CODE] = code
        }
    }

    override fun getIsGridView(): Flow<Boolean> = isGridView

    override suspend fun setGridView(isGrid: Boolean) {
        hejhomePreferencesDataStore.edit { prefs ->
            prefs[PreferencesKeys.IS_GRID_VIEW] = isGrid
        }
    }

    override fun getHasRequestedNotificationPermission(): Flow<Boolean> = notificationPermissionRequested

    override suspend fun setNotificationPermissionRequested(value: Boolean) {
        hejhomePreferencesDataStore.edit { prefs ->
            prefs[PreferencesKeys.HAS_REQUESTED_NOTIFICATION_PERMISSION] = value
        }
    }

    override fun getSoundEnabled(): Flow<Boolean> = soundEnabled

    override suspend fun setSoundEnabled(value: Boolean) {
        hejhomePreferencesDataStore.edit { prefs ->
            prefs[PreferencesKeys.SOUND_ENABLED] = value
        }
    }

    override fun getLastShownHomeInvitationId(): Flow<Long> = lastShownHomeInvitationId

    override suspend fun setLastShownHomeInvitationId(homeId: Long) {
        hejhomePreferencesDataStore.edit { prefs ->
            prefs[PreferencesKeys.LAST_SHOWN_HOME_INVITATION_ID] = homeId
        }
    }

    /**
     * Removing the key, rather than storing a value, makes getLastShownHomeInvitationId fall back
     * to -1.
     */
    override suspend fun clearHistory() {
        hejhomePreferencesDataStore.edit { prefs ->
            prefs.remove(PreferencesKeys.LAST_SHOWN_HOME_INVITATION_ID)
        }
    }

    /**
     * Returns the data-access setting, where a missing key reads as null (never asked).
     */
    override fun getDataAccessEnabled(): Flow<Boolean?> = dataAccessEnabled

    override suspend fun setDataAccessEnabled(value: Boolean) {
        hejhomePreferencesDataStore.edit { prefs ->
            prefs[PreferencesKeys.DATA_ACCESS_ENABLED] = value
        }
    }

    override fun getMarketingPushEnabled(): Flow<Boolean> = marketingPushEnabled

    override suspend fun setMarketingPushEnabled(value: Boolean) {
        hejhomePreferencesDataStore.edit { prefs ->
            prefs[PreferencesKeys.MARKETING_PUSH_ENABLED] = value
        }
    }

    override fun getTemperatureUnit(): Flow<Int> = weatherTempUnit

    override suspend fun setTemperatureUnit(value: Int) {
        hejhomePreferencesDataStore.edit { prefs ->
            prefs[PreferencesKeys.WEATHER_TEMP_UNIT] = value
        }
    }

    override fun getPressureUnit(): Flow<Int> = weatherPressureUnit

    override suspend fun setPressureUnit(value: Int) {
        hejhomePreferencesDataStore.edit { prefs ->
            prefs[PreferencesKeys.WEATHER_PRESSURE_UNIT] = value
        }
    }

    override fun getWindSpeedUnit(): Flow<Int> = weatherWindspeedUnit

    override suspend fun setWindSpeedUnit(value: Int) {
        hejhomePreferencesDataStore.edit { prefs ->
            prefs[PreferencesKeys.WEATHER_WINDSPEED_UNIT] = value
        }
    }

    override fun getViewMode(): Flow<Int> = weatherDisplayMode

    // The home tab reads as the first tab until one is stored.
    override fun observeTabIndex(): Flow<Int> = hejhomePreferencesDataStore.data
        .map { it[PreferencesKeys.TAB_INDEX] ?: 0 }
        .distinctUntilChanged()

    override suspend fun setTabIndex(value: Int) {
        hejhomePreferencesDataStore.edit { prefs ->
            prefs[PreferencesKeys.TAB_INDEX] = value
        }
    }

    override fun getLastSelectedTimezone(): Flow<String> = lastSelectedTimezoneId

    override suspend fun setLastSelectedTimezone(timezoneId: String) {
        hejhomePreferencesDataStore.edit { prefs ->
            prefs[PreferencesKeys.LAST_SELECTED_TIMEZONE] = timezoneId
        }
    }

    override fun getLastRecommendUpdateVersion(): Flow<String> = lastRecommendUpdateVersion

    override suspend fun setLastRecommendUpdateVersion(value: String) {
        hejhomePreferencesDataStore.edit { prefs ->
            prefs[PreferencesKeys.LAST_RECOMMEND_UPDATE_VERSION] = value
        }
    }

    override fun getSelectedCountryCode(): Flow<String> = selectedCountryCode

    override fun getPrivacyPolicyAccepted(): Flow<Boolean> = privacyPolicyAccepted

    override suspend fun setPrivacyPolicyAccepted(value: Boolean) {
        hejhomePreferencesDataStore.edit { prefs ->
            prefs[PreferencesKeys.PRIVACY_POLICY_ACCEPTED] = value
        }
    }

    override suspend fun clearAllData() {
        // Removes every key, so all getters fall back to their defaults: for example, grid view
        // and sound become true and the invitation id becomes -1. Tokens are not stored, so
        // tokenEvents is not affected.
        hejhomePreferencesDataStore.edit { prefs -> prefs.clear() }
    }

    override fun quickControlExpandedIds(homeId: Long): Flow<Set<String>> {
        // Each home has its own key, so the expansion state of one home never affects another.
        val key = PreferencesKeys.quickControlExpandedDevices(homeId)
        // A new Flow is built on every call, unlike the getters above, which share one Flow per
        // instance. An IOException while reading yields an empty set, after which the flow
        // completes.
        return hejhomePreferencesDataStore.data
            .catch { exception ->
                if (exception is IOException) {
                    emit(emptyPreferences())
                } else {
                    throw exception
                }
            }
            .map { prefs -> prefs[key] ?: emptySet() }
            .distinctUntilChanged()
    }

    override suspend fun toggleQuickControlExpanded(homeId: Long, itemId: String) {
        // The key must be built the same way as in quickControlExpandedIds, or toggles would not
        // show up in that home's Flow.
        val key = PreferencesKeys.quickControlExpandedDevices(homeId)
        // The read and the write happen inside one edit, and DataStore runs edits one at a time,
        // so two toggles in quick succession cannot overwrite each other's change.
        hejhomePreferencesDataStore.edit { prefs ->
            val current = prefs[key] ?: emptySet()
            // For example, with {"a","b"} stored, toggling "a" gives {"b"} and toggling "c" gives
            // {"a","b","c"}; toggling the same id twice restores the original set.
            val next = if (current.contains(itemId)) current - itemId else current + itemId
            // An empty selection removes the key instead of storing an empty set.
            if (next.isEmpty()) prefs.remove(key) else prefs[key] = next
        }
    }
}
