/*
 * Registered under each cell type a config service switches off. Every callback does nothing,
 * binding yields no data and show reports false.
 */
package com.calverex.smart.privatecloud.plug.cell

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.archer.api.cell.IArcherCell

class DisabledCell : IArcherCell {
    override fun onBindView(view: View): IThingBaseData? {
        return null
    }

    /**
     * Always false, the same answer DelegateCell gives when it has no target.
     */
    override suspend fun show(): Boolean {
        return false
    }

    override fun onCreate(context: Context?) {
        // do nothing
    }

    override fun onCreateView(parent: ViewGroup): View? {
        // Falls back to whatever default IArcherCell supplies instead of building a view.
        return super.onCreateView(parent)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // do nothing
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // do nothing
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // do nothing
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // do nothing
    }

    override fun onDestroy() {
        // do nothing
    }

    override fun onResume() {
        // do nothing
    }

    override fun onPause() {
        // do nothing
    }

    override fun onStop() {
        // do nothing
    }
}
