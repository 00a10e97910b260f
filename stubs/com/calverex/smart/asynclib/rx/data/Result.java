// Stand-in for the IoT cloud SDK's asynclib: a pair of a success flag or value and a failure detail.
package com.calverex.smart.asynclib.rx.data;

public class Result<S, F> {
    public final S success;
    public final F failure;

    public Result(S success, F failure) {
        this.success = success;
        this.failure = failure;
    }

    @Override
    public String toString() {
        return "Result{success=" + success + ", failure=" + failure + "}";
    }
}
