/*
 * Idle handler that refreshes the dynamic resource data once the message queue goes idle, then
 * unregisters itself by returning false.
 */
package com.calverex.smart.dynamic.string.loader;

import android.os.MessageQueue;

import com.calverex.smart.dynamic.resource.DynamicResource;

/**
 *
 * 延迟执行下载多语言
 *
 **/
public class StringLoadHanlder implements MessageQueue.IdleHandler {
    @Override
    public boolean queueIdle() {
        DynamicResource.refreshData();
        return false;
    }
}
