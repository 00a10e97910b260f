package com.calverex.smart.family.main.vm

import com.calverex.smart.family.base.BaseViewModel
import com.calverex.smart.family.base.bean.NetRequestState
import com.calverex.smart.family.base.bean.ThingResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects a request's result: ends the view model's loading state (success, or an error toast)
 * and hands the result on.
 */
abstract class CoFlowCollector<T>(private val viewModel: BaseViewModel) : FlowCollector<ThingResult<T>> {
    abstract fun onSuccess(data: T?)

    abstract fun onError(errorCode: String?, errorMsg: String?)

    override suspend fun emit(value: ThingResult<T>) {
        when (value) {
            is ThingResult.Success -> {
                viewModel.updateEndState(NetRequestState.Success())
                onSuccess(value.data)
            }
            is ThingResult.Failure -> {
                viewModel.updateEndState(NetRequestState.ErrorToast(value.errorCode, value.errorMsg))
                onError(value.errorCode, value.errorMsg)
            }
        }
    }
}
