package com.calverex.smart.message.base.activity.remind.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The repeat-remind interval (minutes) picked in the time dialog, handed to its screen. */
class RemindTimeViewModel : ViewModel() {
    val timeLiveData = MutableLiveData<Int>()
}
