/*
 * Exposes the sub views of a native device card through the IDeviceCardDescriber getters, finding
 * each one by id inside nativeCard the first time it is asked for. Each getter reads one lazy
 * property, so no lookup happens until a caller needs that view. The switch on and off views are
 * not looked up at all, and the component name is fixed.
 */
package com.calverex.smart.uibizcomponents.home.devicecard

import android.view.View
import com.calverex.smart.native_uibizcomponents.R
import com.calverex.smart.uibizcomponents.home.devicecard.api.IDeviceCardDescriber
import com.calverex.smart.widget.ThingImageView
import com.calverex.smart.widget.ThingSimpleDraweeView
import com.calverex.smart.widget.ThingTextView

/**
 * Describes a native device card whose sub views are looked up lazily.
 */
abstract class AbstractNativeCardDescriber(private val nativeCard: View) :
    IDeviceCardDescriber {

    /**
     * Each lazy block runs findViewById once and caches the result, null included, so a view
     * missing at first read stays null for this describer's lifetime even if it is added to
     * nativeCard later.
     */
    val iconView: ThingSimpleDraweeView? by lazy {
        nativeCard.findViewById<ThingSimpleDraweeView?>(
            R.id.iconView,
        )
    }

    val switchButton: ThingTextView? by lazy {
        nativeCard.findViewById<ThingTextView?>(
            R.id.switchButton,
        )
    }

    val deviceName: ThingTextView? by lazy {
        nativeCard.findViewById<ThingTextView?>(
            R.id.deviceName,
        )
    }
    val groupIcon: ThingTextView? by lazy {
        nativeCard.findViewById<ThingTextView?>(
            R.id.groupIcon,
        )
    }

    val roomName: ThingTextView? by lazy {
        nativeCard.findViewById<ThingTextView?>(
            R.id.roomName,
        )
    }
    /**
     * Several ids differ from their property names: statusText reads R.id.statusView, arrowText
     * reads R.id.arrowView, dividerText reads R.id.dividerView and offlineText reads
     * R.id.offlineView.
     */
    val statusText: ThingTextView? by lazy {
        nativeCard.findViewById<ThingTextView?>(
            R.id.statusView,
        )
    }

    val arrowText: ThingTextView? by lazy {
        nativeCard.findViewById<ThingTextView?>(
            R.id.arrowView,
        )
    }

    val dividerText: ThingTextView? by lazy {
        nativeCard.findViewById<ThingTextView?>(
            R.id.dividerView,
        )
    }

    val offlineText: ThingTextView? by lazy {
        nativeCard.findViewById<ThingTextView?>(
            R.id.offlineView,
        )
    }

    val switchCompat: ThingImageView? by lazy {
        nativeCard.findViewById<ThingImageView?>(
            R.id.switchCompat,
        )
    }

    /**
     * imvIsHide and dividerViewfirst back the hide-tag getters, getHideTagImagerView and
     * getHideTagDividerView.
     */
    val imvIsHide: ThingImageView? by lazy {
        nativeCard.findViewById<ThingImageView?>(
            R.id.imvIsHide,
        )
    }
    val dividerViewfirst: ThingTextView? by lazy {
        nativeCard.findViewById<ThingTextView?>(
            R.id.dividerViewfirst,
        )
    }

    /**
     * The first call to any of these getters triggers that view's lookup.
     */
    override fun getDeviceImageView(): ThingSimpleDraweeView? = iconView

    override fun getSwitchView(): ThingTextView? = switchButton

    override fun getDeviceNameView(): ThingTextView? = deviceName

    override fun getGroupIconView(): ThingTextView? = groupIcon

    override fun getRoomNameView(): ThingTextView? = roomName

    override fun getStatusView(): ThingTextView? = statusText

    override fun getArrowView(): ThingTextView? = arrowText

    override fun getDividerView(): ThingTextView? = dividerText

    override fun getOfflineView(): ThingTextView? = offlineText

    override fun getSwitchCompatView(): ThingImageView? = switchCompat

    override fun getHideTagImagerView(): ThingImageView? = imvIsHide

    override fun getHideTagDividerView(): ThingTextView? = dividerViewfirst

    /**
     * A native card supplies no separate on and off views, so both getters always return null and
     * callers must handle that.
     */
    override fun getSwitchOnView(): ThingTextView? = null

    override fun getSwitchOffView(): ThingTextView? = null

    /**
     * The constant name does not depend on the card, unlike GridCardDescriber, which asks its
     * card.
     */
    override fun getComponentName(): String = "homeDeviceCard"

}
