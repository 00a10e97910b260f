/*
 * Installs the whitelist package's WhitelistViewModel BindsModule in ViewModelComponent, as
 * recorded in Hilt's AggregatedDeps metadata.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    modules = "com.aldano.core.repository.whitelist.WhitelistViewModel_HiltModules.BindsModule",
    components = "dagger.hilt.android.components.ViewModelComponent"
)
public class _com_aldano_core_repository_whitelist_WhitelistViewModel_HiltModules_BindsModule {}
