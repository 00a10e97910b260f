package com.calverex.smart.activator.ui.kit.utils.fileprovider

/**
 * Where the reset-guide pages get their data: the chosen product's network (Wi-Fi) reset data.
 */
class ResetDataRepo {
    companion object {
        private val provider by lazy { NetworkResetDataProvider() }

        @JvmStatic
        fun dataProvider(): NetworkResetDataProvider = provider
    }
}
