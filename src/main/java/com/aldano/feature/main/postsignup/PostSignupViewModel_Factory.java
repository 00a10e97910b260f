/*
 * Builds a PostSignupViewModel from three providers: get() takes one value from each provider
 * field and passes them to newInstance, which calls the constructor. Each get() call yields a new
 * view model, and all three fields must be assigned before the first call.
 */
package com.aldano.feature.main.postsignup;

import android.content.Context;

import com.aldano.core.repository.AppPreferenceRepository;
import com.aldano.core.repository.PushRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class PostSignupViewModel_Factory implements Factory<PostSignupViewModel> {
  public Provider<AppPreferenceRepository> appPreferenceRepositoryProvider;

  public Provider<PushRepository> pushRepositoryProvider;

  /**
   * Carries the application-context qualifier listed in the class's qualifier metadata, so this is
   * the application Context, not an activity.
   */
  public Provider<Context> contextProvider;

  @Override
  public PostSignupViewModel get() {
    // Arguments are resolved left to right, in the constructor's parameter order.
    return newInstance(appPreferenceRepositoryProvider.get(), pushRepositoryProvider.get(), contextProvider.get());
  }

  public static PostSignupViewModel newInstance(AppPreferenceRepository appPreferenceRepository,
      PushRepository pushRepository, Context context) {
    return new PostSignupViewModel(appPreferenceRepository, pushRepository, context);
  }
}
