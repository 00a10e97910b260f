package com.calverex.smart.ota.ui.kit.bean

/**
 * The upgrade state of a firmware module, by the numbers the cloud gives (upgradeStatus).
 */
enum class UpgradeStatusEnum(val status: Int) {
    NO_UPGRADE(0),
    HAS_UPGRADE(1),
    UPGRADING(2),
    SUCCESS(3),
    FAILURE(4),
    WAIT_FOR_WAKING(5),
    TIMEOUT(7),
    OTA_DEVICE_PID_TYPE(9),
    PENDING(13),
    LOADING(100);

    companion object {
        @JvmStatic
        fun to(status: Int): UpgradeStatusEnum? = values().firstOrNull { it.status == status }
    }
}
