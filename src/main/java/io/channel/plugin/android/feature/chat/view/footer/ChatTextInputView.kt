/*
 * Runs the chat footer's text input: a blurred bar with an edit field and attach, send, command
 * and front-alf stop buttons. Every text change goes through one watcher. The watcher picks which
 * buttons show, notifies the typing and input-state listeners, sends start and stop typing events
 * over the socket and saves the draft for the current user chat. Typing events and drafts need a
 * chat id from initUserChat and are skipped while it is null. While the stop button is visible,
 * the watcher and setFrontAlfButtonStatus both keep the other three buttons hidden.
 */
package io.channel.plugin.android.feature.chat.view.footer

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.animation.PathInterpolator

import androidx.core.view.isGone
import androidx.core.view.isVisible

import com.dordavel.channel.plugin.android.activity.chat.listener.TypingListener
import com.dordavel.channel.plugin.android.activity.chat.listener.view.ChatInputStateChangedListener
import com.dordavel.channel.plugin.android.activity.chat.listener.view.ChatTextInputActionListener
import com.dordavel.channel.plugin.android.databinding.ChPluginChatTextInputBinding
import com.dordavel.channel.plugin.android.model.etc.Typing
import com.dordavel.channel.plugin.android.util.io.Keyboard
import com.dordavel.channel.plugin.android.util.lang.StringUtils
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import io.channel.libs.blurview.RenderScriptBlur
import io.channel.plugin.android.base.view.BaseView
import io.channel.plugin.android.enumerate.BindingLifecycle
import io.channel.plugin.android.feature.chat.enumerate.InputMode
import io.channel.plugin.android.selector.ColorSelector
import io.channel.plugin.android.socket.SocketManager
import io.channel.plugin.android.store.TypingTextSaveStore

import java.util.concurrent.TimeUnit

class ChatTextInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseView<ChPluginChatTextInputBinding>(context, attrs) {
    /**
     * Pending 15-second timer that sends the stop event. It is replaced on each text change, so
     * only the timer for the latest input can fire.
     */
    private var typingSubscription: Subscription? = null
    /**
     * Whether the command button may show at all. It is set only through setCommandButtonAvailable
     * and read by the watcher and setFrontAlfButtonStatus.
     */
    private var commandButtonAvailable: Boolean = false
    /**
     * Set once by initUserChat. While it is null, no typing events are sent and no draft is saved.
     */
    private var userChatId: String? = null

    var chatInputStateChangedListener: ChatInputStateChangedListener? = null
    var chatInteractionActionListener: ChatTextInputActionListener? = null
    var typingListener: TypingListener? = null

    override val bindingLifecycle: BindingLifecycle
        get() = BindingLifecycle.VIEW

