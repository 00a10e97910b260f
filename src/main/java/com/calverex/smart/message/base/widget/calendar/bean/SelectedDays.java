package com.calverex.smart.message.base.widget.calendar.bean;

/**
 * The first and last day of a selection; either may be null.
 */
public class SelectedDays<K> {
    private K first;
    private K last;

    public SelectedDays(K first, K last) {
        this.first = first;
        this.last = last;
    }

    public K getFirst() {
        return first;
    }

    public K getLast() {
        return last;
    }
}
