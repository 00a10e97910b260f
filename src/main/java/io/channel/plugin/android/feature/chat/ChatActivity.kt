package io.channel.plugin.android.feature.chat

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dordavel.channel.plugin.android.activity.chat.listener.view.ChatTextInputActionListener
import com.dordavel.channel.plugin.android.bind.BinderCollection
import com.dordavel.channel.plugin.android.bind.BinderController
import com.dordavel.channel.plugin.android.global.Api
import com.dordavel.channel.plugin.android.manager.GlideManager
import com.dordavel.channel.plugin.android.model.rest.Message
import com.dordavel.channel.plugin.android.util.IntentUtils
import io.channel.plugin.android.activity.photo_album.PhotoAlbumActivity
import io.channel.plugin.android.activity.photo_album.storage.PhotoAlbumStorage
import io.channel.plugin.android.feature.chat.dialog.ReactionsDialog
import io.channel.plugin.android.feature.chat.view.footer.ChatTextInputView

/**
 * The chat screen: the messages of one user chat and the input to write in it. Opened with a
 * "chatId" it shows that chat; a new chat ("chatPresetMessage" fills the input) is opened on the
 * server with the first message sent. The messages are loaded again each time the screen comes back;
 * a message's reactions open the list of who left them, and its photos open in the album of the chat's photos.
 */
class ChatActivity : AppCompatActivity(), BinderController, ChatTextInputActionListener {
    override val binderCollection: BinderCollection = BinderCollection()

    private var chatId: String? = null
    private var pendingMessages: MutableList<String>? = null
    private val messages = mutableListOf<Message>()
    private lateinit var messageList: LinearLayout
    private lateinit var input: ChatTextInputView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        messageList = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        input = ChatTextInputView(this)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(ScrollView(context).apply { addView(messageList) }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(input)
        })
        input.chatInteractionActionListener = this
        intent.getStringExtra("chatPresetMessage")?.let { input.setText(it) }
        intent.getStringExtra("chatId")?.let { openChat(it) }
    }

    override fun onResume() {
        super.onResume()
        chatId?.let { id ->
            Api.getMessages(id).call {
                messages.clear()
                messages += it
                render()
            }.bind(this)
        }
    }

    private fun openChat(id: String) {
        chatId = id
        input.initUserChat(id)
    }

    override fun onSendClick(message: String) {
        val id = chatId
        if (id == null) {
            val queued = pendingMessages
            if (queued != null) {
                queued += message
                return
            }
            pendingMessages = mutableListOf(message)
            Api.createUserChat().onError { pendingMessages = null }.call { chat ->
                openChat(chat.id)
                pendingMessages.orEmpty().forEach { text -> send(chat.id, text) }
                pendingMessages = null
            }.bind(this)
        } else {
            send(id, message)
        }
    }

    private fun send(id: String, text: String) {
        Api.sendMessage(id, text).call {
            messages += it
            render()
        }.bind(this)
    }

    private fun render() {
        messageList.removeAllViews()
        messages.forEach { message ->
            messageList.addView(TextView(this).apply { text = message.plainText })
            message.files.orEmpty().filter { it.isImage }.forEach { file ->
                messageList.addView(ImageView(this).apply {
                    contentDescription = file.name
                    GlideManager.with<Drawable>(context).load(file.url).into(this)
                    setOnClickListener {
                        IntentUtils.setNextActivity(this@ChatActivity, PhotoAlbumActivity::class.java)
                            .putExtra("storageId", PhotoAlbumStorage.save(messages))
                            .putExtra("attachementId", file.id)
                            .startActivity()
                    }
                }, LinearLayout.LayoutParams(PHOTO_SIZE, PHOTO_SIZE))
            }
            message.reactions.orEmpty().forEach { reaction ->
                messageList.addView(TextView(this).apply {
                    text = "${reaction.emojiName} ${reaction.personKeys.orEmpty().size}"
                    setOnClickListener { ReactionsDialog(context, message.reactions.orEmpty()).show() }
                })
            }
        }
    }

    /** This screen offers no file to send. */
    override fun onAttachmentButtonClick() {}

    /** No AI answer runs in this screen, so there is none to stop. */
    override fun onCancelFrontAlf() {}

    override fun onDestroy() {
        unbindAll()
        super.onDestroy()
    }

    private companion object {
        const val PHOTO_SIZE = 240
    }
}
