package com.zenlanex.smart.gzlminiapp.widget.service

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.annotation.GravityInt
import androidx.lifecycle.Observer
import com.zenlanex.smart.gzlminiapp.core.bean.CodeConfigInfo
import com.zenlanex.smart.gzlminiapp.core.codeconfig.GZLCodeConfig
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniWidgetService
import com.zenlanex.smart.gzlminiapp.open.callback.IMiniAppResultCallback
import com.zenlanex.smart.gzlminiapp.open.callback.IMiniAppWidgetDialogCB
import com.zenlanex.smart.gzlminiapp.widget.api.IGZLMiniWidget
import com.zenlanex.smart.gzlminiapp.widget.event.EventDefineOfGZLInnerWidgetEvent
import com.zenlanex.smart.gzlminiapp.widget.open.WidgetCreatorBuilder
import com.zenlanex.smart.gzlminiapp.widget.pop.GZLWidgetDialogActivity
import com.zenlanex.smart.gzlminiapp.widget.pop.GZLWidgetDialogControl
import com.zenlanex.smart.gzlminiapp.widget.sdk.GZLMiniWidgetDeployBuilder
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidget
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.smart.thingmodule_annotation.ThingService
import java.security.SecureRandom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

@ThingService(value = ["com.zenlanex.smart.gzlminiapp.open.api.AbsMiniWidgetService"])
class MiniWidgetServiceImpl : AbsMiniWidgetService() {
    companion object {
        const val TAG = "AbsMiniWidgetService"
    }

    /**
     * Last url passed to the callback overload, kept across calls for the repeat-click check. It
     * is overwritten on every accepted call and never cleared.
     */
    private var mUrl: String? = null

    @Deprecated(
        message = "showGravity属性已废弃, 可改为通过url来传递miniPosition top/bottom来指定显示弹窗小部件",
        replaceWith = ReplaceWith("showMiniWidgetDialog(context, url, null)")
    )
    /**
     * showGravity is not read. The call delegates with a null callback, so the dialog still opens
     * but nobody receives it.
     */
    override fun showMiniWidgetDialog(context: Context?, url: String?, @GravityInt showGravity: Int) {
        showMiniWidgetDialog(context, url, null as IMiniAppWidgetDialogCB?)
    }

    override fun showMiniWidgetDialog(
        context: Context?,
        url: String?,
        resultCallback: IMiniAppResultCallback<Dialog?>?
    ) {
        // Adapts the plain result callback: a shown dialog is forwarded, while an unSupport result
        // is only logged and never reaches resultCallback.
        showMiniWidgetDialog(context, url, object : IMiniAppWidgetDialogCB {
            override fun result(result: Dialog) {
                resultCallback?.result(result)
            }

            override fun unSupport(dialog: Dialog) {
                GZLLog.w(TAG, "widget is not support")
            }
        })
    }

    override fun showMiniWidgetDialog(
        context: Context?,
        url: String?,
        resultCallback: IMiniAppWidgetDialogCB?
    ) {
        //防重点击
        if (!TextUtils.isEmpty(mUrl) && mUrl == url && !GZLMiniAppUtil.isClickValid()) {
            // A different url, or an empty stored url, always proceeds. Only a repeat of the same
            // url is dropped, and only when GZLMiniAppUtil.isClickValid() returns false.
            return
        }
        mUrl = url

        //生成随机的dialogId
        val dialogId = generateDialogId()
        // The url and the id travel to GZLWidgetDialogActivity as extras. The same id is what the
        // observers below compare incoming events against.
        val bundle = Bundle().apply {
            putString("miniUrl", url)
            putInt("widget_dialog_id_key", dialogId)
        }
        val intent = Intent(context?.applicationContext, GZLWidgetDialogActivity::class.java).apply {
            // Starting an activity from the application context, rather than an Activity, needs
            // FLAG_ACTIVITY_NEW_TASK on Android.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtras(bundle)
        }
        // With a null context, no activity is started, but the three observers below are still
        // registered.
        context?.applicationContext?.startActivity(intent)

        //监听结果返回
        var unSupportObserver: Observer<Int>? = null
        ThingLiveBus.of(EventDefineOfGZLInnerWidgetEvent::class.java).showDialog()
            .observeForever(object : Observer<Int> {
                // This observer runs only once: it removes itself on the first event carrying its
                // own id; events for other ids are ignored.
                override fun onChanged(integer: Int) {
                    if (dialogId != integer) return
                    // The dialog is looked up by id. If GZLWidgetDialogControl has none, the
                    // callback is skipped, yet this observer is still removed.
                    val dialog = GZLWidgetDialogControl.getDialog(integer)
                    if (resultCallback != null) {
                        dialog?.let { resultCallback.result(it) }
                    }
                    //返回后移除，避免滞留
                    ThingLiveBus.of(EventDefineOfGZLInnerWidgetEvent::class.java)
                        .showDialog()
                        .removeObserver(this)
                    // An unSupport event comes after showDialog, so the unSupport observer stays
                    // until this dialog is dismissed; no unSupport can reach the caller after that.
                    ThingLiveBus.of(EventDefineOfGZLInnerWidgetEvent::class.java).dismissDialog()
                        .observeForever(object : Observer<Int> {
                            override fun onChanged(hash: Int) {
                                // The dismiss event carries a dialog hash code, not the dialog id.
                                // If the lookup returned null, the first dismiss event of any hash
                                // removes both remaining observers.
                                if (dialog != null && dialog.hashCode() != hash) return
                                ThingLiveBus.of(EventDefineOfGZLInnerWidgetEvent::class.java)
                                    .dismissDialog().removeObserver(this)
                                // unSupportObserver is the captured local assigned through .also
                                // when the unSupport observer is registered below. If it is still
                                // null here, nothing is removed.
                                unSupportObserver?.let {
                                    ThingLiveBus.of(EventDefineOfGZLInnerWidgetEvent::class.java)
                                        .unSupport().removeObserver(it)
                                }
                            }
                        })
                }
            })
        ThingLiveBus.of(EventDefineOfGZLInnerWidgetEvent::class.java).unSupport()
            .observeForever(object : Observer<Int> {
                // The same one-shot rule applies here: the first unSupport event with this
                // dialog's id removes this observer.
                override fun onChanged(integer: Int) {
                    if (dialogId != integer) return
                    if (resultCallback != null) {
                        // unSupport is delivered only when a dialog exists for this id. Otherwise
                        // the event is consumed silently and the observer is still removed.
                        GZLWidgetDialogControl.getDialog(integer)
                            ?.let { resultCallback.unSupport(it) }
                    }
                    //返回后移除，避免滞留
                    ThingLiveBus.of(EventDefineOfGZLInnerWidgetEvent::class.java).unSupport()
                        .removeObserver(this)
                }
            }.also { unSupportObserver = it })
    }

