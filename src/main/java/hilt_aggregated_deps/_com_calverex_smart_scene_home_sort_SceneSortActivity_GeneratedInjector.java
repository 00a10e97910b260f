package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Adds SceneSortActivity_GeneratedInjector as a ActivityComponent entry point.
 */
@AggregatedDeps(
    entryPoints = "com.calverex.smart.scene.home.sort.SceneSortActivity_GeneratedInjector",
    components = "dagger.hilt.android.components.ActivityComponent"
)
public class _com_calverex_smart_scene_home_sort_SceneSortActivity_GeneratedInjector {}
