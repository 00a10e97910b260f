/*
 * Installs HiltWrapper_RepositoryModule in SingletonComponent, so Hilt includes that wrapper's
 * bindings across the whole application.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    modules = "com.aldano.core.repository.di.HiltWrapper_RepositoryModule",
    components = "dagger.hilt.components.SingletonComponent"
)
public class _com_aldano_core_repository_di_HiltWrapper_RepositoryModule {}
