/*
 * Stands in for the app's own servers, which can't be had: the CloudFront config server (version
 * check, whitelist, observability files under mobile/...) and the back-office REST server
 * (api/v1/mobile/...). Files are served from a folder on this machine; the REST calls work on
 * state kept in memory. start() points the app's base URLs at it through the system properties
 * aldano.cloudFrontBaseUrl and aldano.mobileApiBaseUrl.
 */
package com.aldano.stubserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class LocalAppServer private constructor(
    private val root: File,
    private val server: HttpServer,
) {
    /** Issued API keys by uid. */
    private val apiKeys = ConcurrentHashMap<String, String>()

    /** Uploaded app logs by id. */
    val uploadedLogs = ConcurrentHashMap<String, ByteArray>()

    val baseUrl: String
        get() = "http://localhost:${server.address.port}/"

    fun stop() {
        server.stop(0)
        System.clearProperty(CLOUDFRONT_PROPERTY)
        System.clearProperty(MOBILE_API_PROPERTY)
    }

    private fun handle(exchange: HttpExchange) {
        try {
            val path = exchange.requestURI.path.trimStart('/')
            when {
                exchange.requestMethod == "POST" && path == "api/v1/mobile/auth" -> issueApiKey(exchange)
                exchange.requestMethod == "POST" && path == "api/v1/mobile/app-logs" -> storeAppLog(exchange)
                exchange.requestMethod == "GET" && path == "api/v1/mobile/home-content" -> homeContent(exchange)
                exchange.requestMethod == "GET" -> serveFile(exchange, path)
                else -> problem(exchange, 405, "Method Not Allowed", "${exchange.requestMethod} $path")
            }
        } finally {
            exchange.close()
        }
    }

    private fun serveFile(exchange: HttpExchange, path: String) {
        val file = File(root, path).canonicalFile
        if (!file.path.startsWith(root.canonicalPath) || !file.isFile) {
            problem(exchange, 404, "Not Found", path)
            return
        }
        send(exchange, 200, file.readBytes(), contentType(file.name))
    }

    /** home-content/<countryCode>_<language>.json, else home-content/default.json. */
    private fun homeContent(exchange: HttpExchange) {
        val query = query(exchange)
        val dir = File(root, "api/v1/mobile/home-content")
        val file = File(dir, "${query["countryCode"]}_${query["language"]}.json")
            .takeIf { it.isFile } ?: File(dir, "default.json")
        if (!file.isFile) {
            problem(exchange, 404, "Not Found", "home content")
            return
        }
        send(exchange, 200, file.readBytes(), JSON)
    }

    private fun issueApiKey(exchange: HttpExchange) {
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val uid = Regex("\"uid\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").find(body)?.groupValues?.get(1)
        if (uid.isNullOrBlank()) {
            problem(exchange, 400, "Bad Request", "uid is required")
            return
        }
        val key = apiKeys.getOrPut(uid) { UUID.randomUUID().toString() }
        send(exchange, 200, "{\"apiKey\":\"$key\"}".toByteArray(), JSON)
    }

    private fun storeAppLog(exchange: HttpExchange) {
        val key = exchange.requestHeaders.getFirst("X-API-KEY")
        val uid = apiKeys.entries.firstOrNull { it.value == key }?.key
        if (uid == null) {
            problem(exchange, 401, "Unauthorized", "unknown API key")
            return
        }
        val id = UUID.randomUUID().toString()
        uploadedLogs[id] = exchange.requestBody.readBytes()
        val json = "{\"id\":\"$id\",\"uid\":\"$uid\",\"fileKey\":\"app-logs/$uid/$id\"," +
            "\"createdAt\":\"${Instant.now()}\"}"
        send(exchange, 201, json.toByteArray(), JSON)
    }

    private fun problem(exchange: HttpExchange, status: Int, title: String, detail: String) {
        val json = "{\"title\":\"$title\",\"status\":$status,\"detail\":\"${detail.replace("\"", "'")}\"," +
            "\"instance\":\"${exchange.requestURI.path}\"}"
        send(exchange, status, json.toByteArray(), "application/problem+json")
    }

    private fun send(exchange: HttpExchange, status: Int, body: ByteArray, type: String) {
        exchange.responseHeaders.set("Content-Type", type)
        exchange.sendResponseHeaders(status, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    private fun query(exchange: HttpExchange): Map<String, String> =
        exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.contains('=') }.associate {
            val (k, v) = it.split('=', limit = 2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }

    private fun contentType(name: String): String = if (name.endsWith(".json")) JSON else "application/octet-stream"

    companion object {
        const val CLOUDFRONT_PROPERTY = "aldano.cloudFrontBaseUrl"
        const val MOBILE_API_PROPERTY = "aldano.mobileApiBaseUrl"
        private const val JSON = "application/json"

        /** The files shipped with the stand-in. */
        val DEFAULT_ROOT = File("stubs/app-server")

        /**
         * Serves [root] on a free port of the loopback interface and points the app at it. The
         * CloudFront base URL takes no trailing slash, the REST base URL does, as the app's
         * modules give them.
         */
        fun start(root: File = DEFAULT_ROOT): LocalAppServer {
            val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            val app = LocalAppServer(root, server)
            server.createContext("/") { app.handle(it) }
            server.start()
            System.setProperty(CLOUDFRONT_PROPERTY, app.baseUrl.trimEnd('/'))
            System.setProperty(MOBILE_API_PROPERTY, app.baseUrl)
            return app
        }
    }
}