    init {
        // Blurs what lies behind the bar inside the activity's content root. The context must be
        // an Activity, or this cast throws.
        binding.chLayoutChatInputBackground.setupWith(
            (context as Activity).findViewById<ViewGroup>(android.R.id.content)
        )
            .setBlurAlgorithm(RenderScriptBlur(context))
            .setBlurRadius(15f)
            .setBlurAutoUpdate(true)
            .setHasFixedTransformationMatrix(false)

        binding.chButtonChatInputAttach.setOnClickListener {
            chatInteractionActionListener?.onAttachmentButtonClick()
        }

        binding.chButtonChatInputFrontAlfStop.setOnClickListener {
            chatInteractionActionListener?.onCancelFrontAlf()
            // Hides the stop button and brings back attach, send and command according to the
            // current text.
            setFrontAlfButtonStatus(isStart = false)
        }

        binding.chButtonChatInputSend.setOnClickListener {
            // Trailing whitespace is stripped before the emptiness check. A whitespace-only
            // message such as "   " is never sent, but the field is still cleared.
            val message = StringUtils.stripEnd(binding.chEditChatInput.string, null)

            if (!TextUtils.isEmpty(message)) {
                chatInteractionActionListener?.onSendClick(message)
            }

            // Clearing runs the text watcher, which shows attach, hides send and sends a stop
            // typing event.
            binding.chEditChatInput.setText("")
        }

        // The colors are swapped on purpose: the pair's text color fills each button and its
        // background color tints the button's content.
        ColorSelector.bindFormSubmitButtonColorSet(context) { (background, text) ->
            binding.chButtonChatInputSend.setBackColor(text)
            binding.chButtonChatInputSend.setContentColor(background)

            binding.chButtonChatInputFrontAlfStop.setBackColor(text)
            binding.chButtonChatInputFrontAlfStop.setContentColor(background)
        }.bind(this)

        binding.chEditChatInput.setWatchedTextChangedListener {
            // Button emptiness ignores trailing whitespace. "hi  " shows send, while "  " counts
            // as empty and shows attach.
            val empty = TextUtils.isEmpty(StringUtils.stripEnd(it, null))

            binding.chButtonChatInputAttach.isVisible =
                empty && binding.chButtonChatInputFrontAlfStop.isGone

            binding.chButtonChatInputSend.isVisible =
                !empty && binding.chButtonChatInputFrontAlfStop.isGone

            // This check uses the field's own emptiness test rather than the stripped text used
            // for attach and send.
            binding.chButtonChatInputCommand.isVisible =
                binding.chEditChatInput.isEmpty() &&
                    commandButtonAvailable &&
                    binding.chButtonChatInputFrontAlfStop.isGone

            // Any character counts as typing, whitespace included.
            typingListener?.onTypingStateChange(!TextUtils.isEmpty(it))

            // Each change cancels the previous timer first. The stop event therefore fires only 15
            // seconds after the last change, not after the first.
            userChatId?.let { id ->
                removeTypingSubscription()

                if (!TextUtils.isEmpty(it)) {
                    // A start event is sent on every non-empty change, not only the first one.
                    SocketManager.get().typing(
                        Typing.create("start", id)
                    )

                    // Send a stop event if no further input arrives within 15 seconds
                    typingSubscription = Observable.timer(15, TimeUnit.SECONDS)
                        .onBackpressureBuffer()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            SocketManager.get().typing(
                                Typing.create("stop", id)
                            )
                        }
                } else {
                    // Emptying the field sends stop at once instead of waiting for the timer.
                    SocketManager.get().typing(
                        Typing.create("stop", id)
                    )
                }

                // While the view is not shown, changes leave the stored draft text and input mode
                // untouched.
                if (isShown) {
                    TypingTextSaveStore.get().savedInputModes.upsert(id to InputMode.Text)
                    TypingTextSaveStore.get().savedTexts.upsert(id to it)
                }
            }

            chatInputStateChangedListener?.onChatInputStateChanged(it)
        }

