package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs HiltWrapper_HiltViewModelFactory_ViewModelModule into ViewModelComponent.
 */
@AggregatedDeps(
    modules = "dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule",
    components = "dagger.hilt.android.components.ViewModelComponent"
)
public class _dagger_hilt_android_internal_lifecycle_HiltWrapper_HiltViewModelFactory_ViewModelModule {}
