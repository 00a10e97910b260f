/*
 * Request states a view model publishes to its activity, each with a fixed code from 0 to 6; the
 * three error variants also carry an optional code and message.
 */
package com.calverex.smart.family.base.bean

/**
 * Sealed, so a when over these states sees every subclass.
 */
sealed class NetRequestState(val state: Int) {
    /**
     * 局部Loading
     */
    class LoadingInPage : NetRequestState(0)

    /**
     * 页面Loading
     */
    class LoadingFullPage : NetRequestState(1)

    /**
     * 成功空态
     */
    class SuccessEmpty : NetRequestState(2)

    /**
     * 接口错误，弹窗态
     */
    class ErrorDialog(val errorCode: String? = null, val errorMsg: String? = null) : NetRequestState(3)

    /**
     * 接口错误，布局态
     */
    class ErrorLayout(val errorCode: String? = null, val errorMsg: String? = null) : NetRequestState(4)

    /**
     * 接口错误，Toast
     */
    class ErrorToast(val errorCode: String? = null, val errorMsg: String? = null) : NetRequestState(5)

    /**
     * 请求成功
     */
    class Success : NetRequestState(6)

}
