package com.calverex.smart.scene.business

import com.calverex.stencil.base.activity.BaseActivity

/**
 * Base of the scene module's screens: the stencil BaseActivity, each screen named by its class.
 */
abstract class SceneBaseActivity : BaseActivity() {

    override fun getPageName(): String = javaClass.simpleName
}
