/*
 * Wraps a mutable set as a state. Reads go straight to the backing set, and get() hands out a copy
 * so callers cannot mutate the store through it. add, addAll, remove and removeAll call post()
 * only when the set actually changed. The default backing set is built from a ConcurrentHashMap.
 */
package io.channel.plugin.android.store.state

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/**
 * A State that has Set
 */
open class SetStore<T : Any>(private val set: MutableSet<T> = Collections.newSetFromMap(ConcurrentHashMap<T, Boolean>())) :
    BaseState<Set<T>>(), MutableSet<T> {

    override fun get(): Set<T> {
        return set.toSet()
    }

    /**
     * post() runs only for a new element; adding a duplicate returns false and posts nothing.
     */
    override fun add(element: T): Boolean {
        val result = set.add(element)
        if (result) {
            post()
        }

        return result
    }

    override fun addAll(elements: Collection<T>): Boolean {
        return set.addAll(elements).also { if (it) post() }
    }

    /**
     * Empties the set without calling post().
     */
    override fun clear() {
        set.clear()
    }

    override fun contains(element: T): Boolean {
        return set.contains(element)
    }

    override fun containsAll(elements: Collection<T>): Boolean {
        return set.containsAll(elements)
    }

    override fun isEmpty(): Boolean {
        return set.isEmpty()
    }

    /**
     * This is the backing set's own iterator, so its remove() changes the store without calling
     * post().
     */
    override fun iterator(): MutableIterator<T> {
        return set.iterator()
    }

    override fun remove(element: T): Boolean {
        val result = set.remove(element)
        if (result) {
            post()
        }

        return result
    }

    override fun removeAll(elements: Collection<T>): Boolean {
        return set.removeAll(elements).also { if (it) post() }
    }

    override fun reset() {
        set.clear()
    }

    /**
     * Returns whether any element was dropped, but calls post() in neither case.
     */
    override fun retainAll(elements: Collection<T>): Boolean {
        return set.retainAll(elements)
    }

    override val size: Int
        get() = set.size
}
