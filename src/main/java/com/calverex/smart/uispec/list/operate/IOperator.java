package com.calverex.smart.uispec.list.operate;

/**
 * Extra work a delegate does on each of its view holders once it is bound (listeners, state).
 */
public interface IOperator<VH> {
    void operate(VH viewHolder);
}
