/*
 * Loads scene condition data from the scene service and republishes it through state flows.
 * getConditionAll fetches the combined condition response once, derives a list of condition codes,
 * device conditions and weather conditions from it, and also fetches extension conditions. The
 * weather and device getters return the same flows later calls write into. City lookups are cached
 * in the scene database, and lock-device members come from the home plugin's member service. Every
 * callback-based call is bridged into a suspending function, and each error is rethrown as an
 * Exception carrying only the error message.
 */
package com.calverex.smart.scene.repository.repository

import com.alibaba.fastjson.JSON
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.home.sdk.bean.MemberBean
import com.calverex.smart.home.sdk.callback.IThingGetMemberListCallback
import com.calverex.smart.interior.api.IThingHomePlugin
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.model.condition.ConditionItem
import com.calverex.smart.scene.model.condition.ConditionItemDetail
import com.calverex.smart.scene.model.condition.ConditionItemList
import com.calverex.smart.scene.model.condition.DeviceData
import com.calverex.smart.scene.model.condition.LocationCity
import com.calverex.smart.scene.model.condition.LockDeviceMember
import com.calverex.smart.scene.model.condition.WeatherData
import com.calverex.smart.scene.model.condition.WeatherEnumData
import com.calverex.smart.scene.model.condition.WeatherValueData
import com.calverex.smart.scene.model.constant.DatapointType
import com.calverex.smart.scene.model.ext.ExtendItem
import com.calverex.smart.scene.repository.api.ConditionRepository
import com.calverex.smart.scene.repository.db.SceneDataBase
import com.calverex.smart.scene.repository.util.DBUtil
import com.calverex.smart.scene.business.util.RelationUtil
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Singleton, so every consumer shares the same flows and sees the latest emitted lists.
 */
