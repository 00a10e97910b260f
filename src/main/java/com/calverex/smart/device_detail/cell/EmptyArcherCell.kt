/*
 * Adds a plain 16dp spacer row at the top of the device detail list, painted with the theme's b1
 * color. onCreateView inflates the layout, onBindView fixes its height and background, and show()
 * always returns true, so the spacer is always present. The other lifecycle callbacks do nothing.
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
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.archer.api.cell.IArcherCell
import com.calverex.smart.device_detail.R
import com.calverex.smart.device_detail.databinding.DetailItemEmptyBinding
import com.calverex.smart.device_detail.viewmodel.DeviceDetailViewModel
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.utils.DensityUtil

@ArcherCell(name = "device_detail_empty", type = CellType.HEADER)
class EmptyArcherCell : IArcherCell {

    val TAG = "DeviceInfoArcherCell"

    lateinit var viewModel: DeviceDetailViewModel

    lateinit var dataBinding: DetailItemEmptyBinding

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    /**
     * The view's layout params are cast to RecyclerView.LayoutParams, so this cell only works
     * inside a RecyclerView. The height is converted from 16dp to pixels for the current screen
     * density.
     */
    override fun onBindView(view: View): IThingBaseData? {
        val context = view.context
        dataBinding = DetailItemEmptyBinding.bind(view)
        (view.layoutParams as RecyclerView.LayoutParams).apply {
            height = DensityUtil.dip2px(context,16f)
            view.layoutParams = this
        }
        // The color is read from the theme on each bind, so the spacer matches the current theme.
        dataBinding.root.setBackgroundColor(ThingTheme.b1)
        return null
    }

    override fun onCreate(context: Context?) {
        // The context must be an AppCompatActivity or this cast throws. The ViewModel is looked up
        // here, but nothing else in this class uses it.
        viewModel =  ViewModelProvider((context as AppCompatActivity)).get(DeviceDetailViewModel::class.java)
        L.e(TAG, "onCreate$viewModel")
    }

    override fun onCreateView(parent: ViewGroup): View? {
        // The view is inflated with the parent's layout params but not attached, because the list
        // attaches it itself.
        return LayoutInflater.from(parent.context).inflate(R.layout.detail_item_empty, parent ,false)
    }

    override fun onDestroy() {

    }

    override fun onPause() {

    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {

    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {

    }

    override fun onResume() {

    }

    override fun onSaveInstanceState(outState: Bundle) {

    }

    override fun onStop() {

    }

    override suspend fun show(): Boolean {
        // There is no condition, so this row always appears.
        return true
    }
}
