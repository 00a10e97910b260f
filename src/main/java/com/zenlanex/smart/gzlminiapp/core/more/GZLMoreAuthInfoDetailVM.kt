/*
 * Holds the view/manage mode flag; true means view mode.
 */
package com.zenlanex.smart.gzlminiapp.core.more

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class GZLMoreAuthInfoDetailVM : ViewModel() {
    var isInfoMode = MutableLiveData(true)//查看|管理
}
