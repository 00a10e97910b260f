/*
 * Stands in for the support-chat (Channel) server, which can't be had: a small HTTP server on this
 * machine that keeps channels, operators, users, chats, messages and reactions in memory. Any
 * plugin key is accepted as given and gets its own channel on first boot. start() points the
 * plugin's base URL at it through the system property channel.plugin.baseUrl.
 */
package com.dordavel.channel.server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

class LocalChannelServer private constructor(private val server: HttpServer) {
    class Channel(val id: String, val pluginKey: String, val name: String) {
        val operators = CopyOnWriteArrayList<JsonObject>()
        val websiteUrls = CopyOnWriteArrayList<String>()
        val footerCategories = CopyOnWriteArrayList<String>()
        val loungeMediaTypes = CopyOnWriteArrayList<String>()
        var marketingPopup: JsonObject? = null
    }

    class Session(val token: String, val channel: Channel, val user: JsonObject)

    private val ids = AtomicLong()

    /** Channels by plugin key. */
    val channels = ConcurrentHashMap<String, Channel>()
    val sessions = ConcurrentHashMap<String, Session>()

    /** Chats by id, each with its messages in order. */
    val chats = ConcurrentHashMap<String, JsonObject>()
    val messages = ConcurrentHashMap<String, CopyOnWriteArrayList<JsonObject>>()

    /** Clicks on marketing links: type, id, userChatId and url of each. */
    val marketingClicks = CopyOnWriteArrayList<JsonObject>()

    /** Marketing messages shown to a user as popups: type, id and userChatId of each. */
    val marketingViews = CopyOnWriteArrayList<JsonObject>()

    /** The user's last typing event ("start" or "stop") by chat id. */
    val typing = ConcurrentHashMap<String, String>()

    /** The lowest plugin SDK version the server serves; older ones are answered 426. */
    @Volatile
    var minSdkVersion: String = "1.0.0"

    val baseUrl: String
        get() = "http://localhost:${server.address.port}/"

    fun stop() {
        server.stop(0)
        System.clearProperty(BASE_URL_PROPERTY)
    }

    private fun nextId(prefix: String) = prefix + ids.incrementAndGet()

    /** The channel of a plugin key, made with one operator, links and categories on first use. */
    fun channel(pluginKey: String): Channel = channels.getOrPut(pluginKey) {
        Channel(nextId("ch"), pluginKey, "Support").apply {
            addOperator(this, "Operator")
            websiteUrls += "https://localhost/help"
            footerCategories += "FAQ"
        }
    }

    fun addOperator(channel: Channel, name: String): JsonObject = JsonObject().apply {
        addProperty("id", nextId("op"))
        addProperty("name", name)
        addProperty("online", true)
        channel.operators += this
    }

    private fun handle(exchange: HttpExchange) {
        try {
            val path = exchange.requestURI.path.trim('/').split('/')
            val method = exchange.requestMethod
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
                .takeIf { it.isNotBlank() }?.let { JsonParser.parseString(it).asJsonObject } ?: JsonObject()
            if (path.size == 4 && path[0] == "front" && path[1] == "plugins" && path[3] == "boot" && method == "POST") {
                boot(exchange, path[2], body)
                return
            }
            val session = exchange.requestHeaders.getFirst("x-session")?.let { sessions[it] }
                ?: return send(exchange, 401, error("session required"))
            val channel = session.channel
            when {
                path == listOf("front", "footer-categories") ->
                    send(exchange, 200, strings("footerCategories", channel.footerCategories))
                path.size == 4 && path[0] == "document" && path[3] == "website-urls" ->
                    send(exchange, 200, strings("websiteUrls", channel.websiteUrls))
                path.size == 4 && path[0] == "front" && path[3] == "lounge" ->
                    send(exchange, 200, strings("loungeMediaTypes", channel.loungeMediaTypes).apply {
                        add("appWidgetInstallations", JsonArray())
                    })
                path.size == 4 && path[0] == "front" && path[3] == "operators" ->
                    send(exchange, 200, JsonObject().apply { add("managers", array(channel.operators)) })
                path == listOf("front", "user-chats") && method == "POST" -> createChat(exchange, session)
                path == listOf("front", "user-chats") ->
                    send(exchange, 200, JsonObject().apply {
                        add("userChats", array(chats.values.filter { it.get("userId").asString == session.user.get("id").asString }))
                    })
                path.size == 4 && path[1] == "user-chats" && path[3] == "messages" -> {
                    val list = messages[path[2]] ?: return send(exchange, 404, error("no chat ${path[2]}"))
                    if (method == "POST") postMessage(exchange, session, path[2], list, body)
                    else send(exchange, 200, JsonObject().apply { add("messages", array(list)) })
                }
                path.size == 4 && path[1] == "user-chats" && path[3] == "typing" && method == "PUT" -> {
                    typing[path[2]] = body.get("action").asString
                    send(exchange, 200, JsonObject())
                }
                path.size == 4 && path[1] == "messages" && path[3] == "reactions" && method == "PUT" -> {
                    val key = "user-" + session.user.get("id").asString
                    val message = react(path[2], key, body.get("emojiName").asString)
                        ?: return send(exchange, 404, error("no message ${path[2]}"))
                    send(exchange, 200, JsonObject().apply { add("message", message) })
                }
                path == listOf("front", "managers") -> {
                    val ids = exchange.requestURI.query.orEmpty().split('&').filter { it.startsWith("id=") }.map { it.removePrefix("id=") }
                    send(exchange, 200, JsonObject().apply {
                        add("managers", array(channel.operators.filter { it.get("id").asString in ids }))
                    })
                }
                path == listOf("front", "marketing-popup") ->
                    send(exchange, 200, JsonObject().apply { add("marketing", channel.marketingPopup) })
                path == listOf("front", "marketing-popup", "dismiss") && method == "POST" -> {
                    channel.marketingPopup = null
                    send(exchange, 200, JsonObject())
                }
                path.size == 5 && path[1] == "marketings" && path[4] in listOf("click", "view") && method == "POST" -> {
                    val events = if (path[4] == "click") marketingClicks else marketingViews
                    events += body.apply {
                        addProperty("type", path[2])
                        addProperty("id", path[3])
                    }
                    send(exchange, 200, JsonObject())
                }
                else -> send(exchange, 404, error("$method ${path.joinToString("/")}"))
            }
        } catch (e: Exception) {
            send(exchange, 400, error(e.toString()))
        } finally {
            exchange.close()
        }
    }

