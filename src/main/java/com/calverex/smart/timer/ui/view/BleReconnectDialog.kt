package com.calverex.smart.timer.ui.view

import android.app.Dialog
import android.content.Context

/**
 * The dialog the timer page keeps while it reconnects to a Bluetooth device whose timers it
 * reads.
 */
class BleReconnectDialog(context: Context) : Dialog(context)
