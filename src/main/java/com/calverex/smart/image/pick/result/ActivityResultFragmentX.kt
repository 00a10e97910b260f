/*
 * Same callback routing as the platform fragment, built on the androidx Fragment for
 * FragmentActivity hosts. Listeners are kept in two maps keyed by request code, filled just before
 * the matching request starts and emptied when its result arrives. Each result looks up its code,
 * removes the entry, and then calls the listener, so a code must be unique among requests still
 * pending. Both launching methods check isAdded and skip the request when the fragment is not
 * attached.
 */
package com.calverex.smart.image.pick.result

import android.annotation.TargetApi
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.calverex.smart.android.common.utils.L
import java.util.HashMap

/**
 * 兼容v4包下面的Fragment
 */
class ActivityResultFragmentX : Fragment() {

    private val mCallbacks = HashMap<Int, ActivityResult.Companion.Callback>()

    private val mPermissionCallbacks = HashMap<Int, ActivityResult.Companion.PermissionListener>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Retained so the maps survive rotation along with the pending requests.
        retainInstance = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val callback = mCallbacks[requestCode]
        // Entry is dropped before the call so one registration fires once; an unknown code gives
        // null and nothing runs.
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
        if (isAdded) {
            // Resolves to the androidx Fragment overload; when not attached, the listener stays
            // stored but no request is sent, so it only runs if a later result uses the same code.
            requestPermissions(permissions, requestCode)
        }
    }

    fun startActivityForResult(
        intent: Intent, requestCode: Int,
        callback: ActivityResult.Companion.Callback
    ) {
        mCallbacks[requestCode] = callback
        // Without an attached fragment the intent is not launched and the callback stays in the
        // map.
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
