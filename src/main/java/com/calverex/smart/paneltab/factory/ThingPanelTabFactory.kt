package com.calverex.smart.paneltab.factory

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.panel.base.event.RNPanelLoadSuccessEvent
import com.calverex.smart.panel.react_native.ui.ThingPanelContainerFragment
import com.calverex.smart.paneltab.api.IContainerFragment
import com.calverex.smart.sdk.bean.UiInfo
import com.zenlanex.smart.gzlminiapp.core.view.GZLExternalFragment

/**
 * Makes the container a panel tab shows: a device's or group's React Native panel (the panel
 * page's own container fragment), or a mini program hosted in the page.
 */
object ThingPanelTabFactory {

    /** A panel tab's container for one kind of panel. */
    interface PanelTabFragment {
        fun createOrGetPanelFragment(
            deviceId: String?, groupId: Long, uiInfo: UiInfo, params: Bundle?, onReady: () -> Unit,
        ): IContainerFragment?
    }

    /** A panel tab's container for a mini program. */
    interface HybridTabFragment {
        fun createOrGetPanelFragment(entryCode: String, params: Bundle?, onReady: () -> Unit): IContainerFragment?
    }

    /**
     * The React Native panel of the device: ready once the panel tells it has loaded.
     */
    class RNPanelTab(private val deviceId: String?, params: Bundle?, private val onReady: () -> Unit) :
        IContainerFragment {
        private val fragment = ThingPanelContainerFragment.newInstance(Bundle(params ?: Bundle()), null)

        init {
            ThingSmartSdk.getEventBus().register(this)
            fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    ThingSmartSdk.getEventBus().unregister(this@RNPanelTab)
                }
            })
        }

        fun onEvent(event: RNPanelLoadSuccessEvent) {
            if (event.devId == null || event.devId == deviceId) {
                ThingSmartSdk.getEventBus().unregister(this)
                onReady()
            }
        }

        override fun getContainerFrag(): Fragment = fragment

        override fun onEnter() {}

        override fun onLeave() {}
    }

    /**
     * A mini program hosted in the tab: ready once its page's view is up.
     */
    class MiniAppTab(entryCode: String, params: Bundle?, onReady: () -> Unit) : IContainerFragment {
        private val fragment = GZLExternalFragment.newInstance(entryCode).also { frag ->
            params?.let { frag.arguments?.putAll(it) }
            frag.viewLifecycleOwnerLiveData.observeForever { owner -> if (owner != null) onReady() }
        }

        override fun getContainerFrag(): Fragment = fragment

        override fun onEnter() {}

        override fun onLeave() {}
    }

    /**
     * A React Native panel ("RN") gets its panel container; no other panel type has a tab container.
     */
    @JvmStatic
    fun getPanelTabFragInstance(type: String?, deviceId: String?, groupId: Long): PanelTabFragment? {
        if (type != "RN") return null
        return object : PanelTabFragment {
            override fun createOrGetPanelFragment(
                deviceId: String?, groupId: Long, uiInfo: UiInfo, params: Bundle?, onReady: () -> Unit,
            ): IContainerFragment = RNPanelTab(deviceId, params, onReady)
        }
    }

    @JvmStatic
    fun getHybirdContainerTabFragmnet(entryCode: String): HybridTabFragment = object : HybridTabFragment {
        override fun createOrGetPanelFragment(entryCode: String, params: Bundle?, onReady: () -> Unit): IContainerFragment =
            MiniAppTab(entryCode, params, onReady)
    }
}
