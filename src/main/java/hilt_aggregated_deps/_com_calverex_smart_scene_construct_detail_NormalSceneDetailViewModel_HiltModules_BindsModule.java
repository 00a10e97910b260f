package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs NormalSceneDetailViewModel_HiltModules.BindsModule into ViewModelComponent.
 */
@AggregatedDeps(
    modules = "com.calverex.smart.scene.construct.detail.NormalSceneDetailViewModel_HiltModules.BindsModule",
    components = "dagger.hilt.android.components.ViewModelComponent"
)
public class _com_calverex_smart_scene_construct_detail_NormalSceneDetailViewModel_HiltModules_BindsModule {}
