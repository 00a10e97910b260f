package com.calverex.smart.message.base.activity.remind.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The subscribe dialog's choice: leave the screen, or open the service. */
class SubscribeServiceViewModel : ViewModel() {
    val finishLiveData = MutableLiveData<Unit>()
    val openServer = MutableLiveData<Unit>()
}
