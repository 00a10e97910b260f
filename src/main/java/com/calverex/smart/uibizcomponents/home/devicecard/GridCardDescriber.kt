/*
 * Describes a grid device card by forwarding each IDeviceCardDescriber getter to a view held by a
 * ThingHomeDeviceCard2. The status-row getters go one level deeper, through the card's
 * deviceCenterStatusView. The feature bean is fetched from UIConfigUtil on first use with the
 * card's component name and then cached.
 */
package com.calverex.smart.uibizcomponents.home.devicecard

import com.calverex.smart.uibizcomponents.home.devicecard.api.IDeviceCardDescriber
import com.calverex.smart.uibizcomponents.home.devicecard.feature.HomeDeviceGridCardFeatureBean
import com.calverex.smart.uibizcomponents.utils.UIConfigUtil
import com.calverex.smart.widget.ThingImageView
import com.calverex.smart.widget.ThingSimpleDraweeView
import com.calverex.smart.widget.ThingTextView

open class GridCardDescriber(
    private val card: ThingHomeDeviceCard2,
) : IDeviceCardDescriber {

    /**
     * The !! throws a NullPointerException on first access when UIConfigUtil has no
     * HomeDeviceGridCardFeatureBean for this component name. Because the lazy block caches its
     * value, a later change of componentName has no effect on the bean.
     */
    private val feature: HomeDeviceGridCardFeatureBean by lazy {
        UIConfigUtil.getFeatureBean(
            componentName,
            HomeDeviceGridCardFeatureBean::class.java,
        )!!
    }

    override fun getFeatureBean(): HomeDeviceGridCardFeatureBean {
        return feature
    }

    override fun getComponentName(): String {
        return card.componentName
    }

    override fun getDeviceImageView(): ThingSimpleDraweeView? {
        return card.deviceImageView
    }

    override fun getSwitchView(): ThingTextView? {
        return card.switchView
    }

    override fun getDeviceNameView(): ThingTextView? {
        return card.deviceNameView
    }

    override fun getGroupIconView(): ThingTextView? {
        return card.groupIconView
    }

    override fun getArrowView(): ThingTextView? {
        return card.functionArrowView
    }

    override fun getOfflineView(): ThingTextView? {
        return card.offlineView
    }

    override fun getSwitchCompatView(): ThingImageView? {
        return card.switchCompact
    }

    /**
     * Unlike the native describer, this one returns real on and off views taken from the card.
     */
    override fun getSwitchOnView(): ThingTextView? {
        return card.openView
    }

    override fun getSwitchOffView(): ThingTextView? {
        return card.closeView
    }

    /**
     * These getters return null when the card has no deviceCenterStatusView, as well as when that
     * view lacks the requested child.
     */
    override fun getDividerView(): ThingTextView? {
        return card.deviceCenterStatusView?.dividerView
    }

    override fun getRoomNameView(): ThingTextView? {
        return card.deviceCenterStatusView?.roomNameView

    }

    override fun getStatusView(): ThingTextView? {
        return card.deviceCenterStatusView?.statusView

    }

    override fun getHideTagDividerView(): ThingTextView? {
        return card.deviceCenterStatusView?.dividerViewfirst
    }

    override fun getHideTagImagerView(): ThingImageView? {
        return card.deviceCenterStatusView?.imvIsHide
    }

}
