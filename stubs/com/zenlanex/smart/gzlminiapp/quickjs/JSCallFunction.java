// Stand-in for the QuickJS Android binding (native engine not available here): a Java function
// callable from JS.
package com.zenlanex.smart.gzlminiapp.quickjs;

public interface JSCallFunction {
    Object call(Object... args);
}
