/*
 * Installs DataSourceModule from the local data di package in Hilt's application-wide
 * SingletonComponent.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    modules = "com.aldano.core.data.local.di.DataSourceModule",
    components = "dagger.hilt.components.SingletonComponent"
)
public class _com_aldano_core_data_local_di_DataSourceModule {}
