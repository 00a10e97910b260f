package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs RepositoryModule into SingletonComponent.
 */
@AggregatedDeps(
    modules = "com.calverex.smart.scene.repository.di.RepositoryModule",
    components = "dagger.hilt.components.SingletonComponent"
)
public class _com_calverex_smart_scene_repository_di_RepositoryModule {}
