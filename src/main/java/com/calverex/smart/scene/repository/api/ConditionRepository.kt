package com.calverex.smart.scene.repository.api

import com.calverex.smart.scene.model.condition.ConditionItem
import com.calverex.smart.scene.model.condition.DeviceData
import com.calverex.smart.scene.model.condition.LocationCity
import com.calverex.smart.scene.model.condition.LockDeviceMember
import com.calverex.smart.scene.model.condition.WeatherData
import kotlinx.coroutines.flow.StateFlow

/**
 * In these methods relationId has a default but showFahrenheit does not, so a caller that skips
 * relationId must pass showFahrenheit by name, e.g. getConditionAll(showFahrenheit = true).
 */
interface ConditionRepository {
    /**
     * Holds plain Int values, unlike conditionExtendList, which holds ConditionItem objects.
     */
    fun getConditionItemList(): StateFlow<List<Int>>
    fun getConditionExtendList(): StateFlow<List<ConditionItem>>
    fun getDeviceData(): StateFlow<List<DeviceData>>
    fun getWeatherData(): StateFlow<List<WeatherData>>
    /**
     * 获取条件扩展点列表
     * @param relationId 关系id
     * @param showFahrenheit 是否显示华氏度
     */
    suspend fun getConditionAll(relationId: Long? = null, showFahrenheit: Boolean)

    /**
     * 获取设备条件
     * @param relationId 关系id
     * @param showFahrenheit 是否显示华氏度
     * @return 返回设备扩展点列表
     */
    suspend fun getDeviceCondition(relationId: Long? = null, showFahrenheit: Boolean): List<DeviceData>

    /**
     * 获取天气扩展点列表
     * @param relationId 关系id
     * @param showFahrenheit 是否显示华氏度
     * @return 返回天气列表
     */
    suspend fun getWeatherCondition(relationId: Long? = null, showFahrenheit: Boolean): List<WeatherData>

    /**
     * 获取指定国家城市列表
     * @param countryCode 国家代码
     * @return 返回城市列表
     */
    suspend fun getLocalCityAll(countryCode: String): List<LocationCity>

    /**
     * 获取指定经纬度城市信息
     * @param lon 经度
     * @param lat 纬度
     * @return 城市信息
     */
    suspend fun getLocalByCoordinate(lon: String, lat: String): LocationCity?

    /**
     * 获取指定城市id信息
     * @param cityId 城市id
     * @return 城市信息
     */
    suspend fun getLocalByCityId(cityId: Long): LocationCity?

    /**
     * 获取门锁扩展点下所有成员
     * @param relationId 关系id
     */
    suspend fun getLockDeviceMemberAll(relationId: Long? = null): List<LockDeviceMember>
}
