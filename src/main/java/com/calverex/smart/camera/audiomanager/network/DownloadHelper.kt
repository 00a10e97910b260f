package com.calverex.smart.camera.audiomanager.network

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.io.File
import java.net.URL

/** Downloads an audio into the app's cache off the main thread; progress and result come on the main thread. */
class DownloadHelper(private val context: Context) {
    private val main = Handler(Looper.getMainLooper())
    private val cancelled = java.util.concurrent.ConcurrentHashMap.newKeySet<String>()
    @Volatile
    private var destroyed = false

    /** Stops the download of the url; its file is removed and no result comes. */
    fun cancelDownload(url: String?) {
        if (url != null) cancelled.add(url)
    }

    /** Stops every download of this helper. */
    fun onDestroy() {
        destroyed = true
    }

    fun download(url: String?, onProgress: (Int) -> Unit, onSuccess: (String) -> Unit, onFail: (String, Int) -> Unit) {
        if (url != null) cancelled.remove(url)
        Thread {
            try {
                val out = File(File(context.cacheDir, "audio_download").apply { mkdirs() }, File(URL(url).path).name)
                val connection = URL(url).openConnection()
                val total = connection.contentLengthLong
                connection.getInputStream().use { input ->
                    out.outputStream().use { output ->
                        val buffer = ByteArray(8192)
                        var done = 0L
                        while (true) {
                            val n = input.read(buffer)
                            if (n < 0) break
                            if (destroyed || cancelled.remove(url)) {
                                output.close()
                                out.delete()
                                return@Thread
                            }
                            output.write(buffer, 0, n)
                            done += n
                            if (total > 0) main.post { onProgress((done * 100 / total).toInt()) }
                        }
                    }
                }
                main.post { onSuccess(out.absolutePath) }
            } catch (e: Exception) {
                main.post { onFail(e.toString(), -1) }
            }
        }.start()
    }
}
