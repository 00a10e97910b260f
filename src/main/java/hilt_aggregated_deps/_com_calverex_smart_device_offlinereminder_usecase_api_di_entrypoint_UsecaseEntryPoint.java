package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Adds UsecaseEntryPoint as a SingletonComponent entry point.
 */
@AggregatedDeps(
    entryPoints = "com.calverex.smart.device.offlinereminder.usecase.api.di.entrypoint.UsecaseEntryPoint",
    components = "dagger.hilt.components.SingletonComponent"
)
public class _com_calverex_smart_device_offlinereminder_usecase_api_di_entrypoint_UsecaseEntryPoint {}
