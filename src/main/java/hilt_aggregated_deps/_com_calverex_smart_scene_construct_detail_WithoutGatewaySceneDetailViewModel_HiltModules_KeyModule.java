package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs WithoutGatewaySceneDetailViewModel_HiltModules.KeyModule into ActivityRetainedComponent.
 */
@AggregatedDeps(
    modules = "com.calverex.smart.scene.construct.detail.WithoutGatewaySceneDetailViewModel_HiltModules.KeyModule",
    components = "dagger.hilt.android.components.ActivityRetainedComponent"
)
public class _com_calverex_smart_scene_construct_detail_WithoutGatewaySceneDetailViewModel_HiltModules_KeyModule {}
