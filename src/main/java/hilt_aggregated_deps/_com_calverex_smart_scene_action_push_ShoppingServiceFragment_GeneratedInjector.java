package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Adds ShoppingServiceFragment_GeneratedInjector as a FragmentComponent entry point.
 */
@AggregatedDeps(
    entryPoints = "com.calverex.smart.scene.action.push.ShoppingServiceFragment_GeneratedInjector",
    components = "dagger.hilt.android.components.FragmentComponent"
)
public class _com_calverex_smart_scene_action_push_ShoppingServiceFragment_GeneratedInjector {}
