/*
 * Declares to Hilt's aggregation that the listed view model's BindsModule is installed in
 * ViewModelComponent.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    modules = "com.aldano.ChannelTalkViewModel_HiltModules.BindsModule",
    components = "dagger.hilt.android.components.ViewModelComponent"
)
public class _com_aldano_ChannelTalkViewModel_HiltModules_BindsModule {}
