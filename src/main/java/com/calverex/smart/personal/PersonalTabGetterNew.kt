/*
 * Supplies the profile tab: its fragment, its tab indicator, and the red dot shown on that
 * indicator. getIndicatorView builds and keeps the tab item, then merges the personal center cells
 * on an IO thread to find which menu entries exist. Back on the main thread it registers a red dot
 * listener with IPersonalRedDotService for the matching message types and requests new checks.
 * Listener callbacks reach redDotVisibilityChanged, which updates the kept tab item, while onEnter
 * and onLeave forward to the fragment getFragment last created, as long as it has not been
 * cleared.
 */
package com.calverex.smart.personal

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.tab.BaseTabWidget
import com.calverex.smart.api.tab.bar.ITabItemUi
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.common.ktx.resolveActivity
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.common.ktx.simple
import com.calverex.smart.common.ktx.simpleDestroy
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.api.IPersonalRedDotService
import com.calverex.smart.personal.center.plug.fragment.PersonalCenterFragment
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.tab.ThingTabConfig

class PersonalTabGetterNew : BaseTabWidget() {

    /**
     * Set by getFragment and cleared by the block passed to simpleDestroy, so onEnter and onLeave
     * do nothing without a fragment.
     */
    private var fragment: PersonalCenterFragment? = null
    /**
     * Set in getIndicatorView; until then red dot changes are dropped.
     */
    private var tabView: ITabItemUi? = null

    fun redDotVisibilityChanged(visible: Boolean) {
        L.i("personal_tab_debug", "personal red dot change to $visible")
        // The DIY home red dot keeps the dot shown even when the reported visibility is false.
        tabView?.setRedPointViewVisible(visible || PersonalCore.isDiyHomeRedDotShow())
    }

    override fun getFragment(): Fragment {
        // Each call makes a new fragment and replaces the stored reference.
        return PersonalCenterFragment.newInstance().also {
            this.fragment = it
            it.simpleDestroy {
                this.fragment = null
            }
        }
    }

    override fun getIndicatorView(context: Context): View {
        return ThingTabConfig.getInstance().makeTabItem(context)
            .apply {
                contentView.contentDescription =
                    context.getString(R.string.auto_test_me_more)
                tabView = this //keep the reference
                setTitle(ThingTabConfig.getInstance().getTitle(context, "profile"))
                ThingTabConfig.getInstance().getCustomDrawable(context, "profile")?.let {
                    setIconDrawable(it)
                } ?: run {
                    setIconDrawable(R.drawable.thing_tabbar_profile_normal, R.drawable.thing_tabbar_profile_select)
                    setIconColorFilter(ThingTabConfig.getInstance().iconNormalColor, ThingTabConfig.getInstance().iconSelectedColor)
                }
                // merge reads config files and queries services, so it runs off the main thread;
                // the flags set here are read by the block posted to the main looper only after
                // they are written.
                ThreadEnv.io().execute {
                val mergerNew = PersonalCellsMerger()
                val data = mergerNew.merge(context)
                var hasMessageCell = false
                var hasFeedBackCell = false
                var hasOnlineCustomerService = false
                data.cellConfigList.find({
                    it.name == "personal_center_menu_list_group"
                })?.run {
                    items?.let { groupItems ->
                        groupItems.find { it.cellType == "personal_center_message" }?.let {
                            hasMessageCell = true
                        }
                        groupItems.find { it.cellType == "personal_center_help" }?.let {
                            hasFeedBackCell = true
                        }
                        groupItems.find { it.cellType == "personal_center_online_customer_service" }?.let {
                            hasOnlineCustomerService = true
                        }
                    }
                }
                // Message and feedback entries count only when their cell is in the menu group and
                // their setting allows it; the online customer service entry needs no setting.
                val messageSetting = CellConfig.showMessageCell()
                val feedbackSetting = CellConfig.showHelpCell()
                L.i("personal_tab_debug", "personal center have message cell:${hasMessageCell}, show message cell:${messageSetting}")
                L.i("personal_tab_debug", "personal center have feedback cell:${hasFeedBackCell}, show feedback cell:${feedbackSetting}")
                // 在主线程按已有的入口组合红点类型并开始检查
                Handler(Looper.getMainLooper()).post {
                    context.resolveActivity()?.run {
                        // messageType is a bit mask passed to the red dot service. Online customer
                        // service plus DIY home support gives 4 or 5 = 5, and adding feedback and
                        // message gives 5 or 2 or 1 = 7.
                        var messageType = 0
                        if (hasOnlineCustomerService) {
                            messageType = 4
                        }
                        if (PersonalCore.isSupportDiyHome()) {
                            messageType = messageType or 5
                        }
                        if (hasFeedBackCell && feedbackSetting) {
                            messageType = messageType or 2
                        }
                        if (hasMessageCell && messageSetting) {
                            messageType = messageType or 1
                        }

                        // Registration needs a FragmentActivity; otherwise no listener is added
                        // and no checks are requested.
                        if (this is FragmentActivity) {
                            serviceOf(IPersonalRedDotService::class)?.let {
                                L.i("personal_tab_debug", "message type:$messageType")
                                if (messageType > 0) {
                                    // simple gets the activity plus an add and a remove block for
                                    // the same messageType and callback.
                                    simple(
                                        this,
                                        { it.addRedDotListener(messageType, this@PersonalTabGetterNew::redDotVisibilityChanged) },
                                        { it.removeRedDotListener(messageType, this@PersonalTabGetterNew::redDotVisibilityChanged) },
                                        {}
                                    )
                                    L.i("personal_tab_debug", "start checking personal red dot from indicator view")
                                    // The checks are requested only when messageType is nonzero,
                                    // after the listener has been added.
                                    it.requestFeedbackNew()
                                    it.requestMessageNew()
                                    it.requestDiyHomeNew()
                                }
                            }
                        }
                    }
                }
                }
            }.getContentView()
    }

    override fun onEnter() {
        fragment?.onEnter()
    }

    override fun onLeave() {
        fragment?.onLeave()
    }

}
