package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs RepositoryProvider into SingletonComponent.
 */
@AggregatedDeps(
    modules = "com.calverex.smart.device.offlinereminder.data.provider.RepositoryProvider",
    components = "dagger.hilt.components.SingletonComponent"
)
public class _com_calverex_smart_device_offlinereminder_data_provider_RepositoryProvider {}
