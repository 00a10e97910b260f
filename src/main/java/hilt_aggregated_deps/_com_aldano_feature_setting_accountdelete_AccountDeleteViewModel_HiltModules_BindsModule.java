package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs AccountDeleteViewModel_HiltModules.BindsModule into ViewModelComponent.
 */
@AggregatedDeps(
    modules = "com.aldano.feature.setting.accountdelete.AccountDeleteViewModel_HiltModules.BindsModule",
    components = "dagger.hilt.android.components.ViewModelComponent"
)
public class _com_aldano_feature_setting_accountdelete_AccountDeleteViewModel_HiltModules_BindsModule {}
