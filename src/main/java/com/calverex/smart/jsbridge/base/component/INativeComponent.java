package com.calverex.smart.jsbridge.base.component;

import com.calverex.smart.jsbridge.runtime.HybridContext;

public interface INativeComponent {
    Object doAction(HybridContext context, int actionId, Object params);

    int getId();
}
