package com.calverex.smart.android.tangram.api;

import com.calverex.smart.android.tangram.model.ChangeType;

/**
 * A config value's change: its old and new value and how it changed.
 */
public class ValueChangeEvent<T> {
    public final T oldValue;
    public final T newValue;
    public final ChangeType changeType;

    public ValueChangeEvent(T oldValue, T newValue, ChangeType changeType) {
        this.oldValue = oldValue;
        this.newValue = newValue;
        this.changeType = changeType;
    }

    public T getOldValue() {
        return oldValue;
    }

    public T getNewValue() {
        return newValue;
    }

    public ChangeType getChangeType() {
        return changeType;
    }
}
