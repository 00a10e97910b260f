/*
 * Use case that turns a home ID into that home's HomeBean. It gets a home instance from the home
 * plugin service and returns the bean that instance already holds, if it has one. Otherwise it
 * suspends on the callback-based getHomeDetail until that call succeeds or fails. Errors lead to a
 * null result, while coroutine cancellation is passed on to the caller.
 */
package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.home.sdk.api.IThingHome
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.interior.api.IThingHomePlugin
import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class CheckHomeBeanUseCase @Inject constructor(
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<Long, HomeBean?>(dispatcher) {
    /**
     * Created on first access through HomeServiceLazyInit, so the service is not looked up until
     * the first execute call on this instance.
     */
    private val mHomeService: IThingHomePlugin by lazy { HomeServiceLazyInit() }

    companion object {
        private const val TAG = "CheckHomeBeanUseCase"
    }

    override suspend fun execute(parameters: Long): HomeBean? {
        // If there is no home instance for the given ID, the method returns null at once and
        // getHomeDetail is never called.
        val thingHome = mHomeService.newHomeInstance(parameters) ?: return null
        var homeBean: HomeBean? = null
        // Skips the callback request when the instance already holds a bean.
        if (thingHome.homeBean != null) {
            L.i(TAG, "homeBean is already prepared.")
            return thingHome.homeBean
        }

        try {
            homeBean = getHomeDetail(thingHome)
            L.d(TAG, "prepared homeBean is null? ${homeBean == null}")
        } catch (ex: Exception) {
            // Failures other than cancellation are caught and logged here, so callers get null;
            // cancellation is rethrown to the caller.
            if (ex is CancellationException) {
                L.e(TAG, "Coroutine cancel.")
                throw ex
            } else {
                L.e(TAG, "Exception: ${ex.message}")
            }
        }

        return homeBean
    }

    private suspend fun getHomeDetail(thingHome: IThingHome) : HomeBean? {
        // suspendCancellableCoroutine lets the caller's cancellation end the wait. onSuccess may
        // pass null, which execute returns as is. onError becomes an exception that carries the
        // code and the message.
        return suspendCancellableCoroutine { continuation ->
            thingHome.getHomeDetail(object : IThingHomeResultCallback {
                override fun onSuccess(bean: HomeBean?) {
                    continuation.resume(bean)
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    continuation.resumeWithException(
                        Exception("errorCode: $errorCode, errorMsg: $errorMessage")
                    )
                }

            })
        }
    }
}