        binding.chButtonChatInputCommand.setOnClickListener {
            // Inserts a slash at the start of the text and keeps what follows. This runs the
            // watcher like any other edit.
            binding.chEditChatInput.text?.replace(0, 0, "/")
        }
    }

    override fun initBinding(): ChPluginChatTextInputBinding {
        return ChPluginChatTextInputBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private fun removeTypingSubscription() {
        // The reference is cleared only when the subscription was still active.
        typingSubscription?.run {
            if (isUnsubscribed.not()) {
                unsubscribe()
                typingSubscription = null
            }
        }
    }

    private fun setAiInformationHidingAnimation(
        animator: ViewPropertyAnimator,
        height: Float
    ): ViewPropertyAnimator {
        // The content and the info label both slide down by the label's height over 300 ms on the
        // same curve.
        return animator.setDuration(300)
            .translationY(height)
            .setInterpolator(PathInterpolator(0.3f, 0f, 0f, 1f))
    }

    fun closeKeyboard() {
        Keyboard.close(context, binding.chEditChatInput)
    }

    fun initUserChat(userChatId: String?) {
        // Only the first call takes effect, and later ids are ignored. A saved draft is restored
        // only into an empty field. Restoring it runs the watcher, which sends a start event for
        // the restored text.
        if (this.userChatId == null) {
            this.userChatId = userChatId

            if (binding.chEditChatInput.isEmpty()) {
                TypingTextSaveStore.get().savedTexts[userChatId]?.second?.let {
                    binding.chEditChatInput.setText(it)
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Cancels the pending timer and sends stop right away rather than after the timeout.
        removeTypingSubscription()

        userChatId?.let {
            SocketManager.get().typing(
                Typing.create("stop", it)
            )
        }
    }

    fun requestTextInputFocus() {
        binding.chEditChatInput.requestFocus()
        // Opening the keyboard is posted so that it runs after the focus request has been handled.
        binding.chEditChatInput.post {
            Keyboard.open(context, binding.chEditChatInput)
        }
    }

    fun setAiInformation(visibility: Boolean) {
        if (visibility) {
            binding.chTextChatAiInformation.isVisible = true
        } else {
            val height = binding.chTextChatAiInformation.height.toFloat()

            // Skips the hide when the label is already animating or already hidden, so repeated
            // calls don't stack animations.
            if (!binding.chTextChatAiInformation.hasTransientState() &&
                binding.chTextChatAiInformation.isVisible
            ) {
                setAiInformationHidingAnimation(
                    binding.chLayoutChatInputContent.animate(),
                    height
                )
                    .setListener(
                        object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                // The content snaps back to its resting offset once the slide
                                // ends.
                                binding.chLayoutChatInputContent.translationY = 0f
                            }
                        }
                    )
                    .start()

                setAiInformationHidingAnimation(
                    binding.chTextChatAiInformation.animate(),
                    height
                )
                    .setListener(
                        object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                // The label is hidden before its offset is reset, so the next show
                                // starts from the resting position without a visible jump.
                                binding.chTextChatAiInformation.isGone = true
                                binding.chTextChatAiInformation.translationY = 0f
                            }
                        }
                    )
                    .start()
            }
        }
    }

    fun setCommandButtonAvailable(available: Boolean) {
        commandButtonAvailable = available
        // Applies the new flag at once, using the field's current emptiness.
        binding.chButtonChatInputCommand.isVisible =
            binding.chEditChatInput.isEmpty() && available
    }

    fun setFrontAlfButtonStatus(isStart: Boolean) {
        // A stop request while the stop button is already gone does nothing, so repeated stops
        // leave the buttons as they are.
        if (binding.chButtonChatInputFrontAlfStop.isGone && isStart.not()) return

        // Starting hides attach, send and command whatever the text. The watcher keeps them hidden
        // while the stop button stays visible.
        if (isStart) {
            binding.chButtonChatInputFrontAlfStop.isVisible = true
            binding.chButtonChatInputAttach.isGone = true
            binding.chButtonChatInputSend.isGone = true
            binding.chButtonChatInputCommand.isGone = true
        } else {
            binding.chButtonChatInputFrontAlfStop.isGone = true
            // Rebuilds the same attach, send and command split the watcher makes, based on the
            // field's current content.
            binding.chButtonChatInputAttach.isVisible = binding.chEditChatInput.isEmpty()
            binding.chButtonChatInputSend.isVisible = !binding.chEditChatInput.isEmpty()
            binding.chButtonChatInputCommand.isVisible =
                binding.chEditChatInput.isEmpty() && commandButtonAvailable
        }
    }

    fun setHintText(hintText: String) {
        binding.chEditChatInput.hint = hintText
    }

    fun setText(text: String) {
        binding.chEditChatInput.setText(text)
        // Moves the cursor to the end. Setting the text also runs the watcher, which sends typing
        // events and may save the draft.
        binding.chEditChatInput.setSelection(text.length)
    }
}
