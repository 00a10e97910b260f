package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs PasswordCheckViewModel_HiltModules.BindsModule into ViewModelComponent.
 */
@AggregatedDeps(
    modules = "com.aldano.feature.setting.passwordcheck.PasswordCheckViewModel_HiltModules.BindsModule",
    components = "dagger.hilt.android.components.ViewModelComponent"
)
public class _com_aldano_feature_setting_passwordcheck_PasswordCheckViewModel_HiltModules_BindsModule {}
