package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Adds MessagePushActivity_GeneratedInjector as a ActivityComponent entry point.
 */
@AggregatedDeps(
    entryPoints = "com.calverex.smart.scene.action.push.MessagePushActivity_GeneratedInjector",
    components = "dagger.hilt.android.components.ActivityComponent"
)
public class _com_calverex_smart_scene_action_push_MessagePushActivity_GeneratedInjector {}
