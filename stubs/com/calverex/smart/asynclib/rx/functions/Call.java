// Stand-in for the IoT cloud SDK's asynclib: work that answers its value when called.
package com.calverex.smart.asynclib.rx.functions;

public abstract class Call<T> {
    public abstract T call();
}
