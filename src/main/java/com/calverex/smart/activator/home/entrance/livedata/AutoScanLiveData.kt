package com.calverex.smart.activator.home.entrance.livedata

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData

import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.home.entrance.bean.AutoScanArgs
import com.calverex.smart.activator.home.entrance.bean.StickyBarState

object AutoScanLiveData : LiveData<AutoScanArgs>() {

    fun clear() {
        setValue(null)
    }

    @Synchronized
    fun notifyCurrentGateway(gwId: String, gwName: String) {
        // Copy keeps the other fields; only type and gateway fields change.
        setValue(
            value?.copy(behaveType = 0, gwId = gwId, gwName = gwName)
                ?: AutoScanArgs(0, gwId = gwId, gwName = gwName)
        )
    }

    /**
     * 通知粘性Bar当前滚动的状态
     */
    fun notifyStickyBarScrolling(isScrolling: Boolean) {
        // Repeats are dropped, and a null value never matches, so the first call always posts.
        // The update applies later, so this check can miss a pending update.
        if (value?.stickyBarScrolling == isScrolling) return
        logi("notifyStickyBarScrolling: $isScrolling")
        Handler(Looper.getMainLooper()).post {
            setValue(
                value?.copy(behaveType = 1, stickyBarScrolling = isScrolling)
                    ?: AutoScanArgs(1, stickyBarScrolling = isScrolling)
            )
        }
    }

    /**
     * 通知粘性Bar当前状态
     * @param state 粘性Bar状态
     */
    fun notifyStickyBarState(state: StickyBarState) {
        setValue(
            value?.copy(behaveType = 1, stickyState = state)
                ?: AutoScanArgs(1, stickyState = state)
        )
    }
}
