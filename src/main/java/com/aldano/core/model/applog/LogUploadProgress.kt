/*
 * Closed set of log upload stages; only Uploading carries a fraction.
 */
package com.aldano.core.model.applog

sealed interface LogUploadProgress {
    data object Collecting : LogUploadProgress
    data object Compressing : LogUploadProgress
    data class Uploading(val fraction: Float) : LogUploadProgress
}
