// Stand-in for the IoT cloud SDK's asynclib: receives the value of an Async.
package com.calverex.smart.asynclib.rx;

public interface Observer<T> {
    void push(T value);
}
