package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Adds DeviceCalTypeActivity_GeneratedInjector as a ActivityComponent entry point.
 */
@AggregatedDeps(
    entryPoints = "com.calverex.smart.scene.device.datapoint.detail.DeviceCalTypeActivity_GeneratedInjector",
    components = "dagger.hilt.android.components.ActivityComponent"
)
public class _com_calverex_smart_scene_device_datapoint_detail_DeviceCalTypeActivity_GeneratedInjector {}
