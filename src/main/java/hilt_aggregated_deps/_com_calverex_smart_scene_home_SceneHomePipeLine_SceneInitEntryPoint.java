package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Adds SceneInitEntryPoint as a SingletonComponent entry point.
 */
@AggregatedDeps(
    entryPoints = "com.calverex.smart.scene.home.SceneHomePipeLine.SceneInitEntryPoint",
    components = "dagger.hilt.components.SingletonComponent"
)
public class _com_calverex_smart_scene_home_SceneHomePipeLine_SceneInitEntryPoint {}
