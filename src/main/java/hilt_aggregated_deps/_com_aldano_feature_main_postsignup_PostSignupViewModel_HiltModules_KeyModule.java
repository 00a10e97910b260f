package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs PostSignupViewModel_HiltModules.KeyModule into ActivityRetainedComponent.
 */
@AggregatedDeps(
    modules = "com.aldano.feature.main.postsignup.PostSignupViewModel_HiltModules.KeyModule",
    components = "dagger.hilt.android.components.ActivityRetainedComponent"
)
public class _com_aldano_feature_main_postsignup_PostSignupViewModel_HiltModules_KeyModule {}
