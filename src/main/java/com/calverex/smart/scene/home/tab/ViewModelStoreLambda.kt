/*
 * Returns the view model store of the lazily resolved owner and initializes that owner on the
 * first call.
 */
package com.calverex.smart.scene.home.tab

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * `viewModels()` 的 viewModelStore lambda 替身。
 */
internal class ViewModelStoreLambda(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
