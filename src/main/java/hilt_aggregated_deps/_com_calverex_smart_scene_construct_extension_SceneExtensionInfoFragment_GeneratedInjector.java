package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Adds SceneExtensionInfoFragment_GeneratedInjector as a FragmentComponent entry point.
 */
@AggregatedDeps(
    entryPoints = "com.calverex.smart.scene.construct.extension.SceneExtensionInfoFragment_GeneratedInjector",
    components = "dagger.hilt.android.components.FragmentComponent"
)
public class _com_calverex_smart_scene_construct_extension_SceneExtensionInfoFragment_GeneratedInjector {}
