/*
 * Handles a reLaunch request as a final step of the chain. Type-1 mini apps send a
 * TabMiniAppRelaunchEvent to the Tab container and finish their own activity stack. Other apps
 * relaunch in place. A non-tab URL goes through NavigatorSpecImp.reLaunch and then relaunch on the
 * stack record. A tab URL is shown through switchTab with closeOthers and isReLaunch set. Success
 * code 0 reaches the callback only on the in-place paths.
 */
package com.zenlanex.smart.gzlminiapp.core.view.nativator

import com.zenlanex.smart.gzlminiapp.core.api.callback.PluginResult
import com.zenlanex.smart.gzlminiapp.core.event.TabMiniAppRelaunchEvent
import com.zenlanex.smart.gzlminiapp.core.event.TabMiniAppRelaunchModel
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil
import com.zenlanex.smart.gzlminiapp.core.view.NavigatorDelegate
import com.zenlanex.smart.gzlminiapp.core.view.NavigatorSpecImp
import com.calverex.android.eventbus.ThingLiveBus

class TabRelaunchInterceptor : INavigatorInterceptor {

    override fun intercept(chain: INavigatorChain) {
        val miniApp = chain.miniApp
        val info = chain.info()
        // 类型为 1 的小程序交由 Tab 容器处理重启，并关闭当前页面栈
        if (miniApp != null && 1 == miniApp.miniAppType) {
            ThingLiveBus.of(TabMiniAppRelaunchEvent::class.java).onEvent()
                .send(
                    TabMiniAppRelaunchModel(
                        info.miniAppId,
                        info.extraId,
                        miniApp.productPageId(),
                        info.url
                    )
                )
            MiniAppStackUtil.instance(info.miniAppId, info.extraId).finishAllActivities()
            return
        }
        // Requires a mini app here; activity is also force-unwrapped in both branches below.
        val activity = miniApp!!.currentActivity
        if (!NavigatorDelegate.isTabUrl(info.url, miniApp)) {
            NavigatorSpecImp.reLaunch(
                activity!!, info.miniAppId, info.extraId,
                miniApp.productPageId(), info.url,
            )
            MiniAppStackUtil.instance(info.miniAppId, info.extraId).relaunch()
        } else {
            var showNavigatorPageId =
                NavigatorDelegate.findTabPageId(info.miniAppId, info.extraId, info.url)
            val routerIds: ArrayList<String?> = ArrayList<String?>()
            // No page is known for this tab yet, so the current product page id (or an empty
            // string) is shown. routerIds gets one entry per tabBar item, in list order; without a
            // config, tabBar or list it stays empty.
            if (showNavigatorPageId == null) {
                showNavigatorPageId = miniApp.productPageId()?:""
                val url = NavigatorDelegate.getPathFromUrl(info.url)
                miniApp.config?.let {
                    it.tabBar?.let { tabbar ->
                        tabbar.list?.let { list ->
                            for (item in list) {
                                if (item.pagePath == url) {
                                    routerIds.add(showNavigatorPageId)
                                    continue
                                }
                                routerIds.add(miniApp.productPageId() ?: "")
                            }
                        }
                    }
                }
            }
            // When findTabPageId found a page, routerIds is passed empty.
            NavigatorSpecImp.switchTab(
                activity!!, info.miniAppId, info.extraId,
                showNavigatorPageId,
                routerIds, info.url,
                closeOthers = true, isReLaunch = true
            )
        }
        info.callback?.success(PluginResult(0, null))
    }
}
