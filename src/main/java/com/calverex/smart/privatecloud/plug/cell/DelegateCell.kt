/*
 * Wraps the cell registered under cellType and forwards every lifecycle, view, permission and
 * result call to it, so subclasses can adjust its output around those calls. The target is found
 * once, by a config-map lookup plus the instance manager. onCreate reroutes the target's refresh
 * requests to this wrapper.
 */
package com.calverex.smart.privatecloud.plug.cell

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.calverex.smart.archer.ArcherCellInstanceManager
import com.calverex.smart.archer.ArcherConfigLoader
import com.calverex.smart.archer.api.AbsBaseArcherCell
import com.calverex.smart.archer.api.IArcherContainerControl
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.archer.api.cell.IArcherCell

/**
 * 代理Cell
 *
 */
open class DelegateCell(private val cellType: String?) : AbsBaseArcherCell() {


    /**
     * Resolved on first access only. It stays null when cellType has no entry in the map, and then
     * every forwarder below does nothing.
     */
    val originHelpCenterCell: IArcherCell? by lazy {
        val archerCellInfoMap = ArcherConfigLoader.getInstance().archerCellInfoMap
        val cellInfoBean = archerCellInfoMap[cellType] ?: return@lazy null
        ArcherCellInstanceManager.getInstance(cellInfoBean.clazz)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        originHelpCenterCell?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBindView(view: View): IThingBaseData? {
        return originHelpCenterCell?.onBindView(view)
    }

    override fun onCreate(context: Context?) {
        (originHelpCenterCell as? AbsBaseArcherCell)?.apply {
            // An AbsBaseArcherCell target gets its own container control. Its loading calls are
            // dropped, and its updateCell refreshes this wrapper through the wrapper's
            // containerControl, because the host holds the wrapper, not the inner cell.
            setContainerControl(object : IArcherContainerControl {
                override fun hideLoading() {

                }

                override fun showLoading() {

                }

                override fun updateCell(cell: IArcherCell) {
                    this@DelegateCell.containerControl.updateCell(this@DelegateCell)
                }

            })
            onCreate(context)
        } ?: run {
            // Reached only when the target is null or not an AbsBaseArcherCell. The wrapper asks
            // its container for an update at once, then creates the target if there is one.
            containerControl.updateCell(this@DelegateCell)
            originHelpCenterCell?.onCreate(context)
        }
    }

    override fun onCreateView(parent: ViewGroup): View? {
        return originHelpCenterCell?.onCreateView(parent)
    }

    override fun onDestroy() {
        originHelpCenterCell?.onDestroy()
    }

    override fun onPause() {
        originHelpCenterCell?.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        originHelpCenterCell?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        originHelpCenterCell?.onRestoreInstanceState(savedInstanceState)
    }

    override fun onResume() {
        originHelpCenterCell?.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        originHelpCenterCell?.onSaveInstanceState(outState)
    }

    override fun onStop() {
        originHelpCenterCell?.onStop()
    }

    override suspend fun show(): Boolean {
        // With no target there is nothing to show, so the answer is false.
        val originHelpCenterCell = originHelpCenterCell ?: return false
        return originHelpCenterCell.show()
    }

}
