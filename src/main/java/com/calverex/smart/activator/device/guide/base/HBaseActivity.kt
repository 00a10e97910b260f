/*
 * Base activity for guide screens that fixes the order of start-up hooks and holds an optional
 * presenter. onCreate runs initWindow, sets the layout, reads the intent extras, builds widgets
 * and then loads data. The presenter is assigned in initData, so it is null until then. The
 * activity calls the presenter's onDestroy when it is destroyed. Subclasses can switch the system
 * bar to an immersive colour.
 */
package com.calverex.smart.activator.device.guide.base

import android.os.Bundle
import androidx.annotation.CallSuper
import com.calverex.smart.activator.ui.kit.theme.getActivatorColor
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.utils.CommonUtil
import com.calverex.stencil.base.activity.BaseActivity

abstract class HBaseActivity<T : BasePresenter> : BaseActivity() {
    /**
     * Stays null until initData runs, and also stays null if providePresenter is not overridden.
     */
    var mPresenter: T? = null

    private val defaultSystemBarColor = ThingTheme.b3

    override fun getPageName() = this.javaClass.simpleName

    abstract fun getLayoutResId(): Int

    open fun initBundle(bundle: Bundle?) {
    }

    open fun initWindow() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Called before setContentView, so window settings are applied before the layout is
        // inflated.
        initWindow()
        setContentView(getLayoutResId())
        // intent.extras may be null when the activity was started without extras.
        initBundle(intent.extras)
        initWidget()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onDestroy()
    }

    @CallSuper
    open fun providePresenter(): T? {
        // subclass should override this and return the correct presenter instance
        return null
    }

    @CallSuper
    open fun initWidget() {
        initToolbar()
    }

    @CallSuper
    open fun initData() {
        // An override of initData must call super, or the presenter is never assigned and
        // onDestroy has nothing to release.
        mPresenter = providePresenter()
    }

    open fun needImmerseSystemBar(): Boolean {
        return false
    }

    open fun systemBarColor(): Int {
        return getActivatorColor()
    }

    override fun initSystemBarColor() {
        val needImmerseSystemBar = needImmerseSystemBar()
        // When immersive, systemBarColor() drives both the bar colour and the light or dark flag,
        // and the base setup is skipped.
        if (needImmerseSystemBar) {
            CommonUtil.initSystemBarColor(
                this,
                systemBarColor(),
                true,
                ThingTheme.isLightColor(systemBarColor())
            )
            return
        }
        super.initSystemBarColor()
    }
}
