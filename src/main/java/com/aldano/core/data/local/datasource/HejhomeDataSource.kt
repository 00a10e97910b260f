package com.aldano.core.data.local.datasource

import kotlinx.coroutines.flow.Flow

interface HejhomeDataSource {
    // Access Token 관리
    suspend fun setAccessToken(token: String)
    /**
     * Exposed as a Flow so collectors see token changes; consumers must handle null.
     */
    val accessToken: Flow<String?>

    fun getHasRequestedNotificationPermission(): Flow<Boolean>
    suspend fun setNotificationPermissionRequested(value: Boolean)
    /**
     * Nullable, so callers must handle a missing value apart from false.
     */
    fun getMarketingPushEnabled(): Flow<Boolean>
    suspend fun setMarketingPushEnabled(value: Boolean)
    fun getDataAccessEnabled(): Flow<Boolean?>
    suspend fun setDataAccessEnabled(value: Boolean)
    suspend fun setCurrentHomeId(homeId: Long)
    fun getCurrentHomeId(): Flow<Long>
    suspend fun setGridView(isGrid: Boolean)
    fun getIsGridView(): Flow<Boolean?>

    // Last Recommend Update Version 관리
    suspend fun setLastRecommendUpdateVersion(value: String)
    fun getLastRecommendUpdateVersion(): Flow<String>

    // Last Shown Home Invitation ID 관리
    suspend fun setLastShownHomeInvitationId(homeId: Long)
    fun getLastShownHomeInvitationId(): Flow<Long>

    // 단위 설정 관리
    suspend fun setTemperatureUnit(value: Int)
    fun getTemperatureUnit(): Flow<Int?>
    suspend fun setPressureUnit(value: Int)
    fun getPressureUnit(): Flow<Int?>
    suspend fun setWindSpeedUnit(value: Int)
    fun getWindSpeedUnit(): Flow<Int?>

    // 사운드 설정 관리
    suspend fun setSoundEnabled(value: Boolean)
    fun getSoundEnabled(): Flow<Boolean?>

    // 홈 탭 위치
    suspend fun setTabIndex(value: Int)
    fun observeTabIndex(): Flow<Int>

    // 그리드 뷰 설정 관리
    fun getViewMode(): Flow<Int?>

    // 전체 데이터 초기화
    suspend fun clearAllData()
    suspend fun clearHistory()

    // 푸시 기본값 초기화 여부
    fun isPushDefaultInitialized(): Flow<Boolean>
    suspend fun updatePushDefaultInitialized(value: Boolean)

    // 홈별 빠른 제어 펼침 상태
    fun quickControlExpandedIds(homeId: Long): Flow<Set<String>>
    suspend fun toggleQuickControlExpanded(homeId: Long, itemId: String)

    // 개인정보 처리방침 관리
    suspend fun setPrivacyPolicyAccepted(value: Boolean)
    fun getPrivacyPolicyAccepted(): Flow<Boolean>

    // Country 선택 관리
    suspend fun setSelectedCountry(name: String, code: String)
    fun getSelectedCountryName(): Flow<String>
    fun getSelectedCountryCode(): Flow<String>

    // 마지막 선택 타임존 관리
    suspend fun setLastSelectedTimezone(timezoneId: String)
    fun getLastSelectedTimezone(): Flow<String>
}
