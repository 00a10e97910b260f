package com.calverex.smart.ipc.camera.multi.utils;

import java.util.ArrayList;
import java.util.List;

/** Bounds-safe list reads for the grid's pages. */
public final class ListUtil {

    private ListUtil() {
    }

    /** The items from start (inclusive) to end (exclusive) that the list has; empty when none. */
    public static <T> List<T> subList(List<T> list, int start, int end) {
        List<T> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        for (int i = Math.max(0, start); i < Math.min(end, list.size()); i++) {
            result.add(list.get(i));
        }
        return result;
    }

    public static <T> int getIndexObject(List<T> list, T object) {
        return list == null || object == null ? -1 : list.indexOf(object);
    }

    public static <T> T getListObject(List<T> list, int index) {
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }
}
