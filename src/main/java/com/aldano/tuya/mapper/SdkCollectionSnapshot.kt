package com.aldano.tuya.mapper

/**
 * Returns a copy of the non-null elements of this collection.
 * Returns an empty list when the collection is null or when copying it throws.
 */
internal fun <T : Any> Collection<T?>?.copyNonNullElements(): List<T> {
    val copy = this ?: return emptyList()

    return try {
        // The copy is taken before filtering, so filtering only walks the snapshot.
        ArrayList(copy).filterNotNull()
    } catch (e: Throwable) {
        emptyList()
    }
}
