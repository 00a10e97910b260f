package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs WeatherDetailViewModel_HiltModules.KeyModule into ActivityRetainedComponent.
 */
@AggregatedDeps(
    modules = "com.calverex.smart.scene.condition.weather.detail.WeatherDetailViewModel_HiltModules.KeyModule",
    components = "dagger.hilt.android.components.ActivityRetainedComponent"
)
public class _com_calverex_smart_scene_condition_weather_detail_WeatherDetailViewModel_HiltModules_KeyModule {}
