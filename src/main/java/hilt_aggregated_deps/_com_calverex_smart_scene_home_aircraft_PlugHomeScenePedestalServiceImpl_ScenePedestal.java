package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Adds ScenePedestal as a SingletonComponent entry point.
 */
@AggregatedDeps(
    entryPoints = "com.calverex.smart.scene.home.aircraft.PlugHomeScenePedestalServiceImpl.ScenePedestal",
    components = "dagger.hilt.components.SingletonComponent"
)
public class _com_calverex_smart_scene_home_aircraft_PlugHomeScenePedestalServiceImpl_ScenePedestal {}
