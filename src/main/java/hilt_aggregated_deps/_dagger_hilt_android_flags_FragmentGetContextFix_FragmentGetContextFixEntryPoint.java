package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Adds FragmentGetContextFixEntryPoint as a SingletonComponent entry point.
 */
@AggregatedDeps(
    entryPoints = "dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint",
    components = "dagger.hilt.components.SingletonComponent"
)
public class _dagger_hilt_android_flags_FragmentGetContextFix_FragmentGetContextFixEntryPoint {}
