/*
 * Stateless factory that supplies PostSignupViewModel's key string. get() forwards to the static
 * provide(), which null-checks what KeyModule returns before handing it on.
 */
package com.aldano.feature.main.postsignup;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class PostSignupViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    // Throws NullPointerException if KeyModule.provide() returns null, so a null key cannot enter
    // the set.
    return Preconditions.checkNotNullFromProvides(PostSignupViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * One instance is shared because the factory holds no state.
   */
  public static final class InstanceHolder {
    public static final PostSignupViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PostSignupViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
