package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Adds SceneEffectScopeSettingFragment_GeneratedInjector as a FragmentComponent entry point.
 */
@AggregatedDeps(
    entryPoints = "com.calverex.smart.scene.construct.effectscope.SceneEffectScopeSettingFragment_GeneratedInjector",
    components = "dagger.hilt.android.components.FragmentComponent"
)
public class _com_calverex_smart_scene_construct_effectscope_SceneEffectScopeSettingFragment_GeneratedInjector {}
