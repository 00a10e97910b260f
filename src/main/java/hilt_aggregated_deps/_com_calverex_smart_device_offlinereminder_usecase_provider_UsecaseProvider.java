package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs UsecaseProvider into SingletonComponent.
 */
@AggregatedDeps(
    modules = "com.calverex.smart.device.offlinereminder.usecase.provider.UsecaseProvider",
    components = "dagger.hilt.components.SingletonComponent"
)
public class _com_calverex_smart_device_offlinereminder_usecase_provider_UsecaseProvider {}
