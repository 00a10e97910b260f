/*
 * Holds a native handle to a V8 script and forwards each call to it. The script is built from a
 * String or from a ByteBuffer with an explicit length, optionally with a code cache. After
 * compile, getCodeCache returns bytes that can be passed to a later constructor. destroy or
 * finalize releases the handle.
 */
package com.cyrifen.smart.v8.cache

import java.nio.ByteBuffer

class V8UnboundScript {
    /**
     * Native script handle. A value of 0 means nothing is held or it has already been freed, and
     * the release paths check for this.
     */
    private var nativeScriptPtr: Long = 0

    /**
     * A previously obtained code cache (see compile and getCodeCache) can be passed in
     * via the codeCache parameter.
     */
    constructor(
        runtimePtr: Long,
        scriptContent: String,
        scriptName: String?,
        codeCache: ByteArray?
    ) {
        nativeScriptPtr = nativeCreate(runtimePtr, scriptName, scriptContent, codeCache)
    }

    constructor(
        runtimePtr: Long,
        scriptContent: ByteBuffer,
        scriptContentLength: Int,
        scriptName: String?,
        codeCache: ByteBuffer? = null,
        codeCacheLength: Int = 0
    ) {
        // The buffer lengths are passed next to the buffers. With no code cache, the length
        // defaults to 0.
        nativeScriptPtr = nativeCreateByBuffer(
            runtimePtr,
            scriptName,
            scriptContent,
            scriptContentLength,
            codeCache,
            codeCacheLength
        )
    }

    /**
     * Compiles the script. The result can be obtained by the getCodeCache function
     * and passed using the codeCache parameter of the constructor.
     */
    fun compile() {
        nativeCompile(nativeScriptPtr)
    }

    fun destroy() {
        // Zeroing the handle after release makes a second destroy or the later finalize do
        // nothing, so the native object is freed once.
        if (nativeScriptPtr != 0L) {
            nativeDestroy(nativeScriptPtr)
            nativeScriptPtr = 0
        }
    }

    fun finalize() {
        if (nativeScriptPtr != 0L) {
            nativeDestroy(nativeScriptPtr)
            nativeScriptPtr = 0
        }
    }

    fun getCodeCache(): ByteArray? {
        // The handle is passed without checking, so after destroy the native side receives 0.
        return nativeGetCodeCache(nativeScriptPtr)
    }

    fun run() {
        nativeRun(nativeScriptPtr)
    }

    private external fun nativeCompile(nativeScriptPtr: Long)

    private external fun nativeCreate(
        runtimePtr: Long,
        scriptName: String?,
        scriptContent: String,
        codeCache: ByteArray?
    ): Long

    private external fun nativeCreateByBuffer(
        runtimePtr: Long,
        scriptName: String?,
        scriptContent: ByteBuffer?,
        scriptContentLength: Int,
        codeCache: ByteBuffer?,
        codeCacheLength: Int
    ): Long

    private external fun nativeDestroy(nativeScriptPtr: Long)

    private external fun nativeGetCodeCache(nativeScriptPtr: Long): ByteArray?

    private external fun nativeRun(nativeScriptPtr: Long)
}
