/*
 * Wraps the device-share callbacks of ThingHomeSdk.getDeviceShareInstance() as suspend functions,
 * with one SDK request per call. Each method suspends with suspendCoroutine, hands the SDK an
 * anonymous callback, and resumes once from whichever of onSuccess or onError fires. The two query
 * methods never throw: failures are logged and become an empty list or null. The two mutating
 * methods, removing a received device share and renaming a share member, rethrow SDK errors as
 * TuyaException.
 */
package com.aldano.tuya.datasource.impl

import com.aldano.core.model.tuya.TuyaException
import com.aldano.tuya.datasource.TuyaShareDataSource
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.ShareReceivedUserDetailBean
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.api.IResultCallback
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import timber.log.Timber

class TuyaShareDataSourceImpl @Inject constructor() : TuyaShareDataSource {

    /**
     * Resolves with the users who received shares. A failed query and an empty result both give an
     * empty list, so callers cannot tell them apart.
     */
    override suspend fun getSharedUsers(): List<SharedUserInfoBean> =
        suspendCoroutine { continuation ->
            ThingHomeSdk.getDeviceShareInstance().queryShareReceivedUserList(
                object : IThingResultCallback<List<SharedUserInfoBean>> {
                    override fun onSuccess(result: List<SharedUserInfoBean>?) {
                        // A null result from the SDK becomes an empty list, so the returned list
                        // is never null.
                        val shares = result.orEmpty()
                        shares.forEach { share ->
                            Timber.d(
                                "queryShareReceivedUserList bean: memeberId=%s, userName=%s, userAccount=%s, remarkName=%s, homeId=%s, mobile=%s",
                                share.memeberId,
                                share.userName,
                                share.userAccount,
                                share.remarkName,
                                share.homeId.toString(),
                                share.mobile
                            )
                        }
                        // Resumes only after every entry is logged; a second resume on the same
                        // continuation would throw IllegalStateException.
                        continuation.resume(shares)
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        Timber.w(
                            "queryShareReceivedUserList onError, code=%s, message=%s",
                            errorCode,
                            errorMessage
                        )
                        // The error is only logged, and the caller gets an empty list instead of
                        // an exception.
                        continuation.resume(emptyList())
                    }
                }
            )
        }

    /**
     * Resolves with the detail for memberId, or with null when the SDK reports an error or returns
     * no bean.
     */
    override suspend fun getShareReceivedUserDetail(memberId: Long): ShareReceivedUserDetailBean? =
        suspendCoroutine { continuation ->
            ThingHomeSdk.getDeviceShareInstance().getReceivedShareInfo(
                memberId,
                object : IThingResultCallback<ShareReceivedUserDetailBean> {
                    override fun onSuccess(result: ShareReceivedUserDetailBean?) {
                        Timber.d(
                            "getReceivedShareInfo success, memberId=%s, nameWithoutRemark=%s, remarkName=%s",
                            memberId,
                            result?.nameWithoutRemark,
                            result?.remarkName,
                        )
                        // result may itself be null, so null covers both a missing bean and the
                        // error path below.
                        continuation.resume(result)
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        Timber.w(
                            "getReceivedShareInfo onError, memberId=%s, code=%s, message=%s",
                            memberId,
                            errorCode,
                            errorMessage
                        )
                        // The failure is swallowed by resuming with null instead of throwing.
                        continuation.resume(null)
                    }
                }
            )
        }

    /**
     * Suspends until the received share of devId is removed; an SDK error is thrown as
     * TuyaException with its code and message.
     */
    override suspend fun unshareDevice(devId: String): Unit = suspendCoroutine { continuation ->
        ThingHomeSdk.getDeviceShareInstance().removeReceivedDevShare(
            devId,
            object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                    Timber.w("removeReceivedDevShare onError, code: $code, message: $error")
                    continuation.resumeWithException(TuyaException(code, error))
                }

                override fun onSuccess() {
                    continuation.resume(Unit)
                }
            }
        )
    }

    /**
     * Sets the nickname for memberId to name, throwing TuyaException on failure like
     * unshareDevice.
     */
    override suspend fun renameShareMember(memberId: Long, name: String): Unit = suspendCoroutine { continuation ->
        ThingHomeSdk.getDeviceShareInstance().renameReceivedShareNickname(
            memberId,
            name,
            object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                    Timber.w(
                        "renameReceivedShareNickname onError, memberId=%s, code=%s, message=%s",
                        memberId,
                        code,
                        error
                    )
                    continuation.resumeWithException(TuyaException(code, error))
                }

                override fun onSuccess() {
                    continuation.resume(Unit)
                }
            }
        )
    }
}
