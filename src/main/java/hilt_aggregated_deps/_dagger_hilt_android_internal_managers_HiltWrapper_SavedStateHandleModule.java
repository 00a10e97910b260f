package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs HiltWrapper_SavedStateHandleModule into ActivityRetainedComponent.
 */
@AggregatedDeps(
    modules = "dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule",
    components = "dagger.hilt.android.components.ActivityRetainedComponent"
)
public class _dagger_hilt_android_internal_managers_HiltWrapper_SavedStateHandleModule {}
