package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs LaboratoryViewModel_HiltModules.BindsModule into ViewModelComponent.
 */
@AggregatedDeps(
    modules = "com.aldano.feature.setting.laboratory.LaboratoryViewModel_HiltModules.BindsModule",
    components = "dagger.hilt.android.components.ViewModelComponent"
)
public class _com_aldano_feature_setting_laboratory_LaboratoryViewModel_HiltModules_BindsModule {}
