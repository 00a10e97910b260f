/*
 * Orders pairs by their Long first element ascending and ignores the second element.
 */
package com.aldano.tuya.camdiag

import kotlin.comparisons.compareValues

class FragmentTimeComparator<T> : Comparator<Pair<Long, T>> {
    override fun compare(o1: Pair<Long, T>, o2: Pair<Long, T>): Int {
        return compareValues(o1.first, o2.first)
    }
}
