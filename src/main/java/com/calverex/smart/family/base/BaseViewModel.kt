/*
 * Holds the current request state in LiveData for BaseStateActivity to observe. Callers set
 * loading states with updateProgressState and finish a request with updateEndState.
 */
package com.calverex.smart.family.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.calverex.smart.family.base.bean.NetRequestState
import com.calverex.smart.uispecs.component.ProgressUtils

/**
 * ViewModel基类
 *
 */
open class BaseViewModel(currApplication: Application) : AndroidViewModel(currApplication) {

    private val _progressLiveData = MutableLiveData<NetRequestState>()

    /**
     * 以观察者的方式监听请求状态
     */
    val progressLiveData: LiveData<NetRequestState> = _progressLiveData


    /**
     *  请求结束创建该事件
     */
    fun updateEndState(state: NetRequestState) {
        // Looks at the previous state before replacing it: for example, LoadingFullPage followed
        // by ErrorToast hides the full-page loader, then publishes the toast state.
        progressLiveData.value?.run {
            if (this is NetRequestState.LoadingFullPage) {
                ProgressUtils.hideLoadingViewFullPage()
            } else if (this is NetRequestState.LoadingInPage){
                ProgressUtils.hideLoadingViewInPage()
            }
        }
        updateProgressState(state)
    }


    fun updateProgressState(state: NetRequestState) {
        // LiveData requires this assignment on the main thread.
        _progressLiveData.value = state
    }

}
