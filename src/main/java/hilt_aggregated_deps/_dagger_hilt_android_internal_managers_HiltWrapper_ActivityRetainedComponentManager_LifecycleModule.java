package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs HiltWrapper_ActivityRetainedComponentManager_LifecycleModule into ActivityRetainedComponent.
 */
@AggregatedDeps(
    modules = "dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule",
    components = "dagger.hilt.android.components.ActivityRetainedComponent"
)
public class _dagger_hilt_android_internal_managers_HiltWrapper_ActivityRetainedComponentManager_LifecycleModule {}
