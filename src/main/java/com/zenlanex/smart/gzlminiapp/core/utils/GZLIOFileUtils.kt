/*
 * Copies a file, or a directory tree by recursion, into a destination directory, reading each file
 * wholly into memory.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import androidx.annotation.WorkerThread
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object GZLIOFileUtils {

    /**
     * 异步拷贝,不要在主线程中调用
     * 将[sourcePath]下面的所有文件全部拷贝到[destDir]目录下面,深度遍历
     */
    @WorkerThread
    @Throws(IOException::class)
    fun copyFile2Path(sourcePath: String, destDir: String, ignoreParent: Boolean = true) {
        File(destDir).mkdirs()
        val source = File(sourcePath)
        if (source.isDirectory) {
            // Only the top call can drop the source folder's name, because nested calls pass
            // false: /a/src holding x/y.txt copied into /b gives /b/x/y.txt.
            val dest = if (ignoreParent) File(destDir) else File(destDir, source.name)
            dest.mkdirs()
            source.listFiles()?.forEach {
                copyFile2Path(it.absolutePath, dest.absolutePath, false)
            }
        } else {
            val dest = File(destDir, source.name)
            FileOutputStream(dest).use { fos ->
                val buffer = source.readBytes()
                fos.write(buffer)
            }
        }
    }
}
