/*
 * Holds no state of its own; every call reads the current childFragmentManager.fragments list when
 * it runs, so whatever fragment sits there at that moment handles the request. Each forwarded call
 * first casts the target child to the interface being served with as?, and drops the call when
 * that cast fails. Queries answer false or null when there is no child or the cast fails. A child
 * must already be attached in the child manager before calls can reach it; calls made earlier are
 * lost and raise no error.
 */
package com.calverex.smart.paneltab.ui

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.zenlanex.smart.gzlminiapp.core.api.background.BackgroundProtocol
import com.zenlanex.smart.gzlminiapp.core.api.bean.GZLBoardItem
import com.zenlanex.smart.gzlminiapp.core.api.callback.IChannelCallback
import com.zenlanex.smart.gzlminiapp.core.api.container.IContainerView
import com.zenlanex.smart.gzlminiapp.core.api.debug.IDebugKitSpec
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.AnimPropObject
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.NavigationBarProtocol
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.VoidCallBack
import com.zenlanex.smart.gzlminiapp.core.api.navigator.INavigatorSpec
import com.zenlanex.smart.gzlminiapp.core.api.pullrefresh.IUniScrollManagerSpec

/**
 * Forwards mini app container calls to the first hosted child fragment
 * (or to every child fragment for background and pull-refresh calls).
 */
