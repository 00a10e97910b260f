package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs StoreModule into SingletonComponent.
 */
@AggregatedDeps(
    modules = "com.aldano.di.StoreModule",
    components = "dagger.hilt.components.SingletonComponent"
)
public class _com_aldano_di_StoreModule {}
