/*
 * Picks the detail ViewModel class that matches the scene scheme, then resolves it through
 * ViewModelLazy using the given store, factory and extras. Reading value right away returns the
 * instance already kept in the store, or creates one there.
 */
package com.calverex.smart.scene.construct.detail

import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import com.calverex.smart.scene.model.constant.createSceneType.OperateSceneSchemeEnum

/**
 * create ViewModel based on different scheme
 */
fun createViewModel(
    operateSchema: OperateSceneSchemeEnum,
    viewModelStore: ViewModelStore,
    factory: ViewModelProvider.Factory,
    creationExtras: CreationExtras
): NormalSceneDetailViewModel = when (operateSchema) {
    // The without-gateway scheme gets its own subclass, and every other scheme gets
    // NormalSceneDetailViewModel.
    OperateSceneSchemeEnum.SCHEME_WITHOUT_GATEWAY -> ViewModelLazy(
        WithoutGatewaySceneDetailViewModel::class, { viewModelStore },
        { factory }, { creationExtras }
    )

    else -> ViewModelLazy(
        NormalSceneDetailViewModel::class, { viewModelStore },
        { factory }, { creationExtras }
    )
}.value
