/*
 * Installs RestApiModule in SingletonComponent through Hilt's AggregatedDeps annotation, for
 * application-wide bindings.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    modules = "com.aldano.di.RestApiModule",
    components = "dagger.hilt.components.SingletonComponent"
)
public class _com_aldano_di_RestApiModule {}
