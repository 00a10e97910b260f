package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Adds ViewComponentBuilderEntryPoint as a ActivityComponent entry point.
 */
@AggregatedDeps(
    entryPoints = "dagger.hilt.android.internal.managers.ViewComponentManager.ViewComponentBuilderEntryPoint",
    components = "dagger.hilt.android.components.ActivityComponent"
)
public class _dagger_hilt_android_internal_managers_ViewComponentManager_ViewComponentBuilderEntryPoint {}
