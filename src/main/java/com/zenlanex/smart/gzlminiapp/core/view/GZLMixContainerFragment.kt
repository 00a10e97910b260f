/*
 * Embeds a mini app as a fragment inside another screen. It has two modes: a plain mode keyed by a
 * unique code, and a panel mode (panelType 3) built from a device id, group id and mini app id. In
 * panel mode, the entrance check gets the product id and i18n timestamp from GZLWrapper, the
 * created MiniApp is stamped with id, group and type, and the argument bundle carries the device
 * fields. Hiding the loading state is reported to the host as a render success.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.open.api.IMiniAppMixFragment
import com.zenlanex.smart.gzlminiapp.open.api.IMiniAppMixFragmentLifecycle
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

internal class GZLMixContainerFragment private constructor(
    uniqueCode: String?,
    private var mixLifecycle: IMiniAppMixFragmentLifecycle? = null,
) : GZLExternalFragment(uniqueCode), IMiniAppMixFragment {

    companion object {
        fun newInstance(
            uniqueCode: String,
            paramas: Bundle? = null,
            lifecycle: IMiniAppMixFragmentLifecycle? = null
        ): GZLMixContainerFragment {
            return GZLMixContainerFragment(uniqueCode, lifecycle).apply {
                arguments = paramas ?: Bundle()
            }
        }

        fun newPanelInstance(
            deviceId: String?,
            groupId: Long,
            miniAppId: String,
            params: Bundle? = null,
            lifecycle: IMiniAppMixFragmentLifecycle? = null
        ): GZLMixContainerFragment {
            return GZLMixContainerFragment(deviceId, groupId, miniAppId, lifecycle)
                .apply {
                    arguments = params ?: Bundle()
                }
        }
    }

    private var deviceId: String? = null
    private var groupId: Long = 0
    /**
     * This stays 1 unless the panel constructor sets it to 3, and isPanel depends only on this
     * value.
     */
    private var panelType = 1
    /**
     * Both lazy values are resolved from deviceId on first use. The code reads them only in panel
     * mode with a non-empty deviceId.
     */
    private val productId by lazy {
        GZLWrapper.getPanelProductId(deviceId, null)
    }
    private val timeStamp by lazy {
        GZLWrapper.getPanelI18nTime(deviceId, null)
    }


    private fun isPanel() = panelType == 3

    /**
     * deviceId is passed to the primary constructor as the unique code. The body then runs after
     * the property initializers, so these assignments are kept.
     */
    private constructor(
        deviceId: String? = null,
        groupId: Long = 0,
        miniAppId: String,
        mixFragmentLifecycle: IMiniAppMixFragmentLifecycle? = null,
    ) : this(deviceId) {
        this.deviceId = deviceId
        this.groupId = groupId
        this.miniAppId = miniAppId
        this.panelType = 3
        this.mixLifecycle = mixFragmentLifecycle
    }

    override fun createCheckBuilder(): BaseEntranceCheck.CheckBuilder {
        // 面板
        val builder = super.createCheckBuilder()
        // Without a device id, the builder is returned unchanged even in panel mode.
        if (isPanel() && !deviceId.isNullOrEmpty()) {
            builder.setProductId(this.productId)
            builder.setTimestamp(timeStamp)
        }
        return builder
    }

    override fun createMiniApp(): MiniApp? {
        val app = super.createMiniApp()
        if (isPanel()) {
            app?.miniAppId = miniAppId
            app?.groupId = groupId
            app?.devType = panelType
        }
        return app
    }

    override fun initArgument(uniqueCode: String?): Bundle {
        if (isPanel().not()) {
            return super.initArgument(uniqueCode)
        }
        // The existing arguments bundle is reused and changed in place, then kept in this.bundle
        // as well as being returned.
        val bundle = arguments ?: Bundle()

        bundle.putString("miniAppId", miniAppId)
        bundle.putInt("devType", panelType)

        // The device keys are written only for a non-empty deviceId. extraId and the extraId key
        // both mirror it.
        if (!deviceId.isNullOrEmpty()) {
            extraId = deviceId
            bundle.putString("extraId", deviceId)
            bundle.putString("deviceId", deviceId)
            bundle.putString("productId", productId)
            bundle.putLong("timestamp", timeStamp)
        }
        this.bundle = bundle
        return bundle
    }

    override fun getFragment(): Fragment {
        return this
    }

    /**
     * This is left empty so that no loading UI is shown. The host learns of readiness through
     * hideMiniAppLoading.
     */
    override fun showMiniAppLoading() {

    }

    override fun hideMiniAppLoading() {
        mixLifecycle?.onRenderSuccess()
    }
}
