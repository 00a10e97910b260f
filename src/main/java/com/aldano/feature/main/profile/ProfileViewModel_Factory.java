/*
 * Builds a ProfileViewModel from four repositories and a NetworkManager. get() asks each public
 * Provider field for its value and passes the results to newInstance, which calls the constructor.
 * Every call therefore yields a new view model that shares whatever instances the providers
 * return. The provider fields start null and must all be set before get() runs.
 */
package com.aldano.feature.main.profile;

import com.aldano.core.network.NetworkManager;
import com.aldano.core.repository.AccountRepository;
import com.aldano.core.repository.HomeRepository;
import com.aldano.core.repository.MessageRepository;
import com.aldano.core.repository.PanelRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  public Provider<AccountRepository> accountRepositoryProvider;

  public Provider<PanelRepository> panelRepositoryProvider;

  public Provider<MessageRepository> messageRepositoryProvider;

  public Provider<HomeRepository> homeRepositoryProvider;

  public Provider<NetworkManager> networkManagerProvider;

  @Override
  public ProfileViewModel get() {
    // Arguments are evaluated left to right, so accountRepositoryProvider is asked first and
    // networkManagerProvider last.
    return newInstance(accountRepositoryProvider.get(), panelRepositoryProvider.get(), messageRepositoryProvider.get(), homeRepositoryProvider.get(), networkManagerProvider.get());
  }

  public static ProfileViewModel newInstance(AccountRepository accountRepository,
      PanelRepository panelRepository, MessageRepository messageRepository,
      HomeRepository homeRepository, NetworkManager networkManager) {
    return new ProfileViewModel(accountRepository, panelRepository, messageRepository, homeRepository, networkManager);
  }
}
