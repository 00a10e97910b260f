/*
 * A LinearLayout that inflates the card's status row and keeps references to its status, room
 * name, divider, hide-tag divider and hide-tag image views. GridCardDescriber reads these internal
 * fields through deviceCenterStatusView, and the public getters return the same references. The
 * row's gravity can be switched between centred and start-aligned.
 */
package com.calverex.smart.uibizcomponents.home.devicecard

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.Keep
import com.calverex.smart.uibizcomponents.R
import com.calverex.smart.widget.ThingImageView
import com.calverex.smart.widget.ThingTextView
import com.calverex.smart.widget.api.IThingBaseConfig

/**
 * This class consists divider, status, and room view
 */
@Keep
class DeviceStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr),
    IThingBaseConfig {

    internal var dividerView: ThingTextView? = null

    internal var roomNameView: ThingTextView? = null

    internal var statusView: ThingTextView? = null

    internal var dividerViewfirst: ThingTextView?=null

    internal var imvIsHide: ThingImageView?=null

    /**
     * The layout is inflated into this view before the lookups, so each findViewById searches the
     * new children. An id absent from the layout leaves its field null.
     */
    init {
        View.inflate(context, R.layout.device_line_status_view, this)
        imvIsHide=findViewById(R.id.imvIsHide)
        roomNameView = findViewById(R.id.roomName)
        statusView = findViewById(R.id.statusView)
        dividerViewfirst = findViewById(R.id.dividerViewfirst)
        dividerView = findViewById(R.id.dividerView)
    }

    /**
     * Only align 1 centres the row. Every other value, including 0 and negative values, aligns it
     * to the start.
     */
    fun setStatusViewStatusAlign(align: Int) {
        when (align) {
            1->{
                gravity = Gravity.CENTER
            }
            else->{
                gravity = Gravity.START
            }
        }
    }

    fun getDividerView(): ThingTextView? {
        return dividerView
    }

    fun getRoomNameView(): ThingTextView? {
        return roomNameView
    }

    fun getStatusView(): ThingTextView? {
        return statusView
    }

    fun getHideTagDividerView(): ThingTextView?{
        return dividerViewfirst
    }

    override fun setThemeId(themeId: String?) {

    }

    fun getHideTagImagerView(): ThingImageView? {
        return imvIsHide
    }

}
