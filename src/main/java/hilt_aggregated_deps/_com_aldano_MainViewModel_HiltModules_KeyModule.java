/*
 * Puts MainViewModel's KeyModule into ActivityRetainedComponent, letting Hilt know this view model
 * key at activity-retained scope.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    modules = "com.aldano.MainViewModel_HiltModules.KeyModule",
    components = "dagger.hilt.android.components.ActivityRetainedComponent"
)
public class _com_aldano_MainViewModel_HiltModules_KeyModule {}
