/*
 * Tells Hilt which concrete class to supply for three interfaces in the app-wide singleton
 * component. Every consumer that asks for one of these interfaces gets the same shared
 * implementation instance.
 */
package com.aldano.tuya.di

import com.aldano.tuya.geofence.GeofenceOverrideController
import com.aldano.tuya.geofence.GeofenceOverrideControllerImpl
import com.aldano.tuya.publiccloud.NonPublicDeviceStore
import com.aldano.tuya.publiccloud.PublicCloudDeviceListSource
import com.aldano.tuya.publiccloud.SdkPublicCloudDeviceListSource
import com.aldano.tuya.publiccloud.SharedPrefsNonPublicDeviceStore
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Binds the helpers that sit beside the SDK wrappers: the geofence override controller and the
 * public-cloud device list source and store.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class TuyaBundleModule {
    @Binds @Singleton
    abstract fun bindGeofenceOverrideController(impl: GeofenceOverrideControllerImpl): GeofenceOverrideController

    @Binds @Singleton
    internal abstract fun bindPublicCloudDeviceListSource(impl: SdkPublicCloudDeviceListSource): PublicCloudDeviceListSource

    /**
     * Every injection of NonPublicDeviceStore gets the same SharedPrefsNonPublicDeviceStore
     * instance.
     */
    @Binds @Singleton
    internal abstract fun bindNonPublicDeviceStore(impl: SharedPrefsNonPublicDeviceStore): NonPublicDeviceStore
}
