/*
 * Installs SettingsTermsViewModel's BindsModule in ViewModelComponent by recording it in Hilt's
 * AggregatedDeps metadata.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    modules = "com.aldano.SettingsTermsViewModel_HiltModules.BindsModule",
    components = "dagger.hilt.android.components.ViewModelComponent"
)
public class _com_aldano_SettingsTermsViewModel_HiltModules_BindsModule {}
