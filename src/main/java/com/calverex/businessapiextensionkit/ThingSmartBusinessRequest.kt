package com.calverex.businessapiextensionkit

import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.api.IThingDataCallback

import java.util.LinkedHashMap

/**
 * Thing Smart Business Request SDK
 *
 * This class provides methods to request various statistical data from the Thing Smart Platform.
 */
object ThingSmartBusinessRequest {

    /**
     * Statistical type enumeration
     */
    enum class StatType(val value: String) {
        /**
         * Each constant holds the exact string sent as the "type" parameter. The request methods
         * take a String, so pass `value`, not the upper-case enum name.
         */
        SUM("sum"),
        MINUX("minux"),
        MIN("min"),
        MAX("max"),
        AVG("avg"),
        COUNT("count"),
        RECENT("recent")
        ;

        /**
         * Returning the wire value lets a StatType be put straight into a string. `name` would
         * give the upper-case constant instead.
         */
        override fun toString(): String = value
    }

    /**
     * Query 15-minute statistical data
     * API: thing.m.dp.rang.dp.15min.list
     *
     * @param devId         Device ID
     * @param dpId          Data point ID
     * @param date          Query date
     * @param type          Statistical type; see [StatType]
     * @param auto          Value sent as the "auto" request parameter
     * @param keepScalaPoint Value sent as the "keepScalaPoint" request parameter
     * @param callback       Callback interface
     */
    @JvmStatic
    fun get15MinData(
        devId: String,
        dpId: String,
        date: String,
        type: String = StatType.SUM.value,
        auto: Int = 0,
        keepScalaPoint: Boolean = false,
        callback: IThingDataCallback<String>
    ) {
        // LinkedHashMap keeps insertion order, so parameters reach the request layer in the order
        // set below. "auto" is always sent here, defaulting to 0.
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["devId"] = devId
        map["dpId"] = dpId
        map["date"] = date
        map["type"] = type
        map["auto"] = auto
        map["keepScalaPoint"] = keepScalaPoint
        // This uses version "1.0" of the API. The result is passed to the callback unparsed, as a
        // String.
        ThingHomeSdk.getRequestInstance()
            .requestWithApiName(
                "thing.m.dp.rang.dp.15min.list",
                "1.0",
                map,
                String::class.java,
                callback
            )
    }

    /**
     * Query daily statistical data
     * API: thing.m.dp.rang.stat.day.list
     *
     * @param devId             Device ID
     * @param dpId              Data point ID
     * @param type              Statistical type; see [StatType]
     * @param startDay          Start day
     * @param endDay            End day
     * @param auto              Optional; sent as the "auto" request parameter only when not null
     * @param keepScalaPoint    Value sent as the "keepScalaPoint" request parameter
     * @param callback          Callback interface
     */
    @JvmStatic
    fun getDayData(
        devId: String,
        dpId: String,
        type: String = StatType.SUM.value,
        startDay: String,
        endDay: String,
        auto: Int? = null,
        keepScalaPoint: Boolean = false,
        callback: IThingDataCallback<String>
    ) {
        // Day and month queries use version "2.0". Unlike the 15-minute and hour queries, they
        // leave "auto" out entirely when it is null rather than sending 0.
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["devId"] = devId
        map["dpId"] = dpId
        map["type"] = type
        map["startDay"] = startDay
        map["endDay"] = endDay
        map["keepScalaPoint"] = keepScalaPoint
        // Added last, so when present, "auto" follows "keepScalaPoint" in the map's order.
        auto?.let { map["auto"] = it }
        ThingHomeSdk.getRequestInstance()
            .requestWithApiName(
                "thing.m.dp.rang.stat.day.list",
                "2.0",
                map,
                String::class.java,
                callback
            )
    }

    /**
     * Query hourly statistical data
     * API: thing.m.dp.rang.stat.hour.list
     *
     * @param devId         Device ID
     * @param dpId          Data point ID
     * @param date          Date
     * @param auto          Value sent as the "auto" request parameter
     * @param type          Statistical type; see [StatType]
     * @param keepScalaPoint Value sent as the "keepScalaPoint" request parameter
     * @param callback       Callback interface
     */
    @JvmStatic
    fun getHourData(
        devId: String,
        dpId: String,
        date: String,
        auto: Int = 0,
        type: String = StatType.SUM.value,
        keepScalaPoint: Boolean = false,
        callback: IThingDataCallback<String>
    ) {
        // Same shape as the 15-minute query, but "auto" comes before "type" here. With a default
        // of 0 it is always sent.
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["devId"] = devId
        map["dpId"] = dpId
        map["date"] = date
        map["auto"] = auto
        map["type"] = type
        map["keepScalaPoint"] = keepScalaPoint
        ThingHomeSdk.getRequestInstance()
            .requestWithApiName(
                "thing.m.dp.rang.stat.hour.list",
                "1.0",
                map,
                String::class.java,
                callback
            )
    }

    /**
     * Query monthly statistical data
     * API: thing.m.dp.rang.stat.month.list
     *
     * @param devId         Device ID
     * @param dpId          Data point ID
     * @param type          Statistical type; see [StatType]
     * @param startMonth    Start month
     * @param endMonth      End month
     * @param auto          Optional; sent as the "auto" request parameter only when not null
     * @param keepScalaPoint Value sent as the "keepScalaPoint" request parameter
     * @param callback       Callback interface
     */
    @JvmStatic
    fun getMonthData(
        devId: String,
        dpId: String,
        type: String = StatType.SUM.value,
        startMonth: String,
        endMonth: String,
        auto: Int? = null,
        keepScalaPoint: Boolean = false,
        callback: IThingDataCallback<String>
    ) {
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["devId"] = devId
        map["dpId"] = dpId
        map["type"] = type
        map["startMonth"] = startMonth
        map["endMonth"] = endMonth
        map["keepScalaPoint"] = keepScalaPoint
        // As in getDayData, a null auto means the key is absent, not zero.
        auto?.let { map["auto"] = it }
        ThingHomeSdk.getRequestInstance()
            .requestWithApiName(
                "thing.m.dp.rang.stat.month.list",
                "2.0",
                map,
                String::class.java,
                callback
            )
    }
}
