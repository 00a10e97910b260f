package com.aldano.core.network.di

import com.aldano.core.network.CloudFrontApiClient
import com.aldano.core.network.NetworkManager
import com.aldano.core.network.NetworkManagerImpl
import com.aldano.core.network.impl.CloudFrontApiClientImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Installed in the singleton component: the network state manager and the CDN client behind
 * their interfaces.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class NetworkModule {
    @Binds
    abstract fun bindNetworkManager(impl: NetworkManagerImpl): NetworkManager

    @Binds
    abstract fun bindCloudFrontApiClient(impl: CloudFrontApiClientImpl): CloudFrontApiClient
}
