package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Adds HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint as a ActivityRetainedComponent entry point.
 */
@AggregatedDeps(
    entryPoints = "dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint",
    components = "dagger.hilt.android.components.ActivityRetainedComponent"
)
public class _dagger_hilt_android_internal_lifecycle_HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint {}
