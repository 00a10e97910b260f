/*
 * Builds a PersonalInformationSettingViewModel from three injected dependencies. get fetches an
 * Application, a PushRepository and an AppPreferenceRepository from the provider fields, in that
 * order, and passes them to newInstance, which calls the constructor. All three fields must be set
 * before get is called.
 */
package com.aldano.feature.setting.personalinformationsetting;

import android.app.Application;

import com.aldano.core.repository.AppPreferenceRepository;
import com.aldano.core.repository.PushRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PersonalInformationSettingViewModel_Factory implements Factory<PersonalInformationSettingViewModel> {
  public Provider<Application> applicationProvider;

  public Provider<PushRepository> pushRepositoryProvider;

  public Provider<AppPreferenceRepository> appPreferenceRepositoryProvider;

  @Override
  public PersonalInformationSettingViewModel get() {
    // Arguments follow the constructor's parameter order; because the three types differ, a wrong
    // order fails to compile rather than misbehaving at run time.
    return newInstance(applicationProvider.get(), pushRepositoryProvider.get(), appPreferenceRepositoryProvider.get());
  }

  public static PersonalInformationSettingViewModel newInstance(Application application,
      PushRepository pushRepository, AppPreferenceRepository appPreferenceRepository) {
    return new PersonalInformationSettingViewModel(application, pushRepository, appPreferenceRepository);
  }
}
