package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs SharedMemberNameEditViewModel_HiltModules.KeyModule into ActivityRetainedComponent.
 */
@AggregatedDeps(
    modules = "com.aldano.feature.main.share.SharedMemberNameEditViewModel_HiltModules.KeyModule",
    components = "dagger.hilt.android.components.ActivityRetainedComponent"
)
public class _com_aldano_feature_main_share_SharedMemberNameEditViewModel_HiltModules_KeyModule {}
