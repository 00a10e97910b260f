package io.channel.plugin.android.feature.chat

import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dordavel.channel.plugin.android.activity.chat.listener.view.ChatTextInputActionListener
import com.dordavel.channel.plugin.android.bind.BinderCollection
import com.dordavel.channel.plugin.android.bind.BinderController
import com.dordavel.channel.plugin.android.global.Api
import com.dordavel.channel.plugin.android.model.rest.Message
import io.channel.plugin.android.feature.chat.view.footer.ChatTextInputView

/**
 * The chat screen: the messages of one user chat and the input to write in it. Opened with a
 * "chatId" it shows that chat; a new chat ("chatPresetMessage" fills the input) is opened on the
 * server with the first message sent.
 */
class ChatActivity : AppCompatActivity(), BinderController, ChatTextInputActionListener {
    override val binderCollection: BinderCollection = BinderCollection()

    private var chatId: String? = null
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
        intent.getStringExtra("chatId")?.let { id ->
            openChat(id)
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
            Api.createUserChat().call {
                openChat(it.id)
                send(it.id, message)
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
        messages.forEach { message -> messageList.addView(TextView(this).apply { text = message.plainText }) }
    }

    /** This screen offers no file to send. */
    override fun onAttachmentButtonClick() {}

    /** No AI answer runs in this screen, so there is none to stop. */
    override fun onCancelFrontAlf() {}

    override fun onDestroy() {
        unbindAll()
        super.onDestroy()
    }
}
