package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs DeviceManagementViewModel_HiltModules.KeyModule into ActivityRetainedComponent.
 */
@AggregatedDeps(
    modules = "com.aldano.feature.main.device.DeviceManagementViewModel_HiltModules.KeyModule",
    components = "dagger.hilt.android.components.ActivityRetainedComponent"
)
public class _com_aldano_feature_main_device_DeviceManagementViewModel_HiltModules_KeyModule {}
