/*
 * Installs SettingsTermsViewModel's KeyModule in ActivityRetainedComponent by recording it in
 * Hilt's AggregatedDeps metadata.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    modules = "com.aldano.SettingsTermsViewModel_HiltModules.KeyModule",
    components = "dagger.hilt.android.components.ActivityRetainedComponent"
)
public class _com_aldano_SettingsTermsViewModel_HiltModules_KeyModule {}
