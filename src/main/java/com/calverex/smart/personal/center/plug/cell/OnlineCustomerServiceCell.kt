/*
 * Shows an online customer service entry whose visibility and red dot are driven by callbacks from
 * the OnlineCustomerManager singleton. The cell registers with the manager in onCreate and
 * unregisters in onDestroy. Between those calls, updateOnlineCustomerBean and updateRedDot store
 * state and ask containerControl to refresh the cell. show() and onBindViewHolder read that state
 * back, and a click opens customLink or the manager's URL.
 */
package com.calverex.smart.personal.center.plug.cell

import android.content.Context
import android.view.View
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.cell.base.PersonalTabCell
import com.calverex.smart.personal.center.plug.manager.OnlineCustomerManager
import com.calverex.smart.personal.center.plug.plug.TabCellBean
import com.calverex.smart.personal.center.plug.plug.TabCellViewHolder
import com.calverex.smart.personal.core.bean.OnlineCustomerBean

@ArcherCell(
    name = "personal_center_online_customer_service",
    type = CellType.DEFAULT,
)
class OnlineCustomerServiceCell : PersonalTabCell(
    name = "personal_center_online_customer_service",
), View.OnClickListener, OnlineCustomerManager.IOnlineCustomerCallback {

    private var onlineCustomerBean: OnlineCustomerBean? = null
    /**
     * Copied into the TabCellBean on each bind, so it is shown only after a refresh rebinds the
     * row.
     */
    private var hasNew = false

    override fun onBindViewHolder(viewHolder: TabCellViewHolder) {
        val data = TabCellBean()
        data.text = viewHolder.itemView.context.getString(R.string.thing_online_customer_service)
        data.iconResId = R.drawable.personal_icon_custom_service
        data.hasNew = hasNew
        viewHolder.update(data)
        viewHolder.itemView.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        trackMenuEvent("online_customer_service", null)
        val link = customLink
        if (link != null) {
            UrlRouter.execute(v.context, link)
            return
        }
        // With no manager or no URL the fallback is an empty string, so the click then only
        // records the menu event.
        val onlineCustomerUrl = OnlineCustomerManager.getInstance()?.onlineCustomerUrl ?: ""
        if (onlineCustomerUrl.isNotEmpty()) {
            UrlRouter.execute(v.context, onlineCustomerUrl)
        }
    }

    override fun onCreate(context: Context?) {
        super.onCreate(context)
        OnlineCustomerManager.getInstance()?.registerOnlineCustomerCallback(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        OnlineCustomerManager.getInstance()?.unregisterOnlineCustomerCallback(this)
    }

    override suspend fun show(): Boolean {
        // The entry stays hidden while no bean has arrived or its csAppCode is null or empty.
        return !onlineCustomerBean?.csAppCode.isNullOrEmpty()
    }

    override fun updateOnlineCustomerBean(bean: OnlineCustomerBean?) {
        onlineCustomerBean = bean
        // Every new bean triggers a refresh, even when it is equal to the previous one.
        containerControl.updateCell(this)
    }

    override fun updateRedDot(hasNew: Boolean) {
        // A refresh is requested only when the red-dot state actually changes, so repeated
        // identical callbacks cause no rebind.
        if (this.hasNew != hasNew) {
            this.hasNew = hasNew
            containerControl.updateCell(this)
        }
    }
}
