/*
 * Defines the base for the rows of an automatic scan screen: a subclass supplies a layout
 * resource, a row type and a setup step, and construction inflates that layout into this
 * LinearLayout, then runs the setup so the subclass can look up its child views.
 */
package com.calverex.smart.activator.home.entrance.autoscan.itemview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

abstract class AbsAutoScanItemView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defAttr: Int = 0
) :
    LinearLayout(context, attributeSet, defAttr) {

    /**
     * Set in init; inflate attaches the layout to this view and returns it.
     */
    lateinit var mRootView: View

    abstract fun getLayout(): Int
    abstract fun getType(): AutoScanScanItemType
    abstract fun initView()

    init {
        mRootView = LayoutInflater.from(context).inflate(getLayout(), this)
        initView()
    }


    enum class AutoScanScanItemType(value: String) {

        SEARCH_TITLE_TYPE("search_title_type"),
        WIFI_PERMISSION_TYPE("wifi_permission_type"),
        BLUETOOTH_PERMISSION_TYPE("bluetooth_permission_type"),
        GATEWAY_CHOOSE_TYPE("gateway_choose_type"),
        SEARCH_DEVICE_SUCCESS_ITEM("search_device_success_item"),
        SEARCH_DEVICE_FAILURE_ITEM("search_device_failure_item"),

        BLUE_MULT_SEARCH_DEVICE_SUCCESS_ITEM("blue_mult_search_device_success_item"),
        BLUE_MULT_SEARCH_DEVICE_FAILURE_ITEM("blue_mult_search_device_failure_item")

    }
}
