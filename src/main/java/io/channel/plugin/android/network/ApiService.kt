package io.channel.plugin.android.network

import com.dordavel.channel.plugin.android.network.RetrofitException
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.channel.plugin.android.store.ChannelStore
import io.channel.plugin.android.store.FooterCategoryStore
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The plugin's REST layer towards the chat server. The server's address is the setting
 * [BASE_URL_PROPERTY] (a system property); the session token given at boot is sent with every
 * later request.
 */
internal object ApiService {
    const val BASE_URL_PROPERTY = "channel.plugin.baseUrl"
    private const val DEFAULT_BASE_URL = "http://localhost:8790/"
    private val JSON = "application/json; charset=utf-8".toMediaType()

    private val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .build()

    @Volatile
    var sessionToken: String? = null

    val baseUrl: String
        get() = (System.getProperty(BASE_URL_PROPERTY) ?: DEFAULT_BASE_URL).trimEnd('/') + "/"

    val frontApi = FrontApi()
    val documentApi = DocumentApi()

    /**
     * Runs one request on the IO dispatcher and returns the parsed JSON body; an error status or a
     * failed connection is thrown as a [RetrofitException].
     */
    suspend fun request(method: String, path: String, body: JsonObject? = null): JsonElement =
        withContext(Dispatchers.IO) { execute(method, path, body) }

    fun execute(method: String, path: String, body: JsonObject? = null): JsonElement {
        val builder = Request.Builder().url(baseUrl + path.trimStart('/'))
        sessionToken?.let { builder.header("x-session", it) }
        val requestBody = body?.toString()?.toRequestBody(JSON)
        builder.method(method, requestBody ?: if (method == "GET" || method == "DELETE") null else "{}".toRequestBody(JSON))
        try {
            client.newCall(builder.build()).execute().use { response ->
                val text = response.body?.string().orEmpty()
                if (!response.isSuccessful) {
                    throw RetrofitException.httpError(response.code, text)
                }
                return if (text.isBlank()) JsonObject() else JsonParser.parseString(text)
            }
        } catch (e: IOException) {
            throw RetrofitException.networkError(e)
        }
    }

    class FrontApi internal constructor() {
        fun boot(pluginKey: String, sdkVersion: String): JsonObject {
            val body = JsonObject().apply { addProperty("sdkVersion", sdkVersion) }
            return execute("POST", "front/plugins/$pluginKey/boot", body).asJsonObject
        }

        /** The lounge's footer categories, kept in [FooterCategoryStore]. */
        suspend fun getFooterCategories(): JsonElement = request("GET", "front/footer-categories").also { body ->
            body.asJsonObject.getAsJsonArray("footerCategories")?.forEach { FooterCategoryStore.get().add(it.asString) }
        }
    }

    class DocumentApi internal constructor() {
        /** The channel's website links, kept in [ChannelStore]. */
        suspend fun getWebsiteUrls(channelId: String): JsonElement =
            request("GET", "document/channels/$channelId/website-urls").also { body ->
                body.asJsonObject.getAsJsonArray("websiteUrls")?.forEach { ChannelStore.get().websiteUrls.add(it.asString) }
            }
    }
}
