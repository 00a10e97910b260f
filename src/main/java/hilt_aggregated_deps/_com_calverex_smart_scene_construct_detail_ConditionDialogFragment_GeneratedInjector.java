package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Adds ConditionDialogFragment_GeneratedInjector as a FragmentComponent entry point.
 */
@AggregatedDeps(
    entryPoints = "com.calverex.smart.scene.construct.detail.ConditionDialogFragment_GeneratedInjector",
    components = "dagger.hilt.android.components.FragmentComponent"
)
public class _com_calverex_smart_scene_construct_detail_ConditionDialogFragment_GeneratedInjector {}
