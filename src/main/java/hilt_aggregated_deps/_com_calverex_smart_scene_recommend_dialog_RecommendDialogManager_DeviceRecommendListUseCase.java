package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Adds DeviceRecommendListUseCase as a SingletonComponent entry point.
 */
@AggregatedDeps(
    entryPoints = "com.calverex.smart.scene.recommend.dialog.RecommendDialogManager.DeviceRecommendListUseCase",
    components = "dagger.hilt.components.SingletonComponent"
)
public class _com_calverex_smart_scene_recommend_dialog_RecommendDialogManager_DeviceRecommendListUseCase {}
