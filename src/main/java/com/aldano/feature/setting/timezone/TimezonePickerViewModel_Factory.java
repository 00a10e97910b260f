/*
 * Builds a TimezonePickerViewModel from an application Context and an AccountRepository. get()
 * takes each value from its provider and passes both to the static newInstance, which callers
 * holding the values can also use directly.
 */
package com.aldano.feature.setting.timezone;

import android.content.Context;

import com.aldano.core.repository.AccountRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class TimezonePickerViewModel_Factory implements Factory<TimezonePickerViewModel> {
  public Provider<Context> contextProvider;

  public Provider<AccountRepository> accountRepositoryProvider;

  @Override
  public TimezonePickerViewModel get() {
    // Both dependencies are fetched again on each call and nothing is cached here, so any reuse
    // depends on the providers themselves.
    return newInstance(contextProvider.get(), accountRepositoryProvider.get());
  }

  public static TimezonePickerViewModel newInstance(Context context,
      AccountRepository accountRepository) {
    return new TimezonePickerViewModel(context, accountRepository);
  }
}
