/*
 * Builds the body of a common dialog by inflating a shared content layout and filling it from the
 * IThingCommonDialog it wraps. It shows or hides the close button, title, message and custom view,
 * and sets the margins between them. It then appends a buttons layout chosen by the subclass.
 * Subclasses supply showDivider, showCloseButton and buttonsLayoutId, and may override
 * customButtonHeightPixels; getContentView reads all of these on each call. The has*Button flags
 * are fixed when the provider is constructed, so the dialog's button texts must be set before
 * then.
 */
package com.calverex.smart.widget.common.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView

import androidx.annotation.LayoutRes

import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.config.type.DimenType
import com.calverex.smart.uicommoncomponents.R
import com.calverex.smart.widget.ThingButton
import com.calverex.smart.widget.ThingImageView
import com.calverex.smart.widget.ThingTextView
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog

abstract class BaseContentViewProvider(
    val dialog: IThingCommonDialog
) : IContentViewProvider {

    abstract val showDivider: Boolean

    abstract val showCloseButton: Boolean

    @get: LayoutRes
    /**
     * Returning -1 means no button row is added; ContentViewPrimaryProvider returns it when no
     * button has text.
     */
    abstract val buttonsLayoutId: Int

    /**
     * Computed once in the base constructor, so subclass getters can use it, but later changes to
     * the dialog's button text do not change visibility or layout choice.
     */
    internal val hasPositiveButton = !dialog.positiveButton.isNullOrEmpty()

    internal val hasNegativeButton = !dialog.negativeButton.isNullOrEmpty()

    internal val hasNeutralButton = !dialog.neutralButton.isNullOrEmpty()

    /**
     * Each call inflates a new view tree; the non-null lookups below throw if the content layout
     * lacks any of these ids.
     */
    override fun getContentView(context: Context): View {
        val contentView =
                View.inflate(context, R.layout.thing_common_dialog_content_layout, null) as LinearLayout
        val closeButton = contentView.findViewById<ThingImageView>(R.id.closeButton)!!
        val titleView = contentView.findViewById<ThingTextView>(R.id.titleView)!!
        val messageView = contentView.findViewById<ThingTextView>(R.id.messageView)!!
        val messageScrollView = contentView.findViewById<ScrollView>(R.id.messageScrollView)!!
        val customViewContainer = contentView.findViewById<FrameLayout>(R.id.customViewContainer)!!

        val hasTitle = !dialog.title.isNullOrEmpty()
        val hasMessage = !dialog.message.isNullOrEmpty()
        val hasCustomView = dialog.customView != null

        if (showCloseButton) {
            closeButton.visibility = View.VISIBLE
        } else {
            closeButton.visibility = View.GONE
        }
        // The listener is set even when the button is hidden and dismisses regardless of
        // dismissOnAction.
        closeButton.setOnClickListener {
            dialog.dismiss()
        }

        // Top margin for the first visible text block: the P3 theme dimension with a close button,
        // P8 without; used by the title, or by the message when there is no title.
        val defaultVerticalMargin =
                ThingThemeUtil.dp2px(context, ThingTheme.getDimen(if (showCloseButton) DimenType.P3 else DimenType.P8))
        if (hasTitle) {
            titleView.visibility = View.VISIBLE
            titleView.text = dialog.title
            (titleView.layoutParams as ViewGroup.MarginLayoutParams).also {
                it.topMargin = defaultVerticalMargin
                // With a custom view the bottom margin is P4; with neither custom view nor message
                // it is P6; with only a message following, the layout's own margin is kept. For
                // example, a title alone gets the default top and a P6 bottom.
                when {
                    hasCustomView -> it.bottomMargin =
                            ThingThemeUtil.dp2px(context, ThingTheme.getDimen(DimenType.P4))
                    !hasMessage -> it.bottomMargin =
                            ThingThemeUtil.dp2px(context, ThingTheme.getDimen(DimenType.P6))
                }
                titleView.layoutParams = it
            }
        } else {
            titleView.visibility = View.GONE
        }

        // Clearing first keeps at most the dialog's single custom view in the container.
        customViewContainer.removeAllViews()
        if (hasCustomView) {
            customViewContainer.addView(dialog.customView)
        }

        // Gravity is applied even when the message is hidden.
        messageView.gravity = dialog.messageGravity
        if (hasMessage) {
            messageScrollView.visibility = View.VISIBLE
            messageView.text = dialog.message
            // A custom view gives the message a P2 top margin; with no custom view and no title it
            // takes the default margin as the first block; with a title and no custom view the
            // layout's margin stays.
            when {
                hasCustomView ->
                    (messageScrollView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        topMargin =
                                ThingThemeUtil.dp2px(context, ThingTheme.getDimen(DimenType.P2))
                        messageScrollView.layoutParams = this
                    }
                !hasTitle -> (messageScrollView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    topMargin = defaultVerticalMargin
                    messageScrollView.layoutParams = this
                }
            }
        } else {
            messageScrollView.visibility = View.GONE
        }

        val buttonsDivider = contentView.findViewById<View>(R.id.buttonsDivider)!!
        if (showDivider) {
            buttonsDivider.visibility = View.VISIBLE
        } else {
            buttonsDivider.visibility = View.GONE
        }

        // Read once into a local because subclass getters recompute the id on every access.
        val buttonsLayoutId = buttonsLayoutId
        if (buttonsLayoutId != -1) {
            // The parent is passed only for layout params; the row is attached at the end so it
            // follows the layout's existing children.
            val buttonsLayout = LayoutInflater.from(context)
                    .inflate(buttonsLayoutId, contentView, false)

            // Button index passed to listeners: 0 positive, 1 negative, 2 neutral
            val positiveButton = buttonsLayout.findViewById<ThingButton>(R.id.positiveButton)
            positiveButton?.text = dialog.positiveButton
            // Order on click: the button's own listener, then the shared listener with the same
            // index, then optional dismissal, so listeners run before the dialog closes.
            positiveButton?.setOnClickListener {
                dialog.onPositiveButtonClickListener
                        ?.onClick(dialog, 0)
                dialog.onButtonClickListener
                        ?.onClick(dialog, 0)
                dismissOnAction()
            }

            // Visibility follows the text, so a layout that contains a button whose text is empty
            // hides it.
            positiveButton?.visibility = if (hasPositiveButton) View.VISIBLE
            else View.GONE

            val negativeButton = buttonsLayout.findViewById<ThingButton>(R.id.negativeButton)
            negativeButton?.text = dialog.negativeButton
            negativeButton?.setOnClickListener {
                dialog.onNegativeButtonClickListener
                        ?.onClick(dialog, 1)
                dialog.onButtonClickListener
                        ?.onClick(dialog, 1)
                dismissOnAction()
            }
            negativeButton?.visibility = if (hasNegativeButton) View.VISIBLE
            else View.GONE

            val neutralButton = buttonsLayout.findViewById<ThingButton>(R.id.neutralButton)
            neutralButton?.text = dialog.neutralButton
            neutralButton?.setOnClickListener {
                dialog.onNeutralButtonClickListener
                        ?.onClick(dialog, 2)
                dialog.onButtonClickListener
                        ?.onClick(dialog, 2)
                dismissOnAction()
            }
            neutralButton?.visibility = if (hasNeutralButton) View.VISIBLE
            else View.GONE

            // -1 keeps each button's height from its layout; any other value replaces it as a
            // pixel height.
            val buttonHeight = customButtonHeightPixels(context)
            if (buttonHeight != -1) {
                positiveButton?.apply {
                    val layoutParams = layoutParams
                    layoutParams.height = buttonHeight
                    this.layoutParams = layoutParams
                }
                negativeButton?.apply {
                    val layoutParams = layoutParams
                    layoutParams.height = buttonHeight
                    this.layoutParams = layoutParams
                }
                neutralButton?.apply {
                    val layoutParams = layoutParams
                    layoutParams.height = buttonHeight
                    this.layoutParams = layoutParams
                }
            }

            contentView.addView(buttonsLayout)
        }

        return contentView
    }

    private fun dismissOnAction() {
        // When dismissOnAction is false the dialog stays open after a button press.
        if (dialog.dismissOnAction) {
            dialog.dismiss()
        }
    }

    /**
     * Default -1 leaves button heights untouched.
     */
    open fun customButtonHeightPixels(context: Context): Int {
        return -1
    }
}