@Singleton
class DefaultConditionRepository @Inject constructor(
    private val sceneService: ISceneService,
    private val sceneDb: SceneDataBase
) : ConditionRepository {
    /**
     * Fixed codes that always lead the condition code list. They are copied into a new list on
     * each load, so this list itself never grows.
     */
    private val defaultConditionItemList = listOf(99, 3, 6, 1)

    /**
     * Starts with the default codes, so collectors see them before getConditionAll has run.
     */
    private val _conditionItemList: MutableStateFlow<List<Int>> = MutableStateFlow(defaultConditionItemList)

    private val _conditionExtendItemList: MutableStateFlow<List<ConditionItem>> = MutableStateFlow(emptyList())

    private val _weatherData: MutableStateFlow<List<WeatherData>> = MutableStateFlow(emptyList())

    private val _deviceData: MutableStateFlow<List<DeviceData>> = MutableStateFlow(emptyList())

    /**
     * Resolved on first access and may be null. getLockDeviceMemberAll then returns an empty list
     * instead of failing.
     */
    private val homePlugin: IThingHomePlugin? by lazy { PluginManager.service(IThingHomePlugin::class.java) }

    /**
     * Suspends until the service callback fires. A null result is passed through as null, and an
     * error resumes with an exception so the caller's coroutine throws.
     */
    private suspend fun getConditionAllData(
        relationId: Long,
        showFahrenheit: Boolean,
        windSpeedUnit: String = ""
    ): ConditionItemList? {
        return suspendCoroutine { ctn ->
            sceneService.conditionService()
                .getConditionAll(relationId, showFahrenheit, windSpeedUnit, object : IResultCallback<ConditionItemList> {
                    override fun onSuccess(result: ConditionItemList?) {
                        ctn.resume(result)
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        ctn.resumeWithException(Exception(errorMessage))
                    }
                })
        }
    }

    /**
     * Always queries the active relation, whatever relation the caller of getConditionAll passed.
     */
    private suspend fun getExtendConditionData(): List<ConditionItem> {
        return suspendCoroutine {
            sceneService.conditionService()
                .getExtendConditions(RelationUtil.activeRelationId, object : IResultCallback<ArrayList<ExtendItem>> {
                    override fun onSuccess(result: ArrayList<ExtendItem>?) {
                        // Each extension item is wrapped in a ConditionItem built with fixed
                        // placeholder values and the code 32768, with the raw item attached as
                        // extendItem. A null result becomes an empty list.
                        val extendItemList = result?.map { item ->
                            ConditionItem(-1, -1, -1, 32768, false).apply {
                                extendItem = item
                            }
                        } ?: emptyList()
                        it.resume(extendItemList)
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        it.resumeWithException(Exception(errorMessage))
                    }
                })
        }
    }

    /**
     * Remote source for getLocalCityAll. A null result is normalised to an empty list, so callers
     * only need an emptiness check.
     */
    private suspend fun getRemoteLocalCityAll(countryCode: String): List<LocationCity> {
        return suspendCoroutine { ctn ->
            sceneService.conditionService()
                .getLocalCityAll(countryCode, object : IResultCallback<List<LocationCity>> {
                    override fun onSuccess(result: List<LocationCity>?) {
                        ctn.resume(result ?: emptyList())
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        ctn.resumeWithException(Exception(errorMessage))
                    }
                })
        }
    }

    /**
     * Order matters here. The code list is emitted before the extension fetch suspends, so if that
     * fetch throws, the code list is already updated but the device and weather flows keep their
     * old values.
     */
    override suspend fun getConditionAll(relationId: Long?, showFahrenheit: Boolean) {
        // region DEFAULT
        val conditionData = getConditionAllData(relationId ?: RelationUtil.activeRelationId, showFahrenheit)

        // Example: devConds with entityTypes [7, 8] and one security condition whose entitySubId
        // is "condition" give [99, 3, 6, 1, 7, 8, 32780].
        val conditionList = defaultConditionItemList.toMutableList()
        conditionList.addAll(conditionData?.devConds?.map { item -> item.entityType } ?: emptyList())
        // Every security condition adds one code: 32780 when entitySubId equals "condition",
        // otherwise 33036, including when entitySubId is null.
        conditionList.addAll(conditionData?.securityConds?.map { item ->
            if (item.entitySubId.equals("condition")) 32780 else 33036
        } ?: emptyList())

        _conditionItemList.emit(conditionList)

        // region EXTENDS
        val extendConditionData = getExtendConditionData()
        // Replaces the whole extension list instead of merging, so items missing from this
        // response disappear.
        _conditionExtendItemList.emit(extendConditionData)

        // region DEVICE
        val deviceData = conditionData?.devConds?.map { item -> item.toDeviceData() } ?: emptyList()
        // Device data is mapped from the same response as the code list, so both reflect a single
        // fetch.
        _deviceData.emit(deviceData)

        // region WEATHER
        val weatherData = conditionData?.envConds?.map { item -> item.toWeatherData() } ?: emptyList()
        _weatherData.emit(weatherData)
    }

    override fun getConditionExtendList(): StateFlow<List<ConditionItem>> {
        return _conditionExtendItemList
    }

    override fun getConditionItemList(): StateFlow<List<Int>> {
        return _conditionItemList
    }

    /**
     * Issues its own service request and also pushes the result to the device flow, so collectors
     * of getDeviceData see the refresh.
     */
    override suspend fun getDeviceCondition(relationId: Long?, showFahrenheit: Boolean): List<DeviceData> {
        val conditionData = getConditionAllData(relationId ?: RelationUtil.activeRelationId, showFahrenheit)
        val data = conditionData?.devConds?.map { item -> item.toDeviceData() } ?: emptyList()
        _deviceData.emit(data)

        return data
    }

    override fun getDeviceData(): StateFlow<List<DeviceData>> {
        return _deviceData
    }

    /**
     * Returns whatever the service reports, including null when no city matches.
     */
    override suspend fun getLocalByCityId(cityId: Long): LocationCity? {
        return suspendCoroutine { cont ->
            sceneService.conditionService().getLocalByCityId(cityId, object : IResultCallback<LocationCity> {
                override fun onSuccess(result: LocationCity?) {
                    cont.resume(result)
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    cont.resumeWithException(Exception(errorMessage))
                }
            })
        }
    }

    /**
     * The coordinates are forwarded as strings without parsing or validation.
     */
    override suspend fun getLocalByCoordinate(lon: String, lat: String): LocationCity? {
        return suspendCoroutine { cont ->
            sceneService.conditionService().getLocalByCoordinate(lon, lat, object : IResultCallback<LocationCity> {
                override fun onSuccess(result: LocationCity?) {
                    cont.resume(result)
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    cont.resumeWithException(Exception(errorMessage))
                }
            })
        }
    }

    /**
     * Read-through cache: the database is tried first, and the service is called only when nothing
     * is stored for this country code.
     */
    override suspend fun getLocalCityAll(countryCode: String): List<LocationCity> {
        val dbCityData = DBUtil.getDbCityAll(countryCode, sceneDb)


        if (dbCityData.isNullOrEmpty()) {
            // A remote failure propagates as an exception, and nothing is written to the database.
            val remoteCityAllData = getRemoteLocalCityAll(countryCode)

            // An empty remote answer is not saved, so the next call asks the service again.
            if (remoteCityAllData.isNotEmpty()) {
                DBUtil.saveCity(countryCode, remoteCityAllData, sceneDb)
            }
        }

        // Always re-reads the database, so the returned list has the stored shape even right after
        // a save. If nothing was saved, the result is an empty list.
        return DBUtil.getDbCityAll(countryCode, sceneDb)?.map { item -> item.mapToLocation() } ?: emptyList()
    }

    /**
     * A missing plugin or member instance resumes at once with an empty list, and the early return
     * keeps the coroutine from being resumed twice.
     */
    override suspend fun getLockDeviceMemberAll(relationId: Long?): List<LockDeviceMember> {
        return suspendCoroutine { ctn ->
            val memberInstance = homePlugin?.memberInstance
            if (memberInstance == null) {
                ctn.resume(emptyList())
                return@suspendCoroutine
            }
            memberInstance.queryMemberList(relationId ?: RelationUtil.activeRelationId,
                object : IThingGetMemberListCallback {
                    override fun onSuccess(list: MutableList<MemberBean>?) {
                        // Drops members whose memberStatus is 3, and marks every remaining member
                        // as not selected.
                        val list = list?.filterNot { member ->
                            member.memberStatus == 3
                        }?.map { member ->
                            LockDeviceMember(
                                imgUrl = member.headPic,
                                name = member.nickName,
                                memberId = member.memberId,
                                isSelected = false
                            )
                        } ?: emptyList()

                        ctn.resume(list)
                    }

                    override fun onError(code: String?, error: String?) {
                        ctn.resumeWithException(Exception(error))
                    }
                })
        }
    }

    /**
     * Unlike getDeviceCondition, this returns the fresh list without emitting it to the weather
     * flow.
     */
    override suspend fun getWeatherCondition(relationId: Long?, showFahrenheit: Boolean): List<WeatherData> {
        val conditionData = getConditionAllData(relationId ?: RelationUtil.activeRelationId, showFahrenheit)
        return conditionData?.envConds?.map { item -> item.toWeatherData() } ?: emptyList()
    }

    override fun getWeatherData(): StateFlow<List<WeatherData>> {
        return _weatherData
    }

    private fun ConditionItemDetail.toDeviceData(): DeviceData {
        return DeviceData(
            actionExecutor = this.entityType,
            entitySubId = this.entitySubId,
            name = this.entityName
        )
    }

    /**
     * Converts an environment condition into weather UI data. A missing property falls back to
     * zero numbers and an empty unit, and an unknown or missing type falls back to the enum
     * datapoint type.
     */
    private fun ConditionItemDetail.toWeatherData(): WeatherData {
        // Each range entry is read positionally, with index 0 as the value and index 1 as the
        // name. An entry shorter than two elements therefore fails here.
        val rules = valueRangeJson?.map { item ->
            WeatherEnumData(value = item[0].toString(), name = item[1].toString())
        } ?: emptyList()

        // min, operators (first one selected), unit, min, max, step
        val data = WeatherValueData(
            property?.property?.min ?: 0,
            JSON.parseArray(operators, String::class.java)?.mapIndexed { index, s ->
                return@mapIndexed s to (index == 0)
            } ?: emptyList(),
            property?.property?.unit ?: "",
            property?.property?.min ?: 0,
            property?.property?.max ?: 0,
            property?.property?.step ?: 0
        )

        // The operators string is parsed as a JSON array of strings. Only the first operator is
        // paired with true, so ["<", "=", ">"] becomes [("<", true), ("=", false), (">", false)].
        return WeatherData(
            actionExecutor = entityType,
            entitySubId = entitySubId,
            icon = newIcon,
            entityName = entityName,
            data = data,
            dataType = DatapointType.getByValue(property?.property?.type) ?: DatapointType.DATAPOINT_TYPE_ENUM,
            rules = rules
        )
    }
}
