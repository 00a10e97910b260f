package com.calverex.smart.scene.condition.member;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = LockMemberActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface LockMemberActivity_GeneratedInjector {
  void injectLockMemberActivity(LockMemberActivity lockMemberActivity);
}
