package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Adds FragmentEntryPoint as a FragmentComponent entry point.
 */
@AggregatedDeps(
    entryPoints = "dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint",
    components = "dagger.hilt.android.components.FragmentComponent"
)
public class _dagger_hilt_android_internal_lifecycle_DefaultViewModelFactories_FragmentEntryPoint {}
