/*
 * Installs the datasource package's DataStoreModule in SingletonComponent through Hilt's
 * AggregatedDeps annotation, for application-wide use.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    modules = "com.aldano.core.data.local.datasource.di.DataStoreModule",
    components = "dagger.hilt.components.SingletonComponent"
)
public class _com_aldano_core_data_local_datasource_di_DataStoreModule {}
