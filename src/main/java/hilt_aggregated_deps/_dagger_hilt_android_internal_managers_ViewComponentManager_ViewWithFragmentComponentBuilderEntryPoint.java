package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Adds ViewWithFragmentComponentBuilderEntryPoint as a FragmentComponent entry point.
 */
@AggregatedDeps(
    entryPoints = "dagger.hilt.android.internal.managers.ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint",
    components = "dagger.hilt.android.components.FragmentComponent"
)
public class _dagger_hilt_android_internal_managers_ViewComponentManager_ViewWithFragmentComponentBuilderEntryPoint {}
