package io.channel.plugin.android.presentation.feature.popup

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import com.dordavel.channel.plugin.android.global.Api
import io.channel.plugin.android.feature.chat.ChatActivity
import io.channel.plugin.android.model.enumerate.AlertLevel
import io.channel.plugin.android.presentation.common.message.model.MessageContentItem
import io.channel.plugin.android.presentation.feature.popup.view.BasePopupView
import io.channel.plugin.android.presentation.feature.popup.view.BubblePopupView
import io.channel.plugin.android.presentation.feature.popup.view.FullScreenPopupView
import java.lang.ref.WeakReference

/**
 * Shows the chat server's marketing popup over the host app's current screen: a bubble, or the
 * whole screen. Closing it tells the server; tapping it or its button opens its chat.
 */
internal object PopupManager : Application.ActivityLifecycleCallbacks {
    private var resumed: WeakReference<Activity>? = null
    private var shown: BasePopupView<*>? = null

    fun attach(application: Application) {
        application.registerActivityLifecycleCallbacks(this)
    }

    /** Asks the server for the user's popup and shows it, if there is one. */
    fun load() {
        Api.getMarketingPopup().call { popup ->
            popup?.let { (message, fullScreen) -> show(MessageContentItem.from(message), fullScreen) }
        }
    }

    private fun show(item: MessageContentItem, fullScreen: Boolean) {
        val activity = resumed?.get() ?: return
        hide()
        val view: BasePopupView<*> = if (fullScreen) FullScreenPopupView(activity) else BubblePopupView(activity)
        val height = if (fullScreen) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
        activity.findViewById<ViewGroup>(android.R.id.content)
            .addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height))
        (view as? BubblePopupView)?.setPopupPosition(null)
        val openChat = { chatId: String ->
            hide()
            activity.startActivity(Intent(activity, ChatActivity::class.java).putExtra("chatId", chatId))
        }
        view.setOnPopupClickListener(openChat)
        view.setOnActionButtonClickListener { chatId, _, _, _ -> openChat(chatId) }
        view.setOnPopupCloseButtonClickListener { _, _ ->
            Api.dismissMarketingPopup().call()
            hide()
        }
        view.show(item, AlertLevel.ALERT)
        shown = view
    }

    fun hide() {
        val view = shown ?: return
        shown = null
        view.hide()
        (view.parent as? ViewGroup)?.removeView(view)
    }

    override fun onActivityResumed(activity: Activity) {
        resumed = WeakReference(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (shown?.context === activity) shown = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
