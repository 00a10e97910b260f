package com.calverex.smart.scene.condition.weather.detail;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = WeatherEnumFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface WeatherEnumFragment_GeneratedInjector {
  void injectWeatherEnumFragment(WeatherEnumFragment weatherEnumFragment);
}
