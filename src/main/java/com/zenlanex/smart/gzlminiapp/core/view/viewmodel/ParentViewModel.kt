package com.zenlanex.smart.gzlminiapp.core.view.viewmodel

import android.content.res.Configuration

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * 方向通知管理
 */
class ParentViewModel : ViewModel() {
    /**
     * 方向通知ID
     */
    val orientation = MutableLiveData<Int>(Configuration.ORIENTATION_PORTRAIT)

    /**
     * 页面默认方向
     */
    var pageOrientation: String? = null

}
