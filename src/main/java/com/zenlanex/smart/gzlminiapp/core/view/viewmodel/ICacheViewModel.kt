/*
 * Lets a view model write its state into a Bundle and read it back.
 */
package com.zenlanex.smart.gzlminiapp.core.view.viewmodel

import android.os.Bundle

interface ICacheViewModel {

    /**
     * 恢复数据
     */
    fun restore(bundle: Bundle?)

    /**
     * 更新数据到Bundle
     */
    fun saveToBundle(pageType: String? = "full"): Bundle
}
