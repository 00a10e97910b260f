package com.calverex.smart.activator.ui.kit.utils

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.LiveData
import com.calverex.smart.sdk.ThingSdk

/**
 * Bluetooth on/off state, watched only while someone observes it.
 */
class BluetoothLiveData private constructor() : LiveData<Boolean>() {

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
                postValue(state == BluetoothAdapter.STATE_ON)
            }
        }
    }

    override fun onActive() {
        super.onActive()
        ThingSdk.getApplication().registerReceiver(receiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
    }

    override fun onInactive() {
        super.onInactive()
        ThingSdk.getApplication().unregisterReceiver(receiver)
    }

    companion object {
        private val sInstance by lazy { BluetoothLiveData() }

        @JvmStatic
        fun getInstance(): BluetoothLiveData = sInstance
    }
}
