package com.calverex.smart.album.utils

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment

/**
 * A headless fragment that starts the system's delete request and calls back when the user
 * allowed it.
 */
class PermissionFragment : Fragment() {
    private var callBack: (() -> Unit)? = null

    fun setCallBack(callBack: () -> Unit) {
        this.callBack = callBack
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            callBack?.invoke()
        }
    }
}
