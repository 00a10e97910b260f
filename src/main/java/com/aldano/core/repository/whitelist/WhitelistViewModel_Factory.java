/*
 * Creates WhitelistViewModel from a single WhitelistRepository. get() takes the repository from
 * whitelistRepositoryProvider, which must be set first, and newInstance passes it to the
 * constructor. Because no scope is recorded, each call makes a new view model.
 */
package com.aldano.core.repository.whitelist;

import com.aldano.core.repository.WhitelistRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class WhitelistViewModel_Factory implements Factory<WhitelistViewModel> {
  public Provider<WhitelistRepository> whitelistRepositoryProvider;

  @Override
  public WhitelistViewModel get() {
    return newInstance(whitelistRepositoryProvider.get());
  }

  public static WhitelistViewModel newInstance(WhitelistRepository whitelistRepository) {
    return new WhitelistViewModel(whitelistRepository);
  }
}
