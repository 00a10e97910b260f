/*
 * Maps each Tuya SDK wrapper interface in the instance and datasource packages to its
 * implementation class inside the application-wide Hilt component. Each binding is scoped with
 * @Singleton, so the first injection creates the implementation and every later consumer shares
 * that object and any state it keeps. Because @Binds only aliases types, each implementation must
 * be constructible from the graph on its own.
 */
package com.aldano.tuya.di

import com.aldano.tuya.datasource.TuyaDeviceDataSource
import com.aldano.tuya.datasource.TuyaHomeDataSource
import com.aldano.tuya.datasource.TuyaLogDataSource
import com.aldano.tuya.datasource.TuyaSceneDataSource
import com.aldano.tuya.datasource.TuyaShareDataSource
import com.aldano.tuya.datasource.TuyaUserDataSource
import com.aldano.tuya.datasource.impl.TuyaDeviceDataSourceImpl
import com.aldano.tuya.datasource.impl.TuyaHomeDataSourceImpl
import com.aldano.tuya.datasource.impl.TuyaLogDataSourceImpl
import com.aldano.tuya.datasource.impl.TuyaSceneDataSourceImpl
import com.aldano.tuya.datasource.impl.TuyaShareDataSourceImpl
import com.aldano.tuya.datasource.impl.TuyaUserDataSourceImpl
import com.aldano.tuya.instance.TuyaBindingInstance
import com.aldano.tuya.instance.TuyaFcmInstance
import com.aldano.tuya.instance.TuyaInitInstance
import com.aldano.tuya.instance.TuyaLoginInstance
import com.aldano.tuya.instance.TuyaMessageInstance
import com.aldano.tuya.instance.TuyaMfaInstance
import com.aldano.tuya.instance.TuyaMfaSettingInstance
import com.aldano.tuya.instance.TuyaPanelInstance
import com.aldano.tuya.instance.TuyaPushInstance
import com.aldano.tuya.instance.TuyaRegisterInstance
import com.aldano.tuya.instance.TuyaSettingInstance
import com.aldano.tuya.instance.impl.TuyaBindingInstanceImpl
import com.aldano.tuya.instance.impl.TuyaFcmInstanceImpl
import com.aldano.tuya.instance.impl.TuyaInitInstanceImpl
import com.aldano.tuya.instance.impl.TuyaLoginInstanceImpl
import com.aldano.tuya.instance.impl.TuyaMessageInstanceImpl
import com.aldano.tuya.instance.impl.TuyaMfaInstanceImpl
import com.aldano.tuya.instance.impl.TuyaMfaSettingInstanceImpl
import com.aldano.tuya.instance.impl.TuyaPanelInstanceImpl
import com.aldano.tuya.instance.impl.TuyaPushInstanceImpl
import com.aldano.tuya.instance.impl.TuyaRegisterInstanceImpl
import com.aldano.tuya.instance.impl.TuyaSettingInstanceImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Binds each Tuya SDK wrapper interface to its implementation, one instance per app, as the
 * singleton component wires them.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class TuyaModule {
    /**
     * Internal visibility only limits who can see this declaration. The login binding still joins
     * the shared graph like the public ones.
     */
    @Binds @Singleton
    internal abstract fun bindLoginInstance(impl: TuyaLoginInstanceImpl): TuyaLoginInstance

    /**
     * The two multi-factor wrappers have separate implementation classes, so each interface
     * resolves to its own singleton rather than one object serving both.
     */
    @Binds @Singleton
    abstract fun bindMfaInstance(impl: TuyaMfaInstanceImpl): TuyaMfaInstance

    @Binds @Singleton
    abstract fun bindMfaSettingInstance(impl: TuyaMfaSettingInstanceImpl): TuyaMfaSettingInstance

    /**
     * Like the other scoped bindings, this one is created on first injection, not when the app
     * starts.
     */
    @Binds @Singleton
    abstract fun bindRegisterInstance(impl: TuyaRegisterInstanceImpl): TuyaRegisterInstance

    @Binds @Singleton
    abstract fun bindSettingInstance(impl: TuyaSettingInstanceImpl): TuyaSettingInstance

    /**
     * The panel wrapper is bound to one shared instance, so anything it holds lives as long as the
     * singleton component.
     */
    @Binds @Singleton
    abstract fun bindPanelInstance(impl: TuyaPanelInstanceImpl): TuyaPanelInstance

    /**
     * Push and FCM are bound separately, so replacing one implementation does not affect consumers
     * of the other.
     */
    @Binds @Singleton
    abstract fun bindPushInstance(impl: TuyaPushInstanceImpl): TuyaPushInstance

    @Binds @Singleton
    abstract fun bindBindingInstance(impl: TuyaBindingInstanceImpl): TuyaBindingInstance

    /**
     * Every consumer of the init wrapper receives the same object, so any setup it records is
     * visible to all of them.
     */
    @Binds @Singleton
    abstract fun bindInitInstance(impl: TuyaInitInstanceImpl): TuyaInitInstance

    @Binds @Singleton
    abstract fun bindFcmInstance(impl: TuyaFcmInstanceImpl): TuyaFcmInstance

    @Binds @Singleton
    abstract fun bindMessageInstance(impl: TuyaMessageInstanceImpl): TuyaMessageInstance

    /**
     * From here on the bindings cover the datasource layer. These are distinct singletons from the
     * instance wrappers above.
     */
    @Binds @Singleton
    abstract fun bindHomeDataSource(impl: TuyaHomeDataSourceImpl): TuyaHomeDataSource

    @Binds @Singleton
    abstract fun bindDeviceDataSource(impl: TuyaDeviceDataSourceImpl): TuyaDeviceDataSource

    @Binds @Singleton
    abstract fun bindSceneDataSource(impl: TuyaSceneDataSourceImpl): TuyaSceneDataSource

    @Binds @Singleton
    abstract fun bindUserDataSource(impl: TuyaUserDataSourceImpl): TuyaUserDataSource

    /**
     * The share datasource follows the same rule: one instance for all injection sites.
     */
    @Binds @Singleton
    abstract fun bindShareDataSource(impl: TuyaShareDataSourceImpl): TuyaShareDataSource

    /**
     * This method is internal like the login binding, but the log datasource is still injectable
     * anywhere within the graph.
     */
    @Binds @Singleton
    internal abstract fun bindLogDataSource(impl: TuyaLogDataSourceImpl): TuyaLogDataSource
}
