package com.calverex.smart.homepage.api

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.calverex.smart.api.service.MicroService

/**
 * The home page's shared logic blocks: other screens run a block by name ("home_data" with action
 * "load" reloads the home) and observe the data a block publishes ("start_auto_scan").
 */
abstract class AbsHomeCommonLogicService : MicroService() {
    abstract fun executeBlock(blockName: String, bundle: Bundle?)

    abstract fun <T> addDataObserver(key: String, owner: LifecycleOwner, observer: Observer<T>)
}
