/*
 * Binds a ThirdVoiceServiceBean into a card with a title header and either one single-service row
 * or a row of at most `column` service items. The constructor inflates the title stub, nests the
 * single and multi layouts inside it, then works out the column count, item spacing and margins
 * from the screen width and feature sizes. Each update first clears whatever a reused holder
 * carries over, then shows the single row for SINGLE, or rebuilds the multi row for MULTIPLY and
 * MORE, where MORE also turns on the clickable "more" title. Every item and title tap first sends
 * temporary users to complete their user info; otherwise it opens the service, and multi-item taps
 * are also logged through trackEvent.
 */
package com.calverex.smart.personal.center.plug.plug

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.personal.center.plug.PersonalThemeInjector
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.RouterConstants
import com.calverex.smart.personal.center.plug.databinding.PersonalItemThirdServiceBinding
import com.calverex.smart.personal.center.plug.databinding.PersonalItemThirdServiceMultiBinding
import com.calverex.smart.personal.center.plug.databinding.PersonalItemThirdServiceSingleBinding
import com.calverex.smart.message.utils.StatUtils
import com.calverex.smart.personal.center.plug.util.ThirdServiceUtils
import com.calverex.smart.personal.center.plug.widget.PersonalThirdPartyMultiItemViewStub
import com.calverex.smart.personal.center.plug.widget.PersonalThirdPartyViewStub
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.core.bean.SingleServiceBean
import com.calverex.smart.personal.core.config.PersonalLinkConfig
import com.calverex.smart.speech.skill.auth.manager.SpeechSkillAuthManager
import com.calverex.smart.uicomponents.thirdparty.api.IThirdPartyView
import com.calverex.smart.uicomponents.thirdparty.bean.ThirdPartyFeatureBean
import com.calverex.smart.uicomponents.thirdpartymultib.api.IThirdPartyMultiBView
import com.calverex.smart.uicomponents.thirdpartymultib.bean.ThirdPartyMultiBViewFeatureBean
import com.calverex.smart.uicomponents.thirdpartysingleb.api.IThirdPartySingleBView
import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder
import com.calverex.smart.utils.ThingCommonUtil

