/*
 * Parses routes that carry the "__functional__" marker, laid out as marker, "/", key, "/", page
 * path. Most methods locate the marker and cut out the segment between its following slash and the
 * next slash. isValidFunctionalPage then rewrites the page path after that segment through a
 * key-to-replacement map. getFunctionIdByPath also consults the code config for that segment,
 * which is why it is marked for worker threads.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import androidx.annotation.WorkerThread
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.CodeConfigInfo
import com.zenlanex.smart.gzlminiapp.core.codeconfig.GZLCodeConfig

object GZLFunctionalUtils {
    const val TAG = "GZLFunctionalUtils"
    private const val constPrefix = "__functional__"

    /**
     * 路径是否为Function
     * true表示为Function路由 false表示非Function路由
     */
    fun isFunctionPageRoute(path: String?): Boolean {
        // A null path is not a Function route.
        return path != null && -1 != path.indexOf(constPrefix)
    }



    /**
     * 校验当前MiniProgram下优先级较高的Function
     * 1.若无符合条件的返回null
     * 2.若符合条件的path为空则判断为MiniProgram的路由
     * 3.若找到符合条件的路由则判定为Function路由并进行配置替换
     */
    fun isValidFunctionalPage(
        path: String,
        pageMap: Map<String, String>?
    ): String? {

        // An empty path, or one without the marker, is returned unchanged as an ordinary
        // MiniProgram route.
        if (path.isEmpty()) {
            return path
        }

        val functionalKeyStartIndex = path.indexOf(constPrefix)
        if (-1 == functionalKeyStartIndex) {
            return path
        }

        // A marker with no map to resolve it against cannot be routed, so the result is null.
        if (pageMap == null || pageMap.isEmpty()) {
            //has no page route config
            return null
        }

        // skip the prefix and the "/" that follows it
        val functionalKeyEndIndex = path.indexOf("/", functionalKeyStartIndex + constPrefix.length + 1)
        // With no slash after the key there is no page path to match, so the result is null.
        if (-1 == functionalKeyEndIndex) {
            return null
        }

        var targetPath: String? = null
        // Every entry is checked and a later match overwrites an earlier one. If nothing matches,
        // the result stays null. Example: path "__functional__/k/a/b" with entry "a" to "x/y"
        // yields "__functional__/k/x/y/b".
        for (entry in pageMap.entries) {
            val functionalKey = entry.key
            val replaceString = entry.value

            //path
            val pathStartIndex = functionalKeyEndIndex + 1
            val pathStr = path.substring(pathStartIndex)

            // A page path that starts with the key has that key swapped for its mapped value. A
            // page path that already starts with the mapped value keeps the whole path as it is.
            if (pathStr.startsWith(functionalKey)) {
                //replace functionalKey
                val pathEndIndex = pathStartIndex + functionalKey.length
                targetPath = path.replaceRange(pathStartIndex, pathEndIndex, replaceString).toString()
            } else if (pathStr.startsWith(replaceString)) {
                //own path
                targetPath = path
            }
        }

        GZLLog.i(TAG, "$path convert --> $targetPath")
        return targetPath
    }


    @WorkerThread
    fun getFunctionIdByPath(path: String?): String? {
        // A null path, or one without the marker, gives null.
        val functionIdStartIndex = path?.indexOf(constPrefix) ?: -1
        if (-1 == functionIdStartIndex) return null

        // skip the prefix and the "/" that follows it
        val functionIdBeginIndex = functionIdStartIndex + constPrefix.length + 1
        val functionIdEndIndex = path?.indexOf("/", functionIdBeginIndex) ?: -1
        if (-1 == functionIdEndIndex) return null

        val functionId = path?.substring(functionIdBeginIndex, functionIdEndIndex)
        // If the code config for the segment carries a miniprogramId, that id is returned instead.
        // Otherwise the raw segment is returned, e.g. "abc" for "__functional__/abc/page".
        val codeConfigInfo = GZLCodeConfig.getConfigInfo(functionId).data as? CodeConfigInfo
        codeConfigInfo?.miniprogramId?.let {
            return it
        }

        return functionId
    }

    fun getFunctionalKeyByPath(path : String?):String? {
        return if (isFunctionPageRoute(path)) {
            // isFunctionPageRoute has already confirmed the marker, so the start lands just past
            // the marker and its slash.
            val functionalKeyStartIndex = path?.indexOf(constPrefix)?.plus(constPrefix.length)?.plus(1) ?: -1
            val functionalKeyEndIndex = path?.indexOf("/", functionalKeyStartIndex)?: -1
            if (-1 == functionalKeyEndIndex) null else path?.substring(functionalKeyStartIndex, functionalKeyEndIndex)
        } else null
    }

    fun getFunctionPageKey(path : String?,functionKey : String?) : String? {
        if (path.isNullOrEmpty() || functionKey.isNullOrEmpty()) {
            return path
        }
        val key = functionKey
        // The page part ends at the query string, or at the end of the path if there is none.
        val functionalKeyEndIndex = path.indexOf("?").let {
            if (-1 == it) path.length else it
        }
        // indexOf takes the first occurrence of the key, and the +1 skips the separator after it.
        // Example: "__functional__/k/pages/a?x=1" with key "k" gives "pages/a".
        val functionalKeyStartIndex = path.indexOf(key).plus(key.length).plus(1)
        return path.substring(functionalKeyStartIndex, functionalKeyEndIndex)
    }
}
