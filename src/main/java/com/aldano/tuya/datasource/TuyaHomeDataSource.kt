/*
 * Declares the home-level operations: reading homes and the current home, switching and renaming
 * homes, dashboards, weather, invitations, room membership of devices and groups, and streams of
 * home and room changes. SDK beans such as HomeBean and WeatherBean are returned as they are,
 * while room moves use the app's own RoomBizItem type.
 */
package com.aldano.tuya.datasource

import com.aldano.core.model.tuya.RoomBizItem
import com.aldano.core.model.tuya.TuyaHomeChangeEvent
import com.aldano.core.model.tuya.TuyaProductSort
import com.aldano.core.model.tuya.TuyaRoomChangeEvent
import com.calverex.smart.home.sdk.bean.DashBoardBean
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.bean.WeatherBean
import kotlinx.coroutines.flow.Flow

interface TuyaHomeDataSource {
    suspend fun getHome(homeId: Long): HomeBean
    suspend fun createHome(): HomeBean
    fun observeCurrentHome(): Flow<Pair<Long, String?>>
    suspend fun updateCurrentHome(homeId: Long, homeName: String)
    suspend fun getHomeList(): List<HomeBean>
    suspend fun queryHomesWhole(): List<HomeBean>
    fun observeHomeChanges(): Flow<TuyaHomeChangeEvent>
    suspend fun getDashBoards(homeId: Long, units: Map<String, Any>): List<DashBoardBean>
    suspend fun updateInvitation(homeId: Long, accept: Boolean)
    /**
     * Takes a room ID, while the matching removeDevicesFromRoom below takes a home ID.
     */
    suspend fun addDevicesToRoom(roomId: Long, deviceIds: List<String>)
    suspend fun removeDevicesFromRoom(homeId: Long, deviceIds: List<String>)
    suspend fun notifyHomeListChanged()
    suspend fun updateHomeLocation(homeId: Long, name: String, lon: Double, lat: Double, geoName: String)
    suspend fun getWeather(homeId: Long, lon: Double, lat: Double): WeatherBean?
    suspend fun getProductSorts(homeId: Long): List<TuyaProductSort>
    fun renameHome(homeId: Long, homeName: String?)
    /**
     * Items may mix devices and groups; removeRoomDevGroups below works on the same item type but
     * is keyed by home ID.
     */
    suspend fun moveRoomDevGroupList(roomId: Long, items: List<RoomBizItem>)
    suspend fun removeRoomDevGroups(homeId: Long, items: List<RoomBizItem>)
    fun roomChangeEvents(homeId: Long): Flow<TuyaRoomChangeEvent>
}
