// Stand-in for the IoT cloud SDK's ThingConcurrentList: a list that threads may add to and remove
// from while another walks a snapshot of it.
package com.calverex.smart.android.common.utils;

import java.util.ArrayList;
import java.util.List;

public class ThingConcurrentList<T> {
    private final List<T> list = new ArrayList<>();

    public synchronized void add(T item) {
        list.add(item);
    }

    public synchronized boolean remove(T item) {
        return list.remove(item);
    }

    /** A copy of the list as it is now. */
    public synchronized List<T> getList() {
        return new ArrayList<>(list);
    }
}
