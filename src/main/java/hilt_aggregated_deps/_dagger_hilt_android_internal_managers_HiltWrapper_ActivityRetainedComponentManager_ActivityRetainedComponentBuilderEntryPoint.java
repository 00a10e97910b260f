package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Adds HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint as a SingletonComponent entry point.
 */
@AggregatedDeps(
    entryPoints = "dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint",
    components = "dagger.hilt.components.SingletonComponent"
)
public class _dagger_hilt_android_internal_managers_HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint {}
