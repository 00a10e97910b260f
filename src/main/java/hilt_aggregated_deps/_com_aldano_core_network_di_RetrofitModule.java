/*
 * Installs RetrofitModule in Hilt's SingletonComponent, recorded through the AggregatedDeps
 * annotation for application-wide bindings.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    modules = "com.aldano.core.network.di.RetrofitModule",
    components = "dagger.hilt.components.SingletonComponent"
)
public class _com_aldano_core_network_di_RetrofitModule {}
