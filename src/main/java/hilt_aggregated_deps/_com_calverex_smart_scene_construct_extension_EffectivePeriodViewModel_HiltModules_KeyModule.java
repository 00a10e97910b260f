package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs EffectivePeriodViewModel_HiltModules.KeyModule into ActivityRetainedComponent.
 */
@AggregatedDeps(
    modules = "com.calverex.smart.scene.construct.extension.EffectivePeriodViewModel_HiltModules.KeyModule",
    components = "dagger.hilt.android.components.ActivityRetainedComponent"
)
public class _com_calverex_smart_scene_construct_extension_EffectivePeriodViewModel_HiltModules_KeyModule {}
