package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs StoreViewModel_HiltModules.KeyModule into ActivityRetainedComponent.
 */
@AggregatedDeps(
    modules = "com.aldano.feature.main.store.StoreViewModel_HiltModules.KeyModule",
    components = "dagger.hilt.android.components.ActivityRetainedComponent"
)
public class _com_aldano_feature_main_store_StoreViewModel_HiltModules_KeyModule {}