    /**
     * 返回随机的 1-10000 数字
     */
    private fun generateDialogId(): Int {
        // nextInt(10000) yields 0 to 9999, so a draw of 0 gives id 1 and a draw of 9999 gives
        // 10000. Ids are drawn independently per call, not tracked.
        return SecureRandom().nextInt(10000) + 1
    }

    override fun createMiniWidgetView(widgetCreatorBuilder: WidgetCreatorBuilder): IGZLMiniWidget? =
        runBlocking {
            val context = widgetCreatorBuilder.context ?: return@runBlocking null
            val deployCreatorBuilders = widgetCreatorBuilder.deployCreatorBuilders ?: return@runBlocking null
            // A missing context, a null placement list, or an empty placement list returns null
            // before any work is dispatched.
            if (deployCreatorBuilders.isEmpty()) return@runBlocking null

            // 切换到 Default 线程池处理
            return@runBlocking withContext(Dispatchers.Default) {
                val builder = GodzillaMiniWidget.Builder(context)
                var noUrl = false
                var added = false
                deployCreatorBuilders.forEach { placement ->
                    var url = placement.url
                    val entryCode = placement.entryCode

                    // 如果url和entryCode都为空，直接进入下一次循环
                    if (url.isNullOrEmpty() && entryCode.isNullOrEmpty()) {
                        return@forEach
                    }
                    var miniprogramId: String? = null
                    // An entry code takes priority over the passed url. The url is replaced only
                    // when the config lookup succeeds with a non-empty miniprogramPath.
                    if (!entryCode.isNullOrEmpty()) {
                        // 拿到 entryCode 解析后的插件信息
                        GZLCodeConfig.getConfigInfo(entryCode)
                            ?.let { entryCodeResult ->
                                // Pad 端不支持该插件时跳过
                                if (GZLPadUtil.isPad() && (entryCodeResult.data as CodeConfigInfo?)?.isSupportPad == false) {
                                    return@forEach
                                }
                                // 保存 miniprogramId
                                miniprogramId =
                                    (entryCodeResult.data as CodeConfigInfo?)?.miniprogramId
                                // 拿到 entryCode 解析后的 url，优先使用
                                entryCodeResult.takeIf { it.isSuccess }
                                    ?.let { result ->
                                        // 拿到 url 就使用，拿不到就继续使用上层传进来的老的 url
                                        url = ((result.data as CodeConfigInfo?)?.miniprogramPath
                                            ?.takeIf { it.isNotEmpty() }
                                            ?.let {
                                                // 拼一下版本号，整体替换 url
                                                (result.data as CodeConfigInfo?)?.miniprogramVersion
                                                    ?.takeIf { version -> version.isNotEmpty() }
                                                    ?.let { version ->
                                                        if (it.contains("?")) "${it}&miniprogramVersion=${version}" else "${it}?miniprogramVersion=${version}"
                                                    } ?: it
                                            } ?: url)
                                    }
                            }
                    }

                    if (url.isNullOrEmpty()) {
                        // Like the other skip paths, a placement left with no url is skipped and
                        // the rest are still added; null is returned only when no widget was added.
                        noUrl = true
                        return@forEach
                    }

                    //url 不以 godzilla:// 开头时，拼成 godzilla://miniprogramId/url
                    if (url?.startsWith("godzilla://") == false) {
                        url = "godzilla://${miniprogramId}/$url"
                    }

                    // A null deploy skips the placement without setting noUrl, so it counts as
                    // neither added nor missing a url.
                    val widgetDeploy = GZLMiniWidgetDeployBuilder.newBuilderByUrl(url, 2).build()
                        ?: return@forEach

                    // Callbacks are copied only when set, so a null lifecycleCB or errorCB leaves
                    // the deploy's own value in place.
                    if (placement.lifecycleCB != null) {
                        widgetDeploy.lifecycleCallback = placement.lifecycleCB
                    }

                    if (placement.errorCB != null) {
                        widgetDeploy.errorCallback = placement.errorCB
                    }

                    builder.addWidget(widgetDeploy)
                    added = true
                }
                // Null comes back only when some placement ended without a url and none was added.
                // If every placement was skipped for another reason (both fields empty, no pad
                // support, null deploy), a widget with no added deploys is still built.
                if (noUrl && !added) return@withContext null
                builder.setWidgetDisplayMode(2)
                    .build()
            }
        }
}
