package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Adds StatusConditionDialogFragment_GeneratedInjector as a FragmentComponent entry point.
 */
@AggregatedDeps(
    entryPoints = "com.calverex.smart.scene.construct.detail.StatusConditionDialogFragment_GeneratedInjector",
    components = "dagger.hilt.android.components.FragmentComponent"
)
public class _com_calverex_smart_scene_construct_detail_StatusConditionDialogFragment_GeneratedInjector {}
