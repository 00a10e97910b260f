package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Adds GeofencingModeActivity_GeneratedInjector as a ActivityComponent entry point.
 */
@AggregatedDeps(
    entryPoints = "com.calverex.smart.scene.condition.geofencing.GeofencingModeActivity_GeneratedInjector",
    components = "dagger.hilt.android.components.ActivityComponent"
)
public class _com_calverex_smart_scene_condition_geofencing_GeofencingModeActivity_GeneratedInjector {}
