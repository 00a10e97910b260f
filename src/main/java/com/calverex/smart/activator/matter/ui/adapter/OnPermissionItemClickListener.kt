package com.calverex.smart.activator.matter.ui.adapter

/** A tap on a lacking permission's row asks for that permission. */
interface OnPermissionItemClickListener {
    fun onClickBluetoothPermissionRequest()

    fun onClickWifiPermissionRequest()

    fun onClickLocationPermissionRequest()
}
