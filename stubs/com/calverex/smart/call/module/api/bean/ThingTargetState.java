// Stand-in for the call SDK's states of a call's target: ANSWER when the called side answered an
// outgoing call, ALREADY_ANSWERED when this phone answered an incoming one.
package com.calverex.smart.call.module.api.bean;

public enum ThingTargetState {
    UNKNOWN, ANSWER, ALREADY_ANSWERED, OTHER_ANSWERED, ALREADY_REJECTED, CANCEL, BUSY, HANG_UP, STOP, ERROR
}
