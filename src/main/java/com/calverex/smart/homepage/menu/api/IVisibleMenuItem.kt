package com.calverex.smart.homepage.menu.api

import android.content.Context
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.home.GuideParam

/**
 * <p><b>Description: </b>
 *      菜单栏可见项相关操作Api
 */
interface IVisibleMenuItem: IMenuItem {

    /*
     * 获取菜单项默认的`Visibility`，即：不考虑包含在`Layout`中时的
     *
     */
    fun defaultVisibility(): Int

    /*
     * 获取当前项的`Visibility`是否可能非隐藏
     */
    fun canShow(): Boolean

    /*
     * 重置菜单项的`Visibility`
     */
    fun resetVisibility()

    /*
     * 制造View
     *
     * @param context Context对象
     * @param lifecycleOwner LifecycleOwner
     * @param parent Toolbar
     */
    fun provideView(context: Context, lifecycleOwner: LifecycleOwner, parent: Toolbar): View

    /*
     * 制造新手引导参数GuideParam
     *
     * @param view View对象
     */
    fun provideGuideParam(view: View): GuideParam?

    /*
     * 设置菜单项目在布局中依次出现的index属性
     */
    fun index(): Int

    /*
     * 是否为固定菜单项
     */
    fun stickyItem(): Boolean
}
