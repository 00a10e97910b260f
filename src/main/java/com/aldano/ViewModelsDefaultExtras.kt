/*
 * Supplies view model creation extras, using the caller's producer if there is one and the
 * activity's defaults otherwise.
 */
package com.aldano

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelsDefaultExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    /**
     * Evaluated on every invoke, so the producer is called each time and its result is not cached;
     * a null producer falls back to the activity's defaults.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
