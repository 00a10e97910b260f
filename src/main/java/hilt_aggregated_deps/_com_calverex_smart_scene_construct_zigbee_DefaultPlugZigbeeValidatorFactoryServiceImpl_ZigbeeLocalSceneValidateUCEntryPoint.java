package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Adds ZigbeeLocalSceneValidateUCEntryPoint as a SingletonComponent entry point.
 */
@AggregatedDeps(
    entryPoints = "com.calverex.smart.scene.construct.zigbee.DefaultPlugZigbeeValidatorFactoryServiceImpl.ZigbeeLocalSceneValidateUCEntryPoint",
    components = "dagger.hilt.components.SingletonComponent"
)
public class _com_calverex_smart_scene_construct_zigbee_DefaultPlugZigbeeValidatorFactoryServiceImpl_ZigbeeLocalSceneValidateUCEntryPoint {}