open class ThingPanelTabMiniAppProxy : Fragment(), IUniScrollManagerSpec, IDebugKitSpec,
    NavigationBarProtocol,
    BackgroundProtocol, INavigatorSpec, IContainerView {

    /**
     * The answer comes only from the child at index 0. An empty list, or a first child that does
     * not implement IUniScrollManagerSpec, gives false. For example, a first child that is only an
     * IContainerView makes as? yield null, and the elvis turns that into false.
     */
    override fun isCurrentMiniAppFragment(miniAppId: String?): Boolean {
        return if (childFragmentManager.fragments.isNotEmpty()) {
            (childFragmentManager.fragments[0] as? IUniScrollManagerSpec)?.run {
                // Inside run the cast child is the nearest implicit receiver, so this call goes to
                // the child's method and does not recurse into the proxy's own override.
                isCurrentMiniAppFragment(miniAppId)
            } ?: false
        } else {
            false
        }
    }

    override fun isCurrentMiniAppFragment(miniAppId: String?, extraId: String?): Boolean {
        return if (childFragmentManager.fragments.isNotEmpty()) {
            // This inner return leaves the function directly; the result is the same as the
            // expression form used by the one-argument overload.
            return (childFragmentManager.fragments[0] as? IUniScrollManagerSpec)?.run {
                isCurrentMiniAppFragment(miniAppId, extraId)
            } ?: false
        } else {
            false
        }
    }
    /**
     * The script string, null included, is passed on unchanged. Nothing is returned, so the caller
     * cannot tell whether any child ran it.
     */
    override fun evaluateScript(script: String?) {
        if(childFragmentManager.fragments.isNotEmpty()) {
            (childFragmentManager.fragments[0] as? IDebugKitSpec)?.evaluateScript(script)
        }
    }

    /**
     * Null here can mean no child, a first child that is not an IContainerView, or a child that
     * itself returned null; callers cannot tell these cases apart.
     */
    override fun getCurrentBundle(): Bundle? {
        return if(childFragmentManager.fragments.isNotEmpty()) {
            (childFragmentManager.fragments[0] as? IContainerView)?.getCurrentBundle()
        } else{
            null
        }
    }

    /**
     * Follows the same rule as getCurrentBundle: the first child's page id, or null when there is
     * no suitable child.
     */
    override fun getCurrentPageId(): String? {
        return if(childFragmentManager.fragments.isNotEmpty()) {
            (childFragmentManager.fragments[0] as? IContainerView)?.getCurrentPageId()
        } else{
            null
        }
    }

    /**
     * The callback is handed to the child as is. When the call is dropped, the proxy never invokes
     * it, so a caller waiting on it gets no signal.
     */
    override fun hideHomeButton(callBack: VoidCallBack?) {
        if(childFragmentManager.fragments.isNotEmpty()) {
            (childFragmentManager.fragments[0] as? NavigationBarProtocol)?.hideHomeButton(callBack)
        }
    }

    override fun hideMenuButton() {
        if(childFragmentManager.fragments.isNotEmpty()) {
            (childFragmentManager.fragments[0] as? IContainerView)?.hideMenuButton()
        }
    }

    override fun hideNavigationBarLoading(callBack: VoidCallBack?) {
        if(childFragmentManager.fragments.isNotEmpty()) {
            (childFragmentManager.fragments[0] as? NavigationBarProtocol)?.hideNavigationBarLoading(callBack)
        }
    }

    /**
     * The key and onlyCurrent are passed through unchanged; the child decides what they select.
     */
    override fun hideRedBot(key: String, onlyCurrent: Boolean) {
        if(childFragmentManager.fragments.isNotEmpty()) {
            (childFragmentManager.fragments[0] as? IContainerView)?.hideRedBot(key,onlyCurrent)
        }
    }

    override fun hideStatusBar() {
        if(childFragmentManager.fragments.isNotEmpty()) {
            (childFragmentManager.fragments[0] as? IContainerView)?.hideStatusBar()
        }
    }

    /**
     * The non-null channel callback is only reached through the child. When there is no
     * INavigatorSpec child, the proxy never answers the channel.
     */
    override fun navigateBack(url: String?, delta: Int?, callback: IChannelCallback) {
        if(childFragmentManager.fragments.isNotEmpty()) {
            (childFragmentManager.fragments[0] as? INavigatorSpec)?.navigateBack(url, delta, callback)
        }
    }

    override fun navigateTo(url: String?, type: String?, callback: IChannelCallback) {
        if(childFragmentManager.fragments.isNotEmpty()) {
            (childFragmentManager.fragments[0] as? INavigatorSpec)?.navigateTo(url, type, callback)
        }
    }

    override fun reLaunch(url: String?, callback: IChannelCallback) {
        if(childFragmentManager.fragments.isNotEmpty()) {
            (childFragmentManager.fragments[0] as? INavigatorSpec)?.reLaunch(url, callback)
        }
    }

    override fun redirectTo(url: String?, callback: IChannelCallback) {
        if(childFragmentManager.fragments.isNotEmpty()) {
            (childFragmentManager.fragments[0] as? INavigatorSpec)?.redirectTo(url, callback)
        }
    }

    /**
     * Goes only to the first child, like the other menu calls; onlyCurrent and the menu list are
     * passed through unchanged.
     */
    override fun resetBordMenus(onlyCurrent: Boolean, menus: List<GZLBoardItem>) {
        if(childFragmentManager.fragments.isNotEmpty()) {
            (childFragmentManager.fragments[0] as? IContainerView)?.resetBordMenus(onlyCurrent, menus)
        }
    }

    override fun resetSystemMenus(onlyCurrent: Boolean, menus: List<GZLBoardItem>) {
        if(childFragmentManager.fragments.isNotEmpty()) {
            (childFragmentManager.fragments[0] as? IContainerView)?.resetSystemMenus(onlyCurrent, menus)
        }
    }

    /**
     * Unlike most calls, this one reaches every child that implements BackgroundProtocol, in list
     * order, and each gets the same value. An empty list simply skips the loop, so it needs no
     * isNotEmpty guard.
     */
    override fun setBackgroundColor(backgroundColor: String?) {
       childFragmentManager.fragments.forEach {
           (it as? BackgroundProtocol)?.setBackgroundColor(backgroundColor)
       }
    }

    /**
     * Follows the same all-children fan-out as setBackgroundColor; children that are not a
     * BackgroundProtocol are skipped.
     */
    override fun setBackgroundTextStyle(textStyle: String?) {
      childFragmentManager.fragments.forEach {
          (it as? BackgroundProtocol)?.setBackgroundTextStyle(textStyle)
      }
    }

    /**
     * Navigation bar colour reaches only the first child, even though background colour goes to
     * every child.
     */
    override fun setNavigationBarColor(
        frontColorIn: String?,
        backgroundColorIn: String?,
        animation: AnimPropObject?,
        callBack: VoidCallBack?
    ) {
        if(childFragmentManager.fragments.isNotEmpty()) {
            (childFragmentManager.fragments[0] as? NavigationBarProtocol)?.setNavigationBarColor(frontColorIn,
                backgroundColorIn, animation, callBack)
        }
    }

    /**
     * Both callbacks are forwarded together. The proxy never calls either one itself, so the
     * meaning of the Int passed to callBack is up to the child.
     */
    override fun setNavigationBarColorAnim(
        frontColor: String?,
        backgroundColor: String?,
        animation: AnimPropObject?,
        resultCallback: VoidCallBack?,
        callBack: ((Int) -> Unit)?
    ) {
        if(childFragmentManager.fragments.isNotEmpty()) {
            (childFragmentManager.fragments[0] as? NavigationBarProtocol)?.setNavigationBarColorAnim(frontColor,
                backgroundColor, animation, resultCallback, callBack)
        }
    }

    override fun setNavigationBarTitle(title: String?, callBack: VoidCallBack?) {
        if(childFragmentManager.fragments.isNotEmpty()) {
            (childFragmentManager.fragments[0] as? NavigationBarProtocol)?.setNavigationBarTitle(title, callBack)
        }
    }

    /**
     * The path is forwarded unchanged to the first child only. Other children keep their current
     * page background.
     */
    override fun setMiniAppPageBackground(path: String?) {
        if(childFragmentManager.fragments.isNotEmpty()) {
            (childFragmentManager.fragments[0] as? IContainerView)?.setMiniAppPageBackground(path)
        }
    }

    override fun hideCustomMiniAppPageLoading() {
        if(childFragmentManager.fragments.isNotEmpty()) {
            (childFragmentManager.fragments[0] as? IContainerView)?.hideCustomMiniAppPageLoading()
        }
    }

    override fun showBoard() {
        if(childFragmentManager.fragments.isNotEmpty()) {
            (childFragmentManager.fragments[0] as? IContainerView)?.showBoard()
        }
    }

    override fun showMenuButton() {
        if(childFragmentManager.fragments.isNotEmpty()) {
            (childFragmentManager.fragments[0] as? IContainerView)?.showMenuButton()
        }
    }

    override fun showNavigationBarLoading(callback: VoidCallBack?) {
        if(childFragmentManager.fragments.isNotEmpty()) {
            (childFragmentManager.fragments[0] as? NavigationBarProtocol)?.showNavigationBarLoading(callback)
        }
    }

    override fun showRedBot(key: String, onlyCurrent: Boolean) {
        if(childFragmentManager.fragments.isNotEmpty()) {
            (childFragmentManager.fragments[0] as? IContainerView)?.showRedBot(key,onlyCurrent)
        }
    }

    override fun showStatusBar() {
        if(childFragmentManager.fragments.isNotEmpty()) {
            (childFragmentManager.fragments[0] as? IContainerView)?.showStatusBar()
        }
    }

    /**
     * Every child that implements IUniScrollManagerSpec receives the same miniAppId, in list
     * order. Children that are not scroll managers are skipped.
     */
    override fun startPullDownRefresh(miniAppId: String?) {
       childFragmentManager.fragments.forEach {
           (it as? IUniScrollManagerSpec)?.startPullDownRefresh(miniAppId)
       }
    }

    /**
     * Mirrors startPullDownRefresh, so start and stop reach the same set of children while the
     * list is unchanged.
     */
    override fun stopPullDownRefresh(miniAppId: String?) {
        childFragmentManager.fragments.forEach {
            (it as? IUniScrollManagerSpec)?.stopPullDownRefresh(miniAppId)
        }
    }

    /**
     * Tab switching, like the other navigator calls, reaches only the first child.
     */
    override fun switchTab(url: String?, callback: IChannelCallback) {
        if(childFragmentManager.fragments.isNotEmpty()) {
            (childFragmentManager.fragments[0] as? INavigatorSpec)?.switchTab(url, callback)
        }
    }
}
