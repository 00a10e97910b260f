/*
 * Base for lifecycle objects that can swap which provider they show. onCreate stores the context,
 * container and extra parameters, and subclasses decide how to replace, reload and bind. Every
 * other lifecycle callback is empty by default, so nothing is forwarded unless a subclass does it.
 */
package com.calverex.smart.dpcore.provider.proxy

import android.content.Context
import android.content.Intent

import androidx.annotation.CallSuper

import com.calverex.smart.dpcore.bean.ExtParam
import com.calverex.smart.dpcore.container.base.IContainer
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider
import com.calverex.smart.dpcore.provider.base.IProviderLifecycle

abstract class AbstractMultiProviderProxy : IProviderLifecycle {

    var mContext: Context? = null

    var mIContainer: IContainer? = null

    var mExtParam: ExtParam? = null

    abstract fun replaceProvider(newProvider: AbstractDPCProvider)

    abstract fun reloadProvider()

    /**
     * Does nothing unless a subclass overrides it.
     */
    open fun reloadProvider(isInit: Boolean) {}

    abstract fun bindData()

    override fun onStart() {
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onStop() {
    }

    override fun onDestroy() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    /**
     * Overrides must call super so that mContext, mIContainer and mExtParam are set before a
     * subclass reads them.
     */
    @CallSuper
    override fun onCreate(context: Context?, iContainer: IContainer?, extParam: ExtParam) {
        mContext = context
        mIContainer = iContainer
        mExtParam = extParam
    }

}
