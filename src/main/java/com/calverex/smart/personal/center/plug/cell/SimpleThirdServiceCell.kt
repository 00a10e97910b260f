/*
 * Shows a personal-center entry for third-party services, visible only when ThirdServiceConfig
 * reports a non-empty service list on a non-pad device. The cell owns one ThirdServiceConfig and
 * forwards its onCreate and onDestroy to it. It passes notifyChange so the config can ask for a
 * refresh when its list changes. The row always shows a fixed label and icon, and a click routes
 * the user to one of three destinations.
 */
package com.calverex.smart.personal.center.plug.cell

import android.content.Context
import android.os.Bundle
import android.view.View
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.RouterConstants
import com.calverex.smart.personal.center.plug.cell.base.PersonalTabCell
import com.calverex.smart.personal.center.plug.plug.TabCellBean
import com.calverex.smart.personal.center.plug.plug.TabCellViewHolder
import com.calverex.smart.personal.center.plug.util.ThirdServiceUtils
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.core.bean.LinkBean
import com.calverex.smart.personal.core.config.PersonalLinkConfig

@ArcherCell(
    name = "personal_simple_third_service",
    type = CellType.DEFAULT
)
class SimpleThirdServiceCell : PersonalTabCell("personal_simple_third_service"),
    View.OnClickListener {

    /**
     * Created on first use, normally in onCreate; notifyChange is the callback the config invokes
     * after it loads cached or fetched data.
     */
    private val config: ThirdServiceConfig by lazy {
        ThirdServiceConfig(::notifyChange)
    }

    override suspend fun show(): Boolean {
        return config.show()
    }

    override fun onBindViewHolder(viewHolder: TabCellViewHolder) {
        val item = TabCellBean()
        item.text = viewHolder.itemView.context.getString(R.string.more_service_thirdparty_service)
        item.iconResId = R.drawable.personal_icon_third_service
        viewHolder.update(item)
        viewHolder.itemView.setOnClickListener(this)
    }

    /**
     * Checks run in order and the first match wins: temporary users are sent to complete their
     * user info, then a non-null customLink is opened, and only otherwise the configured
     * more-service link.
     */
    override fun onClick(v: View) {
        if (ThirdServiceUtils.isTemporaryUser()) {
            ThirdServiceUtils.gotoCompleteUserInfoViewController(v.context)
            return
        }

        customLink?.let { link ->
            UrlRouter.execute(v.context, link)
            return
        }

        val linkBean: LinkBean = PersonalCore.dynamicLinkConfig(
            PersonalLinkConfig.MORE_SERVICE,
            RouterConstants.getUri("more_service")
        )
        // extra_service_type 1 is passed only with the fallback route; the custom link is opened
        // without a bundle.
        val bundle = Bundle()
        bundle.putInt("extra_service_type", 1)
        UrlRouter.execute(v.context, linkBean.link, bundle)
    }

    override fun onCreate(context: Context?) {
        config.onCreate()
    }

    override fun onDestroy() {
        config.onDestroy()
    }
}
