package com.calverex.smart.activator.panel.search.presenter

import android.os.Bundle
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.stencil.base.activity.BaseActivity

/**
 * A panel search page built from its layout with its presenter: the content view is set from
 * [getLayoutId], then the presenter is made, the title set, the data loaded, the views found and
 * the listeners set, in that order (a page's views may start work with the data its intent gave).
 * The presenter ends with the page.
 */
abstract class DefaultBaseActivityImplWithPresenter<P : BasePresenter?> : BaseActivity() {
    var mPresenter: P? = null

    abstract fun getLayoutId(): Int

    abstract fun initPresenter()

    abstract fun initView()

    abstract fun initData()

    abstract fun initEvent()

    open fun initTitle() {
    }

    override fun getPageName(): String = javaClass.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initPresenter()
        initTitle()
        initData()
        initView()
        initEvent()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onDestroy()
    }
}
