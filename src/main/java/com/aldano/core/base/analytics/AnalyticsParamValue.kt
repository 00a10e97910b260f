/*
 * Groups three empty marker objects under one name; they carry no values.
 */
package com.aldano.core.base.analytics

object AnalyticsParamValue {
    object Promotion
    object UserProperty
    object UserPropertyValue
}
