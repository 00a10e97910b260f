// Stand-in for DSBridge's CompletionHandler (outside library, not served by the Maven registry):
// the answer channel of an asynchronous bridge call.
package com.calverex.smart.jsbridge.dsbridge;

public interface CompletionHandler<T> {
    void complete(T retValue);

    void complete();

    void setProgressData(T value);
}
