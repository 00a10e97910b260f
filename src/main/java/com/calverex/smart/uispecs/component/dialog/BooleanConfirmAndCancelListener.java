package com.calverex.smart.uispecs.component.dialog;

/**
 * Told of a dialog's confirm and cancel buttons; returning true closes the dialog, false keeps
 * it open. The argument is the dialog's result (the dialog itself when it has none).
 */
public interface BooleanConfirmAndCancelListener {

    boolean onConfirm(Object o);

    default boolean onCancel(Object o) {
        return true;
    }
}
