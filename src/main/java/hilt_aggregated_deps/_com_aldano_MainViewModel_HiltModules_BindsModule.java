/*
 * Puts MainViewModel's BindsModule into ViewModelComponent for Hilt's dependency aggregation to
 * pick up.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    modules = "com.aldano.MainViewModel_HiltModules.BindsModule",
    components = "dagger.hilt.android.components.ViewModelComponent"
)
public class _com_aldano_MainViewModel_HiltModules_BindsModule {}
