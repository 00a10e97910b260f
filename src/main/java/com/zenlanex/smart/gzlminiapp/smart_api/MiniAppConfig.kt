package com.zenlanex.smart.gzlminiapp.smart_api

import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IDeviceCoreAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IDomainServiceAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IEnvSettingAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IEventLogReportAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMMKVAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMarketingBoothAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.INetworkAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.INetworkHighWayAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IRouterAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IThemeAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IToolsAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IUserAdapter
import com.calverex.smart.api.MicroContext

/**
 * The host app's adapters the container works through. Built with [Builder]; the one in use is
 * [config], set by [init].
 */
class MiniAppConfig private constructor(builder: Builder) {
    private val deviceCoreAdapter: IDeviceCoreAdapter = builder.deviceCoreAdapter!!
    private val envSettingAdapter: IEnvSettingAdapter = builder.envSettingAdapter!!
    val domainServiceAdapter: IDomainServiceAdapter = builder.domainServiceAdapter!!
    val eventLogReportAdapter: IEventLogReportAdapter = builder.eventLogReportAdapter!!
    val marketingBoothAdapter: IMarketingBoothAdapter = builder.marketingBoothAdapter!!
    val mmkvAdapter: IMMKVAdapter = builder.mmkvAdapter!!
    val networkAdapter: INetworkAdapter = builder.networkAdapter!!
    val networkHighWayAdapter: INetworkHighWayAdapter = builder.networkHighWayAdapter!!
    val routerAdapter: IRouterAdapter = builder.routerAdapter!!
    val themeAdapter: IThemeAdapter = builder.themeAdapter!!
    val toolsAdapter: IToolsAdapter = builder.toolsAdapter!!
    val userAdapter: IUserAdapter = builder.userAdapter!!

    fun getDeviceCoreAdapter(): IDeviceCoreAdapter = deviceCoreAdapter

    fun getEnvSettingAdapter(): IEnvSettingAdapter = envSettingAdapter

    class Builder {
        internal var deviceCoreAdapter: IDeviceCoreAdapter? = null
        internal var envSettingAdapter: IEnvSettingAdapter? = null
        internal var domainServiceAdapter: IDomainServiceAdapter? = null
        internal var eventLogReportAdapter: IEventLogReportAdapter? = null
        internal var marketingBoothAdapter: IMarketingBoothAdapter? = null
        internal var mmkvAdapter: IMMKVAdapter? = null
        internal var networkAdapter: INetworkAdapter? = null
        internal var networkHighWayAdapter: INetworkHighWayAdapter? = null
        internal var routerAdapter: IRouterAdapter? = null
        internal var themeAdapter: IThemeAdapter? = null
        internal var toolsAdapter: IToolsAdapter? = null
        internal var userAdapter: IUserAdapter? = null

        fun setDeviceCoreAdapter(adapter: IDeviceCoreAdapter) = apply { deviceCoreAdapter = adapter }

        fun setIEnvAdapter(adapter: IEnvSettingAdapter) = apply { envSettingAdapter = adapter }

        fun setDomainServiceAdapter(adapter: IDomainServiceAdapter) = apply { domainServiceAdapter = adapter }

        fun setEventLogReportAdapter(adapter: IEventLogReportAdapter) = apply { eventLogReportAdapter = adapter }

        fun setMarketingBoothAdapter(adapter: IMarketingBoothAdapter) = apply { marketingBoothAdapter = adapter }

        fun setMMKVAdapter(adapter: IMMKVAdapter) = apply { mmkvAdapter = adapter }

        fun setNetworkAdapter(adapter: INetworkAdapter) = apply { networkAdapter = adapter }

        fun setNetworkHighwayAdapter(adapter: INetworkHighWayAdapter) = apply { networkHighWayAdapter = adapter }

        fun setRouterAdapter(adapter: IRouterAdapter) = apply { routerAdapter = adapter }

        fun setThemeAdapter(adapter: IThemeAdapter) = apply { themeAdapter = adapter }

        fun setToolsAdapter(adapter: IToolsAdapter) = apply { toolsAdapter = adapter }

        fun setUserAdapter(adapter: IUserAdapter) = apply { userAdapter = adapter }

        /**
         * Throws NullPointerException when an adapter was not set.
         */
        fun build(): MiniAppConfig = MiniAppConfig(this)
    }

    companion object {
        lateinit var config: MiniAppConfig

        /**
         * Uses the given config, or the one the registered [AbsMiniAppConfigInjectService] injects.
         */
        @JvmStatic
        fun init(miniAppConfig: MiniAppConfig?) {
            config = miniAppConfig
                ?: MicroContext.findServiceByInterface<AbsMiniAppConfigInjectService>(
                    AbsMiniAppConfigInjectService::class.java.name
                )!!.injectAdapterConfig()
        }
    }
}
