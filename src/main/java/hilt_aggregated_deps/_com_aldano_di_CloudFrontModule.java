/*
 * Installs the module named in the annotation in SingletonComponent through Hilt's AggregatedDeps
 * metadata.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    modules = "com.aldano.di.CloudFrontModule",
    components = "dagger.hilt.components.SingletonComponent"
)
public class _com_aldano_di_CloudFrontModule {}
