package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs HiltWrapper_ActivityModule into ActivityComponent.
 */
@AggregatedDeps(
    modules = "dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule",
    components = "dagger.hilt.android.components.ActivityComponent"
)
public class _dagger_hilt_android_internal_modules_HiltWrapper_ActivityModule {}
