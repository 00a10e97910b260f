package com.aldano.tuya.datasource

import com.calverex.smart.android.user.bean.User
import java.io.File

interface TuyaUserDataSource {
    /** 현재 Tuya User 객체 (없으면 null) */
    val user: User?

    /** 유저 정보를 갱신 */
    suspend fun refreshUser()

    suspend fun setUserName(name: String)
    suspend fun uploadAvatar(file: File)
    suspend fun setTimezone(timezoneId: String)
    suspend fun setTemperatureUnit(isCelsius: Boolean)
    /**
     * Not suspending, unlike the other writes, so it can run outside a coroutine.
     */
    fun clearUser()
}
