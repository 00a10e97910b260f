/*
 * Records AlarmPopupActivity's injector as an entry point of ActivityComponent, so Hilt's
 * aggregation includes it.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    entryPoints = "com.aldano.alarm.AlarmPopupActivity_GeneratedInjector",
    components = "dagger.hilt.android.components.ActivityComponent"
)
public class _com_aldano_alarm_AlarmPopupActivity_GeneratedInjector {}
