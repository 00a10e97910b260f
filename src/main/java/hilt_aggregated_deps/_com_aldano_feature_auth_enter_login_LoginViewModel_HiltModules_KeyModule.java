package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs LoginViewModel_HiltModules.KeyModule into ActivityRetainedComponent.
 */
@AggregatedDeps(
    modules = "com.aldano.feature.auth.enter.login.LoginViewModel_HiltModules.KeyModule",
    components = "dagger.hilt.android.components.ActivityRetainedComponent"
)
public class _com_aldano_feature_auth_enter_login_LoginViewModel_HiltModules_KeyModule {}
