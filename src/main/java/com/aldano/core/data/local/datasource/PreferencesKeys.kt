package com.aldano.core.data.local.datasource

/**
 * These string names are the persisted keys. Renaming one orphans values already stored under the
 * old name, and reusing a name with a different value type breaks reading existing data.
 */
object PreferencesKeys {
    // 알림 권한 요청 여부
    val HAS_REQUESTED_NOTIFICATION_PERMISSION =
        androidx.datastore.preferences.core.booleanPreferencesKey("has_requested_notification_permission")

    // 마케팅 알림 수신 동의 여부
    val MARKETING_PUSH_ENABLED =
        androidx.datastore.preferences.core.booleanPreferencesKey("marketing_push_enabled")

    // 데이터 제공 동의 여부
    val DATA_ACCESS_ENABLED =
        androidx.datastore.preferences.core.booleanPreferencesKey("data_access_enabled")

    // 현재 선택된 집 ID
    val CURRENT_HOME_ID =
        androidx.datastore.preferences.core.longPreferencesKey("current_home_id")

    // 그리드 뷰 여부
    val IS_GRID_VIEW =
        androidx.datastore.preferences.core.booleanPreferencesKey("is_grid_view")

    // Last Recommend Update Version
    val LAST_RECOMMEND_UPDATE_VERSION =
        androidx.datastore.preferences.core.stringPreferencesKey("last_recommend_update_version")

    // Last Shown Home Invitation ID
    val LAST_SHOWN_HOME_INVITATION_ID =
        androidx.datastore.preferences.core.longPreferencesKey("last_shown_home_invitation_id")

    // 기본값 초기화 완료 여부
    val PUSH_DEFAULT_INITIALIZED =
        androidx.datastore.preferences.core.booleanPreferencesKey("push_default_initialized")

    // 사운드 상태
    val SOUND_ENABLED =
        androidx.datastore.preferences.core.booleanPreferencesKey("sound_enabled")

    // 날씨 단위 설정
    val WEATHER_TEMP_UNIT = androidx.datastore.preferences.core.intPreferencesKey("weather_temp_unit")
    /**
     * Unit choices are stored as Int codes, matching the Int setters in HejhomeDataSource.
     */
    val WEATHER_PRESSURE_UNIT = androidx.datastore.preferences.core.intPreferencesKey("weather_pressure_unit")
    val WEATHER_WINDSPEED_UNIT = androidx.datastore.preferences.core.intPreferencesKey("weather_windspeed_unit")
    val TAB_INDEX = androidx.datastore.preferences.core.intPreferencesKey("tab_index")
    val WEATHER_DISPLAY_MODE = androidx.datastore.preferences.core.intPreferencesKey("weather_display_mode")

    // 개인정보 처리방침 동의 여부
    val PRIVACY_POLICY_ACCEPTED =
        androidx.datastore.preferences.core.booleanPreferencesKey("privacy_policy_accepted")

    // 선택된 국가 정보
    val COUNTRY_NAME = androidx.datastore.preferences.core.stringPreferencesKey("selected_country_name")
    /**
     * Kept under its own key apart from COUNTRY_NAME, so each can be read alone.
     */
    val COUNTRY_CODE = androidx.datastore.preferences.core.stringPreferencesKey("selected_country_code")

    // 마지막 선택 타임존
    val LAST_SELECTED_TIMEZONE = androidx.datastore.preferences.core.stringPreferencesKey("last_selected_timezone_id")

    // 홈별 빠른 제어 펼침 항목
    fun quickControlExpandedDevices(homeId: Long) =
        androidx.datastore.preferences.core.stringSetPreferencesKey("quick_control_expanded_$homeId")
}
