package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs LoginViewModel_HiltModules.BindsModule into ViewModelComponent.
 */
@AggregatedDeps(
    modules = "com.aldano.feature.auth.enter.login.LoginViewModel_HiltModules.BindsModule",
    components = "dagger.hilt.android.components.ViewModelComponent"
)
public class _com_aldano_feature_auth_enter_login_LoginViewModel_HiltModules_BindsModule {}
