/*
 * Extension functions on MiniApp that merge its own settings with those of the functions held in
 * miniFunctionAppMap. isAutonomyFunc decides whether this app is one of those functions. It checks
 * the app id, then the function id parsed from the path, then each function's appId. The other
 * methods each build a fresh list from the app's authControlVO field and append the same field
 * from every function, keeping duplicates. A null source adds nothing.
 */
@file:JvmName("GZLFunctionalUtilsKt")

package com.zenlanex.smart.gzlminiapp.core.utils

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp

fun MiniApp.isAutonomyFunc(): Boolean {
    // With no functions registered, nothing can match, and the path is never parsed.
    if (miniFunctionAppMap.isEmpty()) {
        return false
    }
    if (miniFunctionAppMap.containsKey(miniAppId)) {
        return true
    }
    // This may return a configured miniprogramId rather than the raw path segment, and it reads
    // code config, so callers inherit its worker-thread marking.
    val functionId = GZLFunctionalUtils.getFunctionIdByPath(path)
    if (functionId.isNullOrEmpty()) {
        return false
    }
    if (miniFunctionAppMap.containsKey(functionId)) {
        return true
    }
    // As a last resort, the app counts as a function when any function's appId equals miniAppId.
    return miniFunctionAppMap.filter {
        val miniFunction = it.value
        miniAppId == miniFunction.appId
    }.isNotEmpty()
}

fun MiniApp.getAuthApiList(): List<String> {
    val all = mutableListOf<String>()
    // The app's own entries come first, then each function's entries in map iteration order.
    all.addAll(miniAppInfo?.authControlVO?.authApiList ?: emptyList())
    miniFunctionAppMap.forEach { (_, function) ->
        all.addAll(function.miniFunctionInfo?.authControlVO?.authApiList ?: emptyList())
    }
    return all
}

fun MiniApp.getLegalDownloadFileDomainNameList(): List<String> {
    val all = mutableListOf<String>()
    all.addAll(miniAppInfo?.authControlVO?.legalDownloadFileDomainNameList ?: emptyList())
    miniFunctionAppMap.forEach { (_, function) ->
        all.addAll(
            function.miniFunctionInfo?.authControlVO?.legalDownloadFileDomainNameList
                ?: emptyList()
        )
    }
    return all
}

fun MiniApp.getLegalRequestDomainNameList(): List<String> {
    val all = mutableListOf<String>()
    all.addAll(miniAppInfo?.authControlVO?.legalRequestDomainNameList ?: emptyList())
    miniFunctionAppMap.forEach { (_, function) ->
        all.addAll(
            function.miniFunctionInfo?.authControlVO?.legalRequestDomainNameList ?: emptyList()
        )
    }
    return all
}

fun MiniApp.getLegalUploadFileDomainNameList(): List<String> {
    val all = mutableListOf<String>()
    all.addAll(miniAppInfo?.authControlVO?.legalUploadFileDomainNameList ?: emptyList())
    miniFunctionAppMap.forEach { (_, function) ->
        all.addAll(
            function.miniFunctionInfo?.authControlVO?.legalUploadFileDomainNameList ?: emptyList()
        )
    }
    return all
}

fun MiniApp.getStaticResourceNameList(): List<String> {
    val all = mutableListOf<String>()
    all.addAll(miniAppInfo?.authControlVO?.staticResourceNameList ?: emptyList())
    miniFunctionAppMap.forEach { (_, function) ->
        all.addAll(
            function.miniFunctionInfo?.authControlVO?.staticResourceNameList ?: emptyList()
        )
    }
    return all
}

fun MiniApp.getRouterList(): List<String> {
    val all = mutableListOf<String>()
    all.addAll(miniAppInfo?.authControlVO?.routerList ?: emptyList())
    miniFunctionAppMap.forEach { (_, function) ->
        all.addAll(function.miniFunctionInfo?.authControlVO?.routerList ?: emptyList())
    }
    return all
}
