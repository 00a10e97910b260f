/*
 * Base activity that runs initView then initData on creation and turns a BaseViewModel's request
 * states into loading views, empty or error layouts, error dialogs and toasts. Subclasses pass
 * their view model to initStateObserver, and each state it publishes goes through
 * handleLoadingState, which calls the open hooks onLoading, showEmptyLayout and showErrorLayout.
 * Hiding the loading views is left to the view model.
 */
package com.calverex.smart.family.base

import android.os.Bundle
import com.calverex.smart.family.base.bean.NetRequestState
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.stencil.base.activity.BaseActivity

/**
 * Activity基类
 *
 */
abstract class BaseStateActivity : BaseActivity() {
    /**
     * 页面初始化
     */
    abstract fun initView()

    abstract fun initData()

    /**
     * 空布局
     */
    open fun showEmptyLayout() {

    }

    /**
     * 异常布局
     */
    open fun showErrorLayout() {

    }

    /**
     * 页面初始化
     *
     * @param savedInstanceState 保存的状态
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Views are set up before data loading starts, so initData can use views that initView
        // created.
        initView()
        initData()
    }

    /**
     * 观察ViewModel的请求状态并执行对应操作。
     *
     * @param viewModel 当前实例的子ViewModel
     */
    fun initStateObserver(viewModel: BaseViewModel) {
        // With the activity as lifecycle owner, states arrive only while it is started, and the
        // observer is removed on destroy.
        viewModel.progressLiveData.observe(this) {
            this.handleLoadingState(it)
        }
    }

    /**
     * 加载中回调
     */
    open fun onLoading() {

    }

    /**
     * 根据页面状态展示对应布局
     */
    private fun handleLoadingState(it: NetRequestState) {
        // Success falls to the empty branch and does nothing; ErrorLayout ignores its code and
        // message.
        when (it) {
            is NetRequestState.LoadingInPage -> {
                ProgressUtils.showLoadViewInPage(this)
                onLoading()
            }
            is NetRequestState.LoadingFullPage -> {
                ProgressUtils.showLoadingViewFullPage(this)
                onLoading()
            }
            is NetRequestState.SuccessEmpty -> {
                showEmptyLayout()
            }
            is NetRequestState.ErrorDialog -> {
                NetworkErrorHandler.showErrorTip(this, it.errorCode, it.errorMsg)
            }
            is NetRequestState.ErrorToast -> {
                ThingToast.show(this, it.errorMsg)
            }
            is NetRequestState.ErrorLayout -> {
                showErrorLayout()
            }
            else -> {}
        }
    }
}
