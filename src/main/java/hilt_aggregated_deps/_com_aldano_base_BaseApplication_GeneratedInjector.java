/*
 * Records BaseApplication's injector as an entry point of SingletonComponent, the application-wide
 * component in Hilt.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    entryPoints = "com.aldano.base.BaseApplication_GeneratedInjector",
    components = "dagger.hilt.components.SingletonComponent"
)
public class _com_aldano_base_BaseApplication_GeneratedInjector {}
