package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Adds RouterEntryPoint as a SingletonComponent entry point.
 */
@AggregatedDeps(
    entryPoints = "com.calverex.smart.scene.home.service.HomeServiceImpl.RouterEntryPoint",
    components = "dagger.hilt.components.SingletonComponent"
)
public class _com_calverex_smart_scene_home_service_HomeServiceImpl_RouterEntryPoint {}
