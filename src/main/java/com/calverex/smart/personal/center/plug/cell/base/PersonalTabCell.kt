package com.calverex.smart.personal.center.plug.cell.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.message.utils.StatUtils
import com.calverex.smart.personal.CustomCellDataManager
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.plug.TabCellViewHolder

/**
 * A menu row of the personal centre (icon, title, red dot) named by its cell type.
 */
abstract class PersonalTabCell(val name: String) : DefaultArcherCell() {

    /** The link the app's cell list gives this cell type, which then replaces the cell's own page. */
    val customLink: String?
        get() = CustomCellDataManager.getCustomBean(name)?.link?.takeIf { it.isNotEmpty() }

    abstract fun onBindViewHolder(viewHolder: TabCellViewHolder)

    override fun onCreateView(parent: ViewGroup): View? =
        LayoutInflater.from(parent.context).inflate(R.layout.personal_item_tab_cell, parent, false)

    override fun onBindView(view: View): IThingBaseData? {
        onBindViewHolder(TabCellViewHolder(view))
        return null
    }

    /** Asks the page to show this cell again (whether it is shown may have changed). */
    fun notifyChange() {
        containerControl.updateCell(this)
    }

    /** Counts a tap on the menu entry [menu]; [eventId] is the entry's own event, if it has one. */
    fun trackMenuEvent(menu: String, eventId: String?) {
        if (eventId != null) {
            StatUtils.event(eventId, mapOf("menu" to menu))
        }
    }
}
