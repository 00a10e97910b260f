/*
 * Provides ViewModel creation extras: the given producer's result when both the producer and its
 * result are non-null, otherwise the activity's default extras.
 */
package com.calverex.smart.scene.record.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class DefaultCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        val extras = extrasProducer?.invoke()

        return extras ?: activity.defaultViewModelCreationExtras
    }
}
