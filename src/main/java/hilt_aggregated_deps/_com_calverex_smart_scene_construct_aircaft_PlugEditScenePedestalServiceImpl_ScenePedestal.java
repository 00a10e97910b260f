package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Adds ScenePedestal as a SingletonComponent entry point.
 */
@AggregatedDeps(
    entryPoints = "com.calverex.smart.scene.construct.aircaft.PlugEditScenePedestalServiceImpl.ScenePedestal",
    components = "dagger.hilt.components.SingletonComponent"
)
public class _com_calverex_smart_scene_construct_aircaft_PlugEditScenePedestalServiceImpl_ScenePedestal {}
