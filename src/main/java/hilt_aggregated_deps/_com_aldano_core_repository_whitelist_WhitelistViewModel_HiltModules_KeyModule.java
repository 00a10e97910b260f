/*
 * Installs WhitelistViewModel's KeyModule in ActivityRetainedComponent, where Hilt keeps the set
 * of view model keys.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    modules = "com.aldano.core.repository.whitelist.WhitelistViewModel_HiltModules.KeyModule",
    components = "dagger.hilt.android.components.ActivityRetainedComponent"
)
public class _com_aldano_core_repository_whitelist_WhitelistViewModel_HiltModules_KeyModule {}
