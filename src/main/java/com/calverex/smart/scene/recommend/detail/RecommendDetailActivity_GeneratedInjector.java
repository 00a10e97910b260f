package com.calverex.smart.scene.recommend.detail;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = RecommendDetailActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface RecommendDetailActivity_GeneratedInjector {
  void injectRecommendDetailActivity(RecommendDetailActivity recommendDetailActivity);
}
