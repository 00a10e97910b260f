package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Adds RouterEntryPoint as a SingletonComponent entry point.
 */
@AggregatedDeps(
    entryPoints = "com.calverex.smart.scene.construct.service.SceneConstructServiceImpl.RouterEntryPoint",
    components = "dagger.hilt.components.SingletonComponent"
)
public class _com_calverex_smart_scene_construct_service_SceneConstructServiceImpl_RouterEntryPoint {}
