/*
 * Creates LaboratoryViewModel instances for Dagger. The view model takes no constructor arguments,
 * so get() simply calls newInstance().
 */
package com.aldano.feature.setting.laboratory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LaboratoryViewModel_Factory implements Factory<LaboratoryViewModel> {
  @Override
  public LaboratoryViewModel get() {
    return newInstance();
  }

  public static LaboratoryViewModel newInstance() {
    return new LaboratoryViewModel();
  }

  /**
   * The factory has no fields, so this single shared INSTANCE can serve all callers.
   */
  public static final class InstanceHolder {
    public static final LaboratoryViewModel_Factory INSTANCE = new LaboratoryViewModel_Factory();
  }
}
