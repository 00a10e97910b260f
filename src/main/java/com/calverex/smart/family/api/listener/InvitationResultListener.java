package com.calverex.smart.family.api.listener;

/**
 * The answer to a home invitation dialog: accepted, rejected, either failed, or closed unanswered.
 */
public interface InvitationResultListener {
    default void onAcceptSuccess(long homeId) {
    }

    default void onAcceptFailed(long homeId) {
    }

    default void onRejectSuccess(long homeId) {
    }

    default void onRejectFailed(long homeId) {
    }

    default void onDoNothing() {
    }
}
