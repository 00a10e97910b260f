/*
 * Builds file paths under an app-private cache root and stores objects there as JSON through
 * fastjson. The root comes from a saved preference and falls back to the application's files
 * directory; getDiskCacheDir and then getCacheDir append the deletable and dt segments. save and
 * load take a bare name, which filePath expands by adding a literal "2" and the current language,
 * so each language keeps its own file. exists takes an already complete path.
 */
package unnamed

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.common.utils.ThingCommonUtil
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.utils.FileUtil
import java.io.File

/**
 * 缓存存储管理类
 */
object CacheStore {
    private val CACHE_DIR = File.separator + "dt"
    /**
     * On the first call with no stored value, the files-directory path is saved into preferences,
     * so later calls read the preference instead. An empty string comes back only when both
     * sources are empty.
     */
    private fun getSaveRoot(): String {
        val cacheDirectory =
            PreferencesUtil.getString("thing_cache_internal_directory")
        return if (!TextUtils.isEmpty(cacheDirectory)) {
            cacheDirectory
        } else {
            val context = ThingSmartSdk.getApplication()
            val file = context.filesDir
            val absolutePath = file.absolutePath
            if (!TextUtils.isEmpty(absolutePath)) {
                PreferencesUtil.set("thing_cache_internal_directory", absolutePath)
                absolutePath
            } else {
                ""
            }
        }
    }

    fun getCacheDir(): String {
        return getDiskCacheDir() + CACHE_DIR + File.separator
    }

    fun filePath(fileName: String): String {
        val cacheDir = getCacheDir()
        return cacheDir + fileName + "2" + ThingCommonUtil.getLang(
            ThingSdk.getApplication()
        )
    }

    fun save(content: Any, filePath: String) {
        val file = File(getCacheDir())
        if (!file.exists()) {
            file.mkdirs()
        }
        // A failed write deletes the whole cache directory, not only the target file.
        if (!FileUtil.byteToFile(JSON.toJSONBytes(content), filePath(filePath))) {
            FileUtil.delete(file)
        }
    }

    fun exists(filePath: String): Boolean {
        return File(filePath).exists()
    }

    fun <T> load(filePath: String, clz: Class<T>): T? {
        var result: T? = null
        // A missing file and a parse exception both yield null, so callers cannot tell them apart.
        if (exists(filePath(filePath))) {
            val content: String? = FileUtil.readTxtFile(filePath(filePath))
            try {
                result = JSON.parseObject(content, clz)
            } catch (e: Exception) {
            }
        }
        return result
    }

    fun <T> loadList(filePath: String, clz: Class<T>): List<T>? {
        var result: List<T>? = null
        if (exists(filePath(filePath))) {
            val content: String? = FileUtil.readTxtFile(filePath(filePath))
            try {
                result = JSON.parseArray(content, clz)
            } catch (e: Exception) {
            }
        }
        return result
    }

    private fun getDiskCacheDir(): String {
        val cachePath = getSaveRoot()
        return if (TextUtils.isEmpty(cachePath)) "" else cachePath + File.separator + "deletable" + File.separator
    }
}
