package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs TimezonePickerViewModel_HiltModules.BindsModule into ViewModelComponent.
 */
@AggregatedDeps(
    modules = "com.aldano.feature.setting.timezone.TimezonePickerViewModel_HiltModules.BindsModule",
    components = "dagger.hilt.android.components.ViewModelComponent"
)
public class _com_aldano_feature_setting_timezone_TimezonePickerViewModel_HiltModules_BindsModule {}
