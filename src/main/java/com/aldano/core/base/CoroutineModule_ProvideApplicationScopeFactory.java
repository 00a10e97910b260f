/*
 * Supplies the application CoroutineScope by delegating to
 * CoroutineModule.INSTANCE.provideApplicationScope() and rejecting a null result.
 */
package com.aldano.core.base;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CoroutineModule_ProvideApplicationScopeFactory implements Factory<CoroutineScope> {
  @Override
  public CoroutineScope get() {
    return provideApplicationScope();
  }

  public static CoroutineScope provideApplicationScope() {
    // checkNotNullFromProvides throws if the module returns null, so callers never receive a null
    // scope.
    return Preconditions.checkNotNullFromProvides(CoroutineModule.INSTANCE.provideApplicationScope());
  }

  // Holds one shared stateless factory instance, created when InstanceHolder is first loaded.
  public static final class InstanceHolder {
    public static final CoroutineModule_ProvideApplicationScopeFactory INSTANCE = new CoroutineModule_ProvideApplicationScopeFactory();
  }
}