class ThirdServiceViewHolder(itemView: View) :
    AbsTextViewHolder<ThirdVoiceServiceBean>(itemView) {

    /**
     * Both defaults are replaced in init with values derived from the screen width.
     */
    private var column: Int = 1
    private var perPadding: Int = 0
    /**
     * Used only by the title click handler.
     */
    private var speechSkillAuthManager: SpeechSkillAuthManager? =
        SpeechSkillAuthManager()
    /**
     * Inflated once at construction; when it is a ViewGroup it also becomes the parent of the
     * single and multi layouts.
     */
    private val layoutThirdTitle: View =
        PersonalItemThirdServiceBinding.bind(itemView).layoutThirdTitleStub.inflate()
    private var thirdTitleDelegate: IThirdPartyView? =
            if (layoutThirdTitle is IThirdPartyView) layoutThirdTitle as IThirdPartyView else null

    /**
     * These start as null and are assigned in init below. Kotlin runs property initializers and
     * init blocks in source order, so moving init above these declarations would let the null
     * initializers overwrite the inflated views.
     */
    private var layoutSingle: ViewGroup? = null
    /**
     * Has no initializer, so init must assign it on both branches.
     */
    private val singleItemView: View?
    private var singleItemDelegate: IThirdPartySingleBView? = null

    private var layoutMulti: ViewGroup? = null

    companion object {
        /**
         * The feature beans must stay declared above the sizes that read them, because companion
         * properties initialize from top to bottom.
         */
        private val multiplyFeature: ThirdPartyMultiBViewFeatureBean =
            PersonalThirdPartyMultiItemViewStub.FEATURE
        const val EXTRA_SERVICE_TYPE = "extra_service_type"
        const val ACTIVITY_MORE_SERVICE = "more_service"
        /**
         * Truncates the usable width divided by the minimum item width. For example, a 1080 px
         * screen with outMargin 48 and minWidth 240 gives (1080 - 96) / 240 = 4.1, so 4 columns. A
         * screen narrower than minWidth plus both margins gives 0.
         */
        fun getColumn(context: Context): Int {
            val screenWidth: Int =
                ThingCommonUtil.getDisplayMetrics(context).widthPixels
            return ((screenWidth - 2 * outMargin) / minWidth).toInt()
        }

        // Spacing applied on every side of each item in a multi-column row
        fun getPerPadding(column: Int): Int {
            // For column 2 or more this reduces to innerPadding / 2; for example, an item space of
            // 24 gives 12 on each side, so neighbours end up 24 apart. For column 1 the float
            // division is 0 / 0, a NaN, which toInt() turns into 0.
            return (1.0f * (column - 1) * innerPadding / ((column - 1) * 2)).toInt()
        }

        private val thirdPartViewFeature: ThirdPartyFeatureBean =
            PersonalThirdPartyViewStub.FEATURE
        val outMargin: Float = thirdPartViewFeature.getPadding(MicroContext.getApplication())
        val innerPadding: Float =
            multiplyFeature.getItemSpace(MicroContext.getApplication())
        /**
         * Pads and phones read different minimum item widths, so a pad usually fits fewer, wider
         * columns per pixel.
         */
        val minWidth: Float =
            if (ThingPadUtil.isPad()) multiplyFeature.getPadMinWidth(MicroContext.getApplication())
            else multiplyFeature.getMinWidth(MicroContext.getApplication())
    }

    override fun update(dataBean: ThirdVoiceServiceBean) {
        super.update(dataBean)
        // The holder is reused across rows, so old multi items, visibility and title flags are
        // cleared before anything is shown.
        layoutMulti?.removeAllViews()
        layoutSingle?.visibility = View.GONE
        layoutMulti?.visibility = View.GONE
        thirdTitleDelegate?.setShowMoreServiceTitle(false)
        thirdTitleDelegate?.setShowArrowRightIcon(false)
        // setOnClickListener in init marks the title clickable, so this reset is what turns off
        // title taps for rows that are not MORE.
        layoutThirdTitle.isClickable = false
        val list = dataBean.list ?: return
        if (list.isNullOrEmpty()) return
        // Only the SINGLE branch uses this first element.
        val bean = list[0]
        when (dataBean.type) {
            ThirdType.SINGLE -> {
                layoutSingle?.visibility = View.VISIBLE
                bean.icon?.takeIf { icon ->
                    icon.isNotEmpty()
                }?.let {
                    singleItemDelegate?.setIconImageViewAlexa(bean.icon)
                }
                singleItemDelegate?.setShowBadge(bean.isDiscounts)
                bean.title?.takeIf { it.isNotEmpty() }?.let {
                    singleItemDelegate?.setItemNameViewAlexa(bean.title)
                }
                // The listener is replaced on each update so it captures the current bean; single
                // taps are not passed to trackEvent.
                layoutSingle?.setOnClickListener {
                    if (ThirdServiceUtils.isTemporaryUser()) {
                        ThirdServiceUtils.gotoCompleteUserInfoViewController(itemView.context)
                        return@setOnClickListener
                    }
                    ThirdServiceUtils.jumpThirdService(bean, itemView.context)
                }
            }
            ThirdType.MULTIPLY, ThirdType.MORE -> {
                layoutMulti?.visibility = View.VISIBLE
                if (dataBean.type == ThirdType.MORE) {
                    thirdTitleDelegate?.setShowMoreServiceTitle(true)
                    thirdTitleDelegate?.setShowArrowRightIcon(true)
                    layoutThirdTitle.isClickable = true
                }
                // Caps the row at the column count. For example, six services with 4 columns show
                // only the first four.
                val subList = if (list.size > column) list.subList(0, column) else list
                for (serviceBean in subList) {
                    val view =
                        PersonalThirdPartyMultiItemViewStub.Companion.let {
                            PersonalThirdPartyMultiItemViewStub(itemView.context).let { stub ->
                                val params = LinearLayout.LayoutParams(
                                    0,
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    1f
                                )
                                params.setMargins(perPadding, perPadding, perPadding, perPadding)
                                layoutMulti?.addView(stub, params)
                                stub.inflate()
                            }
                        }
                    // If the inflated view does not implement the interface, the setters are
                    // skipped but the click listener is still attached.
                    val delegate1 = view as? IThirdPartyMultiBView
                    PersonalThemeInjector.applyProfileThirdServiceItem(view)
                    serviceBean.icon?.takeIf {
                        it.isNotEmpty()
                    }?.let {
                        delegate1?.setIconImageViewAlexa(serviceBean.icon)
                    }
                    // Items are rebuilt on every update, so the badge text is set on each new
                    // view.
                    delegate1?.setBadgeName(itemView.context.getString(R.string.personal_service_new))
                    delegate1?.setShowBadge(serviceBean.isDiscounts)
                    serviceBean.title?.takeIf {
                        it.isNotEmpty()
                    }?.let {
                        delegate1?.setItemNameViewAlexa(serviceBean.title)
                    }
                    view.setOnClickListener {
                        if (ThirdServiceUtils.isTemporaryUser()) {
                            ThirdServiceUtils.gotoCompleteUserInfoViewController(itemView.context)
                            return@setOnClickListener
                        }
                        ThirdServiceUtils.jumpThirdService(serviceBean, itemView.context)
                        trackEvent(serviceBean)
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Maps the service's attributeKey to a position label for the analytics event.
     */
    private fun trackEvent(data: SingleServiceBean) {
        val position = when (data.attributeKey) {
            "ECHO_SUPPORT" -> "alexa"
            "SMARTTHINGS_SUPPORT" -> "smartThings"
            "GOOGLE_HOME_SUPPORT" -> "googleAssistant"
            else -> ""
        }
        // Any key other than the three listed produces no event.
        if (position.isEmpty()) return
        StatUtils.event(
            "thing_sfsosqdgaht1ps7uh45lx1jyh5k4glkz", hashMapOf(
                Pair(
                    "position",
                    position
                )
            )
        )
    }

    init {
        // If the title is not a ViewGroup, the single and multi layouts stay null, so update's
        // null-safe calls do nothing and only the title shows.
        if (layoutThirdTitle is ViewGroup) {
            val subBinding = PersonalItemThirdServiceSingleBinding.inflate(
                LayoutInflater.from(itemView.context), layoutThirdTitle, true
            )
            layoutSingle = subBinding.layoutThirdSingle
            singleItemView = subBinding.thirdSingleStub.inflate()
            singleItemDelegate = if (singleItemView is IThirdPartySingleBView)
                singleItemView else null
            layoutMulti = PersonalItemThirdServiceMultiBinding.inflate(
                LayoutInflater.from(itemView.context), layoutThirdTitle, true
            ).layoutThirdMultipart
        } else {
            singleItemView = null
        }
        column = getColumn(itemView.context)
        perPadding = getPerPadding(column = column)
        // Used only as the top margin; the bottom margin is always 0.
        val verticalPadding = TabCellViewHolder.feature
            .getSectionSpace(itemView.context).toInt()
        // Part of the outer margin is moved into the title's own horizontal padding
        val horizontalPadding = if (outMargin.toInt() > TabCellViewHolder.getPerPadding(column)) {
            (outMargin.toInt() - TabCellViewHolder.getPerPadding(column)).also {
                // With outMargin 48 and a per-item padding of 12, the title gets 12 px left and
                // right and the item margin becomes 36, so the content still starts 48 px from the
                // screen edge.
                layoutThirdTitle.setPadding(
                    TabCellViewHolder.getPerPadding(column),
                    layoutThirdTitle.paddingTop,
                    TabCellViewHolder.getPerPadding(column),
                    layoutThirdTitle.paddingBottom
                )
            }
        } else {
            // When outMargin is not larger than the per-item padding, the item gets no side margin
            // and the title padding is left unchanged.
            0
        }
        // A null layoutParams fails the is check, so no margins are applied.
        itemView.layoutParams.let {
            if (it is ViewGroup.MarginLayoutParams) {
                it.setMargins(horizontalPadding, verticalPadding, horizontalPadding, 0)
            }
        }
        PersonalThemeInjector.applyProfileThirdService(layoutThirdTitle)
        if (thirdTitleDelegate != null) {
            thirdTitleDelegate?.setItemName(itemView.context.getString(R.string.more_service_thirdparty_service))
            thirdTitleDelegate?.setMoreServiceTitle(itemView.context.getString(R.string.action_more))
        }
        layoutThirdTitle.setOnClickListener {
            if (ThirdServiceUtils.isTemporaryUser()) {
                ThirdServiceUtils.gotoCompleteUserInfoViewController(itemView.context)
                return@setOnClickListener
            }
            // When the manager does not handle the tap (returns false), the handler falls back to
            // routing to the more-service page with service type 1.
            speechSkillAuthManager?.let { manager ->
                if (!manager.dealWithOpenSkillListPage(itemView.context)) {
                    // Passes the MORE_SERVICE key together with the local more_service route URI.
                    val link = PersonalCore.dynamicLinkConfig(
                        PersonalLinkConfig.MORE_SERVICE,
                        RouterConstants.getUri(ACTIVITY_MORE_SERVICE)
                    )
                    val bundle = Bundle()
                    bundle.putInt(EXTRA_SERVICE_TYPE, 1)
                    UrlRouter.execute(itemView.context, link.link, bundle)
                }
            }
            // Fires whichever page was opened, but not for temporary users, who return early
            // above.
            StatUtils.event("thing_i79lsdvb3nsgtlzahcwvcs6lr72wlghl")
        }
        // The single item view lives as long as the holder, so its badge text is set once here,
        // unlike the multi items.
        singleItemView?.let {
            PersonalThemeInjector.applyProfileThirdServiceItem(it)
            if (it is IThirdPartySingleBView) {
                it.setBadgeName(itemView.context.getString(R.string.personal_service_new))
            }
        }
    }
}
