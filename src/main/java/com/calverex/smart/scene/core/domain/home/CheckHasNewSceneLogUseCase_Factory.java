/*
 * Builds CheckHasNewSceneLogUseCase objects for dependency injection. The two providers are stored
 * at construction, and each get() call pulls a LogRepository and a CoroutineDispatcher from them
 * and passes both to newInstance. The dispatcher is requested under the qualifier named in
 * QualifierMetadata, so it comes from that binding rather than from an unqualified one.
 */
package com.calverex.smart.scene.core.domain.home;

import com.calverex.smart.scene.repository.api.LogRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata("com.calverex.smart.scene.core.di.IoDispatcher")
@DaggerGenerated
public final class CheckHasNewSceneLogUseCase_Factory implements Factory<CheckHasNewSceneLogUseCase> {
  private final Provider<LogRepository> logRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public CheckHasNewSceneLogUseCase_Factory(Provider<LogRepository> logRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.logRepositoryProvider = logRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CheckHasNewSceneLogUseCase get() {
    // Both providers are asked again on every call, so whether instances are shared depends on the
    // bindings behind them, not on this factory.
    return newInstance(logRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static CheckHasNewSceneLogUseCase_Factory create(
      Provider<LogRepository> logRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new CheckHasNewSceneLogUseCase_Factory(logRepositoryProvider, dispatcherProvider);
  }

  public static CheckHasNewSceneLogUseCase newInstance(LogRepository logRepository,
      CoroutineDispatcher dispatcher) {
    return new CheckHasNewSceneLogUseCase(logRepository, dispatcher);
  }
}
