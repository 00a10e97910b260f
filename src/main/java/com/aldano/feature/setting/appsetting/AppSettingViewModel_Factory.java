/*
 * Builds AppSettingViewModel instances for the Dagger graph. Its get() reads one value from each
 * of the three provider fields, in the order Application, AppLogRepository, AuthRepository, and
 * passes them to newInstance(). newInstance() calls the view model's constructor with the same
 * argument order.
 */
package com.aldano.feature.setting.appsetting;

import android.app.Application;

import com.aldano.core.repository.AppLogRepository;
import com.aldano.core.repository.AuthRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppSettingViewModel_Factory implements Factory<AppSettingViewModel> {
  public Provider<Application> applicationProvider;

  public Provider<AppLogRepository> appLogRepositoryProvider;

  public Provider<AuthRepository> authRepositoryProvider;

  @Override
  public AppSettingViewModel get() {
    return newInstance(applicationProvider.get(), appLogRepositoryProvider.get(), authRepositoryProvider.get());
  }

  /**
   * This static path skips the providers, so a caller that already holds the three values can
   * build the view model directly. Each call constructs a new object.
   */
  public static AppSettingViewModel newInstance(Application application,
      AppLogRepository appLogRepository, AuthRepository authRepository) {
    return new AppSettingViewModel(application, appLogRepository, authRepository);
  }
}
