package com.aldano.core.repository.di

import com.aldano.core.repository.AccountRepository
import com.aldano.core.repository.impl.AccountRepositoryImpl
import com.aldano.core.repository.AppLogRepository
import com.aldano.core.repository.impl.AppLogRepositoryImpl
import com.aldano.core.repository.AppPreferenceRepository
import com.aldano.core.repository.impl.AppPreferenceRepositoryImpl
import com.aldano.core.repository.AuthRepository
import com.aldano.core.repository.impl.AuthRepositoryImpl
import com.aldano.core.repository.CountryCodeRepository
import com.aldano.core.repository.impl.CountryCodeRepositoryImpl
import com.aldano.core.repository.HomeRepository
import com.aldano.core.repository.impl.HomeRepositoryImpl
import com.aldano.core.repository.MessageRepository
import com.aldano.core.repository.impl.MessageRepositoryImpl
import com.aldano.core.repository.MfaRepository
import com.aldano.core.repository.impl.MfaRepositoryImpl
import com.aldano.core.repository.PanelRepository
import com.aldano.core.repository.impl.PanelRepositoryImpl
import com.aldano.core.repository.PushRepository
import com.aldano.core.repository.impl.PushRepositoryImpl
import com.aldano.core.repository.ShareRepository
import com.aldano.core.repository.impl.ShareRepositoryImpl
import com.aldano.core.repository.SystemRepository
import com.aldano.core.repository.impl.SystemRepositoryImpl
import com.aldano.core.repository.VerificationRepository
import com.aldano.core.repository.impl.VerificationRepositoryImpl
import com.aldano.core.repository.VersionCheckRepository
import com.aldano.core.repository.impl.VersionCheckRepositoryImpl
import com.aldano.core.repository.WhitelistRepository
import com.aldano.core.repository.impl.WhitelistRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Each repository interface bound to its implementation, application-wide.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class RepositoryModule {
    @Binds
    abstract fun bindAccountRepository(impl: AccountRepositoryImpl): AccountRepository

    @Binds
    abstract fun bindAppLogRepository(impl: AppLogRepositoryImpl): AppLogRepository

    @Binds
    abstract fun bindAppPreferenceRepository(impl: AppPreferenceRepositoryImpl): AppPreferenceRepository

    @Binds
    abstract fun bindAuthRepository(impl: AuthRepositoryImpl): AuthRepository

    @Binds
    abstract fun bindCountryCodeRepository(impl: CountryCodeRepositoryImpl): CountryCodeRepository

    @Binds
    abstract fun bindHomeRepository(impl: HomeRepositoryImpl): HomeRepository

    @Binds
    abstract fun bindMessageRepository(impl: MessageRepositoryImpl): MessageRepository

    @Binds
    abstract fun bindMfaRepository(impl: MfaRepositoryImpl): MfaRepository

    @Binds
    abstract fun bindPanelRepository(impl: PanelRepositoryImpl): PanelRepository

    @Binds
    abstract fun bindPushRepository(impl: PushRepositoryImpl): PushRepository

    @Binds
    abstract fun bindShareRepository(impl: ShareRepositoryImpl): ShareRepository

    @Binds
    internal abstract fun bindSystemRepository(impl: SystemRepositoryImpl): SystemRepository

    @Binds
    abstract fun bindVerificationRepository(impl: VerificationRepositoryImpl): VerificationRepository

    @Binds
    abstract fun bindVersionCheckRepository(impl: VersionCheckRepositoryImpl): VersionCheckRepository

    @Binds
    abstract fun bindWhitelistRepository(impl: WhitelistRepositoryImpl): WhitelistRepository
}
