/*
 * Builds a toast view with a title and an optional icon, and shows it through the platform Toast
 * near the top of the screen. The companion's show inflates the view, sets its text and icon, and
 * configures the platform toast. It then either shows the toast or queues it. On API 30 and up,
 * callbacks record the visible toast and hand off to the queued one, so a new message cancels the
 * current toast and appears after it hides. Below that, the tracking fields are never set and each
 * toast is shown at once.
 */
package io.channel.plugin.android.view.toast

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import com.dordavel.channel.plugin.android.databinding.ChViewBezierToastBinding
import com.dordavel.channel.plugin.android.manager.GlideManager
import com.dordavel.channel.plugin.android.util.AssetUtils
import com.dordavel.channel.plugin.android.util.Utils
import io.channel.plugin.android.base.view.BaseView
import io.channel.plugin.android.model.color.ColorSpec

internal class Toast @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseView<ChViewBezierToastBinding>(context, attrs, defStyleAttr) {

    // Delegates to the title view's text
    private var text: CharSequence by binding.chTextBezierToastTitle::text

    /**
     * Inflates with attachToRoot set to true, so the layout's views become children of this view.
     */
    override fun initBinding(): ChViewBezierToastBinding {
        return ChViewBezierToastBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
    }

    private var icon: Icon? = null
        set(value) {
            binding.chIconBezierToast.run {
                if (value == null) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    when (value) {
                        is Image -> {
                            setImageResource(value.iconId)
                            value.tint?.let { tint ->
                                setTint(tint)
                            }
                        }

                        is Emoji -> {
                            // The emoji name is URL-encoded before it is formatted into the image
                            // path, so names with reserved characters still give a valid URL.
                            val url = String.format(
                                "https://cdn.example/asset/emoji/images/44/%s.png",
                                AssetUtils.urlEncode(value.emojiName)
                            )
                            GlideManager
                                .with<Drawable>(this@Toast.context)
                                .load(url)
                                .centerCrop()
                                .dontAnimate()
                                .cacheOrigin()
                                .into(this)
                        }
                    }
                }
            }
            // The backing field is stored after the view is updated, so the getter reports the
            // icon last applied.
            field = value
        }

    sealed class Icon

    class Image(
        @DrawableRes val iconId: Int,
        val tint: ColorSpec?
    ) : Icon()

    class Emoji(
        val emojiName: String
    ) : Icon()

    companion object {

        /**
         * This is shared across all calls, and only the API 30+ shown callback sets it.
         */
        private var currentToast: android.widget.Toast? = null

        /**
         * Holds at most one waiting toast, and a newer call replaces it, so the older queued toast
         * is never shown.
         */
        private var nextToast: android.widget.Toast? = null

        fun show(context: Context, message: String, icon: Icon? = null) {
            // Example on API 30+: while A is visible, show(B) cancels A and queues B, and A's
            // hidden callback then shows B. Calling show(C) while B still waits replaces B with C.
            val isCurrentShowing = currentToast != null || nextToast != null
            currentToast?.cancel()
            currentToast = null

            val toast = android.widget.Toast(context)
            val toastView = Toast(context).also {
                it.text = message
                it.icon = icon
            }

            toast.run {
                view = toastView
                setGravity(
                    Gravity.TOP or Gravity.CENTER_HORIZONTAL,
                    0,
                    Utils.dpToPx(context, 10f).toInt()
                )
                duration = android.widget.Toast.LENGTH_LONG
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // Tracks the visible toast and shows the queued one once it is hidden
                    addCallback(
                        object : android.widget.Toast.Callback() {
                            override fun onToastShown() {
                                currentToast = toast
                            }

                            override fun onToastHidden() {
                                currentToast = null
                                nextToast?.show()
                                nextToast = null
                            }
                        }
                    )
                }
            }

            // Below API 30 no callback exists to release the queue, so the toast is always shown
            // immediately.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && isCurrentShowing) {
                nextToast = toast
            } else {
                toast.show()
            }
        }

        /**
         * Shorthand for a toast with no icon.
         */
        fun showMessage(context: Context, message: String) {
            show(context, message)
        }
    }
}
