/*
 * Watches the phone's call state through a system listener and passes call events to a single
 * result listener, but only for calls that rang. startService registers the listener with
 * TelephonyManager behind an atomic flag, and stopService unregisters it and clears the flag. Each
 * state change reaches callbackResult. That method latches a ringing flag and reports the state as
 * a string together with a contact name or the raw number. It resets the latch after reporting an
 * idle or off-hook state. So an outgoing call, which goes off-hook without ringing, is never
 * reported, while the end of a rung call still is.
 */
package com.calverex.smart.outdoor.map.ui.outdoor.util

import android.content.Context
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import com.calverex.smart.android.common.utils.L
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 来电服务
 */
object OdPhoneService : IService {
    private val TAG = "OdPhoneService"

    /**
     * Set on RINGING and cleared only after an IDLE or OFFHOOK report; any state that arrives
     * while it is false is dropped.
     */
    private var isRingIng = false

    private var resultListener: ResultListener? = null
    private var telephonyManager: TelephonyManager? = null
    private val isRegisterListenerSuccess = AtomicBoolean(false)

    private val phoneStateListener = object : PhoneStateListener() {
        override fun onCallStateChanged(state: Int, phoneNumber: String?) {
            super.onCallStateChanged(state, phoneNumber)
            callbackResult(state, phoneNumber)
        }
    }

    private fun callbackResult(state: Int, phoneNumber: String?) {
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            isRingIng = true
        }
        L.i(
            TAG,
            "isRingIng： " + isRingIng + ", permissionCheck: " + PhoneUtils.isPermissionCheckContract() + " , phoneNumber: " + phoneNumber
        )
        if (isRingIng) {
            //  判断权限设置返回
            val phoneContract = PhoneUtils.getPhoneName(phoneNumber)
            L.i(TAG, "phoneContract： " + phoneContract?.length)
            // The state goes out as its decimal string, for example CALL_STATE_RINGING gives "1"
            // and CALL_STATE_IDLE gives "0"; a null name becomes an empty string.
            resultListener?.onResult(state.toString(), phoneContract.orEmpty())
            if (state == TelephonyManager.CALL_STATE_IDLE || state == TelephonyManager.CALL_STATE_OFFHOOK) {
                isRingIng = false
            }
        }
    }

    override fun setResultListener(resultListener: ResultListener?) {
        this.resultListener = resultListener
    }

    override fun startService(context: Context) {
        L.i(TAG, "PhoneService startService")
        // Registers the listener at most once until stopService. The flag is cleared on failure
        // or stop so a later call can register again.
        if (isRegisterListenerSuccess.compareAndSet(false, true)) {
            try {
                telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
                L.i(TAG, "PhoneService listen")
                telephonyManager?.listen(
                    phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE
                )
            } catch (e: Exception) {
                L.e(TAG, "PhoneService listen fail e: " + e.message)
                e.printStackTrace()
                isRegisterListenerSuccess.set(false)
            }
        }
    }

    /**
     * Passing LISTEN_NONE unregisters the listener, and clearing the flag lets the next
     * startService register again.
     */
    override fun stopService(context: Context) {
        telephonyManager?.listen(
            phoneStateListener, PhoneStateListener.LISTEN_NONE
        )
        isRegisterListenerSuccess.set(false)
    }
}
