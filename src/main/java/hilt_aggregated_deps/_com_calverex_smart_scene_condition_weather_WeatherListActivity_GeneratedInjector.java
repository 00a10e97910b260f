package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Adds WeatherListActivity_GeneratedInjector as a ActivityComponent entry point.
 */
@AggregatedDeps(
    entryPoints = "com.calverex.smart.scene.condition.weather.WeatherListActivity_GeneratedInjector",
    components = "dagger.hilt.android.components.ActivityComponent"
)
public class _com_calverex_smart_scene_condition_weather_WeatherListActivity_GeneratedInjector {}
