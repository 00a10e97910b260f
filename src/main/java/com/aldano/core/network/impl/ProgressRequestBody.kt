/*
 * Counts bytes as the wrapped body writes them, and reports only when the whole-number percentage
 * changes.
 */
package com.aldano.core.network.impl

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer

/**
 * 업로드 진행률(onProgress(bytesWritten, totalBytes))을 콜백으로 전달하는 RequestBody wrapper.
 */
class ProgressRequestBody(
    private val delegate: RequestBody,
    private val onProgress: (current: Long, total: Long) -> Unit,
) : RequestBody() {

    override fun contentLength(): Long = delegate.contentLength()
    override fun contentType(): MediaType? = delegate.contentType()
    override fun isOneShot(): Boolean = true

    override fun writeTo(sink: BufferedSink) {
        val total = contentLength()
        var written = 0L
        // Starting at -1 makes the first write report even at 0%. With total 10,000 and 2,048-byte
        // writes, the percentages 20, 40, 61, 81 and 100 each fire. With an unknown length (-1),
        // pct stays 0, so only the first write reports.
        var lastReported = -1

        val countingSink = object : ForwardingSink(sink) {
            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                written += byteCount
                val pct = if (total > 0) (written * 100 / total).toInt() else 0
                if (pct != lastReported) {
                    lastReported = pct
                    onProgress(written, total)
                }
            }
        }
        val bufferedSink = countingSink.buffer()
        delegate.writeTo(bufferedSink)
        // Without this flush, bytes still buffered would be neither counted nor passed to the
        // sink.
        bufferedSink.flush()
    }
}
