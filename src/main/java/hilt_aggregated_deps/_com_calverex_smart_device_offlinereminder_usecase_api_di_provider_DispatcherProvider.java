package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs DispatcherProvider into SingletonComponent.
 */
@AggregatedDeps(
    modules = "com.calverex.smart.device.offlinereminder.usecase.api.di.provider.DispatcherProvider",
    components = "dagger.hilt.components.SingletonComponent"
)
public class _com_calverex_smart_device_offlinereminder_usecase_api_di_provider_DispatcherProvider {}
