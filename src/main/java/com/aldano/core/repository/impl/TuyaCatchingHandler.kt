/*
 * Exposes the converter's classify as a function turning any Throwable into an AppError.
 */
package com.aldano.core.repository.impl

import com.aldano.core.model.error.AppError
import com.aldano.tuya.error.TuyaErrorConverter

internal fun tuyaCatchingHandler(converter: TuyaErrorConverter): (Throwable) -> AppError =
    converter::classify
