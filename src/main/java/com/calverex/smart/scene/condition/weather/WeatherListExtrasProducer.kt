/*
 * Supplies CreationExtras for view model creation: the given producer's result when the producer
 * exists and returns non-null, otherwise the activity's default extras.
 */
package com.calverex.smart.scene.condition.weather

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class WeatherListExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val thisViewModels: ComponentActivity) : () -> CreationExtras {
    override fun invoke() : CreationExtras {
        val extras =
            extrasProducer?.invoke()
        if (extras != null) {
            return extras
        } else {
            return thisViewModels.defaultViewModelCreationExtras
        }
    }


}
