package com.zenlanex.smart.gzlminiapp.core.api.widget;

/**
 * A deployed mini widget that can remove itself: code 0 for this time, 1 for good.
 */
public interface IWidgetDeployAblitity {
    void remove(int code);
}
