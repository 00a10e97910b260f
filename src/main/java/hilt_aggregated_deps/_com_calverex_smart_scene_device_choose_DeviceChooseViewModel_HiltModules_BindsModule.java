package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs DeviceChooseViewModel_HiltModules.BindsModule into ViewModelComponent.
 */
@AggregatedDeps(
    modules = "com.calverex.smart.scene.device.choose.DeviceChooseViewModel_HiltModules.BindsModule",
    components = "dagger.hilt.android.components.ViewModelComponent"
)
public class _com_calverex_smart_scene_device_choose_DeviceChooseViewModel_HiltModules_BindsModule {}
