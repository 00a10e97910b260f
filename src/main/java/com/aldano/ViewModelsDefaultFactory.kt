/*
 * A function object that returns the activity's default view model factory, so it can be passed
 * wherever a `() -> Factory` is expected.
 */
package com.aldano

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelsDefaultFactory(
    private val activity: ComponentActivity,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
