/*
 * Holds one serializable route configuration entry and defines value equality, a matching hash and
 * a flat text form over all five of its fields.
 */
package com.calverex.smart.personal.core.bean

import java.io.Serializable

/**
 * 配置信息 bean
 *
 */
data class RouteInfo(
    var routeType: Int,
    val pid: String? = null,
    val i18nTime: Long? = null,
    val uiinfo: String? = null,
    var link: String? = null
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is RouteInfo) {
            return false
        }
        // Equal only when all five fields match; the nullable fields compare with Kotlin ==, so
        // two nulls count as equal.
        return !(routeType != other.routeType || pid != other.pid || i18nTime != other.i18nTime || uiinfo != other.uiinfo || link != other.link)
    }

    /**
     * Folds fields with multiplier 31 and nulls add 0; e.g. routeType 2 with all else null gives
     * 2·31⁴ = 1847042. routeType and link are var, so changing them changes the hash.
     */
    override fun hashCode(): Int {
        var result = routeType
        result = 31 * result + (pid?.hashCode() ?: 0)
        result = 31 * result + (i18nTime?.hashCode() ?: 0)
        result = 31 * result + (uiinfo?.hashCode() ?: 0)
        result = 31 * result + (link?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "routeType:${routeType}, pid:${pid}, i18nTime:${i18nTime}, uiinfo:${uiinfo}, link:${link}"
    }

}
