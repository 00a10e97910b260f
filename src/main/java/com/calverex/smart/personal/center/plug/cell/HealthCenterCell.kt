/*
 * Shows the health center entry only after a home menu service reports it visible. onCreate hides
 * the row, observes visibility for HEALTH_CENTER_NAME when the context is a LifecycleOwner,
 * requests a check and registers for tab changes. Entering the tab re-requests the check while the
 * row is hidden, and onDestroy unregisters. The observed value lives in the show field, which
 * show() reads, and isFirstLoad records whether any result has arrived yet. When intelligence is
 * supported, no service calls happen and the row stays hidden.
 */
package com.calverex.smart.personal.center.plug.cell

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.calverex.basic.split.LargeScreen
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.homepage.menu.api.AbsHomeMenuService
import com.calverex.smart.intelligence.api.SmartServiceHelper
import com.calverex.smart.personal.center.plug.PersonalCenterTabListenerManager
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.api.listener.ITabChangeListener
import com.calverex.smart.personal.center.plug.cell.base.PersonalTabCell
import com.calverex.smart.personal.center.plug.plug.TabCellBean
import com.calverex.smart.personal.center.plug.plug.TabCellViewHolder

@ArcherCell(name = "personal_center_health_center", type = CellType.DEFAULT)
class HealthCenterCell : PersonalTabCell("personal_center_health_center"), View.OnClickListener,
    ITabChangeListener {
    private var show = false
    /**
     * Looked up on first use and may be null; with no service, no visibility result arrives and
     * the row stays hidden.
     */
    private val absHomeMenuService by lazy {
        MicroContext.findServiceByInterface<AbsHomeMenuService>(
            AbsHomeMenuService::class.java.name
        )
    }

    /**
     * Cleared by the first observed result; until then, onTabEnter sends no further checks.
     */
    private var isFirstLoad = true

    override fun onCreate(context: Context?) {
        // Reset and pushed to the container so the row starts hidden until the service reports
        // visibility.
        show = false
        containerControl.updateCell(this)
        if (!SmartServiceHelper.isSupportIntelligence()) {

            if (context is LifecycleOwner) {
                // The observer is tied to the context's lifecycle. A repeated value does not
                // trigger another updateCell: for example, receiving true and then true again
                // refreshes the row only once.
                absHomeMenuService?.observe(HEALTH_CENTER_NAME, context as LifecycleOwner) {
                    isFirstLoad = false
                    if (it != show) {
                        show = it
                        containerControl.updateCell(this)
                    }
                }
            }
            L.d(TAG, "home_menu_health onCreate checkMenuVisibility")
            absHomeMenuService?.checkMenuVisibility(HEALTH_CENTER_NAME)

        }
        PersonalCenterTabListenerManager.registerTabChangeListener(this)
    }

    override fun onTabEnter(fragment: Fragment) {
        super<ITabChangeListener>.onTabEnter(fragment)
    }

    override fun onTabEnter() {
        if (!SmartServiceHelper.isSupportIntelligence()) {
            // Re-checks only while the row is hidden and after the first result has come in. Once
            // the row is shown, entering the tab sends nothing.
            if (!show) {
                if (!isFirstLoad) {
                    L.d(TAG, "home_menu_health onTabEnter checkMenuVisibility")
                    absHomeMenuService?.checkMenuVisibility(HEALTH_CENTER_NAME)
                }
            }
        }
    }

    override fun onTabLeave() {

    }

    override fun onDestroy() {
        super.onDestroy()
        PersonalCenterTabListenerManager.unregisterTabChangeListener(this)
    }

    override fun onBindViewHolder(viewHolder: TabCellViewHolder) {
        val bean = TabCellBean().apply {
            text = viewHolder.itemView.context.getString(R.string.thing_health_center)
            iconResId = R.drawable.personal_icon_healthcenter
        }
        viewHolder.update(bean)
        viewHolder.itemView.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        trackMenuEvent("health", null)
        val customLink = customLink
        if (customLink != null) {
            UrlRouter.execute(
                v.context,
                customLink
            )
            return
        }
        // On the default path, the health menu name is passed to the service to open its detail
        // page. With no service, the click does nothing beyond the recorded event.
        absHomeMenuService?.gotoMenuDetail(v.context, HEALTH_CENTER_NAME)
    }

    override suspend fun show(): Boolean {

        // All three conditions must hold: not a normal-pad layout, no intelligence support, and
        // the last observed visibility is true.
        return !LargeScreen.showAsNormalPad(MicroContext.getApplication()) && !SmartServiceHelper.isSupportIntelligence() && show
    }

    companion object {
        const val TAG = "HealthCenterCell"
        const val HEALTH_CENTER_NAME = "home_menu_health"
    }
}
