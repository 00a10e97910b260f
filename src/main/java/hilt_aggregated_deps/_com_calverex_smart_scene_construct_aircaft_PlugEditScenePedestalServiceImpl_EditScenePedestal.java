package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Adds EditScenePedestal as a SingletonComponent entry point.
 */
@AggregatedDeps(
    entryPoints = "com.calverex.smart.scene.construct.aircaft.PlugEditScenePedestalServiceImpl.EditScenePedestal",
    components = "dagger.hilt.components.SingletonComponent"
)
public class _com_calverex_smart_scene_construct_aircaft_PlugEditScenePedestalServiceImpl_EditScenePedestal {}
