package com.calverex.smart.device.remove.bean

/**
 * One Bluetooth pairing of an outdoor device (its "induction_bind_status" data point): how many
 * pairings the device reports, this one's relative distance and its unlock key.
 */
data class BtPairInfoTabBean(val totalNum: String, val distance: String, val btUnlockKey: String)
