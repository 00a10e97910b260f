/*
 * Installs CoroutineModule in Hilt's SingletonComponent through AggregatedDeps, so its bindings
 * are application-wide.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    modules = "com.aldano.core.base.CoroutineModule",
    components = "dagger.hilt.components.SingletonComponent"
)
public class _com_aldano_core_base_CoroutineModule {}
