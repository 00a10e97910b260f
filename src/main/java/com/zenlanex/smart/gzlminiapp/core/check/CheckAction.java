package com.zenlanex.smart.gzlminiapp.core.check;

/**
 * What a launch check decided: go on to the next check, wait for an asynchronous answer, or end
 * with success or failure.
 */
public enum CheckAction {
    TO_NEXT,
    WAITING,
    SUCCESS,
    FAIL
}
