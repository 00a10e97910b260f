/*
 * Registers MainActivity's injector as an entry point of Hilt's ActivityComponent through the
 * AggregatedDeps annotation.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    entryPoints = "com.aldano.MainActivity_GeneratedInjector",
    components = "dagger.hilt.android.components.ActivityComponent"
)
public class _com_aldano_MainActivity_GeneratedInjector {}
