@file:JvmName("LoungeBundleKt")

package com.dordavel.channel.plugin.android.model.bundle

// Merges both sources, keeping only the first item for each key
private fun <T> combineResponse(collection: Collection<T>?, item: T?, predicate: (T) -> String?): List<T> {
    return (collection.orEmpty() + listOfNotNull(item)).distinctBy(predicate)
}

/**
 * Null collections count as empty. On a duplicate key, the entry from collection1 wins.
 */
private fun <T> combineResponse2(collection1: Collection<T>?, collection2: Collection<T>?, predicate: (T) -> String?): List<T> {
    return (collection1.orEmpty() + collection2.orEmpty()).distinctBy(predicate)
}
