/*
 * A function object that returns the activity's view model store, so the store is read when it is
 * invoked rather than at construction.
 */
package com.aldano

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelsDefaultStore(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
