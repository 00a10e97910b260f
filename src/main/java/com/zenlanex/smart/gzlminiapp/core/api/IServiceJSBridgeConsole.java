package com.zenlanex.smart.gzlminiapp.core.api;

/**
 * The console object of the service JS.
 */
public interface IServiceJSBridgeConsole {
    void log(Object... objects);

    void debug(Object... objects);

    void info(Object... objects);

    void warn(Object... objects);

    void error(Object... objects);

    void group(String groupName);

    void groupEnd();
}
