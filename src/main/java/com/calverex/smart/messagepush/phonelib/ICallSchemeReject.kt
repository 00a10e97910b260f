package com.calverex.smart.messagepush.phonelib

import android.annotation.SuppressLint
import android.content.Context
import android.telecom.TelecomManager

internal interface ICallSchemeReject {
    fun rejectCall(context: Context): Boolean
}

/** Ends the ringing call through the phone's telecom service (API 28+, ANSWER_PHONE_CALLS). */
internal object ICallSchemeRejectInitializer : () -> ICallSchemeReject {
    override fun invoke(): ICallSchemeReject = object : ICallSchemeReject {
        @SuppressLint("MissingPermission")
        override fun rejectCall(context: Context): Boolean = try {
            (context.getSystemService(Context.TELECOM_SERVICE) as TelecomManager).endCall()
        } catch (e: SecurityException) {
            false
        }
    }
}
