/*
 * Flattens zigbee and mesh group failure results into GroupResult entries, translating raw
 * platform error codes into standard codes through toTransformStandardErrorCode. Both conversions
 * accept a null receiver and return an empty list for it.
 */
package com.calverex.smart.group.manager.ext

import com.calverex.group_usecase_api.bean.MeshGroupFailBean
import com.calverex.group_usecase_api.core.result.ZigbeeGroupResult
import com.calverex.smart.group.manager.bean.GroupResult

fun ZigbeeGroupResult?.toGroupResultList(): List<GroupResult> {
    val list = mutableListOf<GroupResult>()
    // Add failures are listed before delete failures, so a device that failed both appears twice.
    if (this?.addFailList != null) {
        this.addFailList.map {
            val groupResult = GroupResult()
            groupResult.devId = it
            // If errorCodes has no entry for the device id, errorCode stays null; a code with no
            // mapping becomes an empty string.
            groupResult.errorCode = this.errorCodes?.get(it)?.toString()?.toTransformStandardErrorCode()
            list.add(groupResult)
        }
    }
    if (this?.delFailLst != null) {
        this.delFailLst.map {
            val groupResult = GroupResult()
            groupResult.devId = it
            groupResult.errorCode = this.errorCodes?.get(it)?.toString()?.toTransformStandardErrorCode()
            list.add(groupResult)
        }
    }
    return list.toList()
}

fun List<MeshGroupFailBean>?.toGroupResultList(): List<GroupResult> {
    val list = mutableListOf<GroupResult>()
    if (this != null) {
        this.map {
            // Mesh beans carry devId and errorCode directly, so only the code needs translating.
            list.add(GroupResult(errorCode = it.errorCode?.toTransformStandardErrorCode(), devId = it.devId))
        }
    }
    return list.toList()
}

/**
 * mesh 和 zigbee 错误码和标准错误码转换
 */
fun String?.toTransformStandardErrorCode(): String {
    // For example, "13015" becomes "1" and "102" becomes "2"; null or any unlisted code returns an
    // empty string.
    return when (this) {
        "11003" -> {
            "7"
        }
        "13015" -> {
            "1"
        }
        "13017" -> {
            "6"
        }

        "102" -> {
            "2"
        }
        "103" -> {
            "3"
        }
        "104" -> {
            "4"
        }
        "105" -> {
            "5"
        }
        else -> {
            ""
        }
    }
}
