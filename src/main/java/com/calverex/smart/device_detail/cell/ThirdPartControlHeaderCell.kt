/*
 * Supplies a header cell that inflates the shared header layout, binds it, sets a themed
 * background and shows a fixed subheading. onCreate gets the activity-scoped DeviceDetailViewModel
 * and keeps the context. The result, permission and lifecycle callbacks do nothing.
 */
package com.calverex.smart.device_detail.cell

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.archer.api.cell.IArcherCell
import com.calverex.smart.device_detail.R
import com.calverex.smart.device_detail.databinding.DetailItemHeaderBinding
import com.calverex.smart.device_detail.viewmodel.DeviceDetailViewModel
import com.calverex.smart.theme.ThingTheme

/**
 * Registers the class with the Archer cell framework under this section name as a header-type
 * cell.
 */
@ArcherCell(name = "section_third-party_control", type = CellType.HEADER)
class ThirdPartControlHeaderCell : IArcherCell{

    val TAG = "ThirdPartControlHeaderCell"
    lateinit var dataBinding: DetailItemHeaderBinding
    var mContext: Context? = null
    lateinit var viewModel: DeviceDetailViewModel

    /**
     * Always returns true, so the header is shown whatever the device data.
     */
    override suspend fun show(): Boolean {
        return true;
    }

    /**
     * Returns null, so the cell hands no data object back to the framework.
     */
    override fun onBindView(view: View): IThingBaseData? {
        val context = view.context

        view.setBackgroundColor(ThingTheme.b1)
        // dataBinding is lateinit, so reading it before this line has run throws.
        dataBinding = DetailItemHeaderBinding.bind(view)

        // The subheading text comes from a fixed string resource, not from device data.
        dataBinding.tvSubheading.text = context.resources.getString(R.string.thing_device_detail_section_control)
        return null
    }

    override fun onCreate(context: Context?) {
        // Precondition: context must be a non-null AppCompatActivity, or the cast throws. The
        // provider scopes the view model to that activity, so cells in the same activity get the
        // same instance.
        viewModel = ViewModelProvider(context as AppCompatActivity).get(DeviceDetailViewModel::class.java)
        mContext = context
        L.e(TAG, "onCreate$viewModel")
    }

    override fun onCreateView(parent: ViewGroup): View {
        // With attachToRoot false, the view takes layout params from the parent but is returned
        // unattached, and the caller attaches it.
        return LayoutInflater.from(parent.context).inflate(R.layout.detail_item_header, parent, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
    }

    override fun onDestroy() {
    }

    override fun onPause() {
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    }

    override fun onResume() {
    }

    override fun onSaveInstanceState(outState: Bundle) {
    }

    override fun onStop() {
    }

}
