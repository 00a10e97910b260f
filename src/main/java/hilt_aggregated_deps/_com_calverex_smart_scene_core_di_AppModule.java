package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs AppModule into SingletonComponent.
 */
@AggregatedDeps(
    modules = "com.calverex.smart.scene.core.di.AppModule",
    components = "dagger.hilt.components.SingletonComponent"
)
public class _com_calverex_smart_scene_core_di_AppModule {}
