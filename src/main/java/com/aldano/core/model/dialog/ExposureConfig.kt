/*
 * Serializable exposure limits; every field is optional and defaults to null.
 */
package com.aldano.core.model.dialog

import kotlinx.serialization.Serializable

@Serializable
data class ExposureConfig(
  val maxExposureCount: Int? = null,
  val dailyExposureCount: Int? = null,
  val reExposureIntervalHours: Int? = null,
)
