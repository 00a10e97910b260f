package com.calverex.smart.activator.search.result.util

import com.calverex.smart.activator.search.result.R
import com.calverex.smart.api.MicroContext

/** A multi-mode (Bluetooth + Wi-Fi) device of this pairing was the first to be activated. */
var isMultModeFirstActivateSuccess = false

@JvmName("multModeFirstActivateSuccess")
fun isMultModeFirstActivateSuccess(): Boolean = isMultModeFirstActivateSuccess

/** The app's home page is the user's own (DIY) layout. */
fun isOpenDiyHome(): Boolean = MicroContext.getApplication().resources.getBoolean(R.bool.open_diyHome)
