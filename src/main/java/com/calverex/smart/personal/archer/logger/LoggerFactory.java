package com.calverex.smart.personal.archer.logger;

import androidx.annotation.NonNull;

public class LoggerFactory {

    /**
     * Starts with an EmptyLoggerFactory, so getLogger never hits a null factory, even before
     * setLoggerFactory is called.
     */
    private static ILoggerFactory loggerFactory = new EmptyLoggerFactory();

    /**
     * 根据tag获取相应的Logger
     *
     * @param tag the tag to be used
     * @return a Logger instance
     */
    public static Logger getLogger(String tag) {
        return loggerFactory.getLogger(tag);
    }

    /**
     * 根据类名获取相应的Logger
     *
     * @param clz the Class whose fully qualified name should be used
     * @return a Logger instance
     */
    public static Logger getLogger(Class<?> clz) {
        return getLogger(clz.getName());
    }

    private LoggerFactory() {
    }

    /**
     * 设置用于创建 Logger 的 ILoggerFactory 实现
     */
    public static void setLoggerFactory(@NonNull ILoggerFactory factory) {
        // Only later getLogger calls use the new factory. Loggers handed out earlier keep coming
        // from the old one.
        LoggerFactory.loggerFactory = factory;
    }
}
