package com.calverex.smart.scene.home.tab;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SceneViewPagerFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SceneViewPagerFragment_GeneratedInjector {
  void injectSceneViewPagerFragment(SceneViewPagerFragment sceneViewPagerFragment);
}
