package com.calverex.smart.personal.center.plug.cell.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.calverex.smart.archer.api.AbsBaseArcherCell
import com.calverex.smart.archer.api.bean.IThingBaseData

/**
 * A personal centre cell with nothing to do on the page's events unless it says otherwise; shown
 * by default.
 */
abstract class DefaultArcherCell : AbsBaseArcherCell() {

    /** Whether the page updates this cell as soon as it is created, before the page resumes. */
    open fun getJustUpdateCellOnCreate(): Boolean = true

    override fun onCreate(context: Context?) {}

    override fun onCreateView(parent: ViewGroup): View? = null

    override fun onBindView(view: View): IThingBaseData? = null

    override suspend fun show(): Boolean = true

    override fun onResume() {}

    override fun onPause() {}

    override fun onStop() {}

    override fun onDestroy() {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {}

    override fun onSaveInstanceState(outState: Bundle) {}

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {}
}
