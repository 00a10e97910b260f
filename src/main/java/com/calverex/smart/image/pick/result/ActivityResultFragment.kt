/*
 * Platform fragment with no view that stores one pending callback per request code and hands
 * framework results to it. A caller registers a listener and then starts the activity or
 * permission request with that code. When the result comes back, the entry is looked up and
 * removed before the listener runs, so each registration fires at most once. Registering the same
 * code twice before a result keeps only the later listener.
 */
package com.calverex.smart.image.pick.result

import android.annotation.TargetApi
import android.app.Fragment
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.calverex.smart.android.common.utils.L
import java.util.HashMap

class ActivityResultFragment : Fragment() {

    private val mCallbacks = HashMap<Int, ActivityResult.Companion.Callback>()

    private val mPermissionCallbacks = HashMap<Int, ActivityResult.Companion.PermissionListener>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance, and the callback maps with it, across configuration changes so a
        // result still finds its listener.
        retainInstance = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Removing before invoking lets the callback register the same code again; a code with no
        // entry, for example one sent by other code, yields null and is ignored.
        val callback = mCallbacks[requestCode]
        mCallbacks.remove(requestCode)
        callback?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val permissionListener = mPermissionCallbacks[requestCode]
        mPermissionCallbacks.remove(requestCode)
        permissionListener?.onRequestPermissionsResult(
            requestCode, permissions, grantResults
        )
    }

    @TargetApi(Build.VERSION_CODES.M)
    fun requestPermissions(
        permissions: Array<String>, requestCode: Int,
        listener: ActivityResult.Companion.PermissionListener
    ) {
        mPermissionCallbacks[requestCode] = listener
        // Calls the framework's two-argument overload, not this method, so there is no recursion.
        requestPermissions(permissions, requestCode)
    }

    fun startActivityForResult(
        intent: Intent, requestCode: Int,
        callback: ActivityResult.Companion.Callback
    ) {
        mCallbacks[requestCode] = callback
        // Launching needs the fragment attached; otherwise only a log is written and the stored
        // callback waits unused.
        if (isAdded) {
            super.startActivityForResult(intent, requestCode)
        } else {
            L.e(TAG, "isAdd false")
        }
    }

    companion object {

        private const val TAG = "ActivityResultFragment"

    }
}
