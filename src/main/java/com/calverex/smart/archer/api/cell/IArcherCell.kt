package com.calverex.smart.archer.api.cell

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.calverex.smart.archer.api.bean.IThingBaseData

/**
 * One row of an archer list: it makes and binds its view, says whether it is shown, and follows
 * the page's lifecycle.
 */
interface IArcherCell {
    fun onCreate(context: Context?)

    fun onCreateView(parent: ViewGroup): View?

    fun onBindView(view: View): IThingBaseData?

    suspend fun show(): Boolean

    fun onResume()

    fun onPause()

    fun onStop()

    fun onDestroy()

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray)

    fun onSaveInstanceState(outState: Bundle)

    fun onRestoreInstanceState(savedInstanceState: Bundle)
}