    private fun boot(exchange: HttpExchange, pluginKey: String, body: JsonObject) {
        val version = body.get("sdkVersion")?.asString.orEmpty()
        if (compareVersions(version, minSdkVersion) < 0) {
            return send(exchange, 426, error("sdk $version is below $minSdkVersion"))
        }
        val channel = channel(pluginKey)
        val user = JsonObject().apply {
            addProperty("id", nextId("user"))
            addProperty("unread", 0)
        }
        val session = Session(UUID.randomUUID().toString(), channel, user)
        sessions[session.token] = session
        send(exchange, 200, JsonObject().apply {
            add("channel", JsonObject().apply {
                addProperty("id", channel.id)
                addProperty("name", channel.name)
            })
            add("user", user)
            addProperty("sessionJWT", session.token)
        })
    }

    private fun createChat(exchange: HttpExchange, session: Session) {
        val chat = JsonObject().apply {
            addProperty("id", nextId("chat"))
            addProperty("channelId", session.channel.id)
            addProperty("userId", session.user.get("id").asString)
            addProperty("state", "opened")
        }
        chats[chat.get("id").asString] = chat
        messages[chat.get("id").asString] = CopyOnWriteArrayList()
        if (!session.user.has("mainChatId")) session.user.addProperty("mainChatId", chat.get("id").asString)
        send(exchange, 200, JsonObject().apply { add("userChat", chat) })
    }

    private fun postMessage(
        exchange: HttpExchange,
        session: Session,
        chatId: String,
        list: MutableList<JsonObject>,
        body: JsonObject,
    ) {
        val text = body.get("plainText")?.asString.orEmpty()
        val files = body.get("files")?.takeIf { it.isJsonArray }?.asJsonArray
        if (text.isBlank() && (files == null || files.isEmpty)) {
            return send(exchange, 422, error("empty message"))
        }
        val message = JsonObject().apply {
            addProperty("id", nextId("msg"))
            addProperty("chatId", chatId)
            addProperty("personType", "user")
            addProperty("personId", session.user.get("id").asString)
            addProperty("plainText", text)
            files?.let { add("files", it) }
            addProperty("requestId", body.get("requestId")?.asString)
            addProperty("createdAt", System.currentTimeMillis())
            add("reactions", JsonArray())
        }
        list += message
        send(exchange, 200, JsonObject().apply { add("message", message) })
    }

    /**
     * Toggles a person's reaction ("user-<id>", "manager-<id>") on a message; null when there is no
     * such message.
     */
    fun react(messageId: String, key: String, emoji: String): JsonObject? {
        val message = messages.values.asSequence().flatten().firstOrNull { it.get("id").asString == messageId }
            ?: return null
        val reactions = message.getAsJsonArray("reactions")
        val existing = reactions.map { it.asJsonObject }.firstOrNull { it.get("emojiName").asString == emoji }
        val reaction = existing ?: JsonObject().apply {
            addProperty("emojiName", emoji)
            add("personKeys", JsonArray())
            reactions.add(this)
        }
        val keys = reaction.getAsJsonArray("personKeys")
        if (keys.any { it.asString == key }) keys.remove(keys.indexOfFirst { it.asString == key }) else keys.add(key)
        if (keys.isEmpty) reactions.remove(reaction)
        return message
    }

    private fun strings(name: String, values: List<String>) =
        JsonObject().apply { add(name, JsonArray().apply { values.forEach { add(it) } }) }

    private fun array(values: Collection<JsonObject>) = JsonArray().apply { values.forEach { add(it) } }

    private fun error(message: String) = JsonObject().apply { addProperty("message", message) }

    private fun send(exchange: HttpExchange, status: Int, body: JsonElement) {
        val bytes = body.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    companion object {
        const val BASE_URL_PROPERTY = "channel.plugin.baseUrl"

        fun compareVersions(a: String, b: String): Int {
            val x = a.split('.').map { it.toIntOrNull() ?: 0 }
            val y = b.split('.').map { it.toIntOrNull() ?: 0 }
            for (i in 0 until maxOf(x.size, y.size)) {
                val c = x.getOrElse(i) { 0 }.compareTo(y.getOrElse(i) { 0 })
                if (c != 0) return c
            }
            return 0
        }

        /** Starts on a free port of this machine and points the plugin's base URL at it. */
        fun start(): LocalChannelServer {
            val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            val server = LocalChannelServer(http)
            http.createContext("/") { server.handle(it) }
            http.start()
            System.setProperty(BASE_URL_PROPERTY, server.baseUrl)
            return server
        }
    }
}
