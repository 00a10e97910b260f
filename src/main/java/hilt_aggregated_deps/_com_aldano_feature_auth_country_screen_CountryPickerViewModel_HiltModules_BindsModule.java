/*
 * Installs CountryPickerViewModel's BindsModule in ViewModelComponent, giving the country picker
 * screen's view model its Hilt binding.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    modules = "com.aldano.feature.auth.country.screen.CountryPickerViewModel_HiltModules.BindsModule",
    components = "dagger.hilt.android.components.ViewModelComponent"
)
public class _com_aldano_feature_auth_country_screen_CountryPickerViewModel_HiltModules_BindsModule {}
