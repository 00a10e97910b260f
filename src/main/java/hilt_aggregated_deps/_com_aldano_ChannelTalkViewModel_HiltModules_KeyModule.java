/*
 * Declares that the listed view model's KeyModule is installed in ActivityRetainedComponent, where
 * Hilt collects view model keys.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    modules = "com.aldano.ChannelTalkViewModel_HiltModules.KeyModule",
    components = "dagger.hilt.android.components.ActivityRetainedComponent"
)
public class _com_aldano_ChannelTalkViewModel_HiltModules_KeyModule {}
