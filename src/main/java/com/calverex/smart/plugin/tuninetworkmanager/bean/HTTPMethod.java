package com.calverex.smart.plugin.tuninetworkmanager.bean;

public enum HTTPMethod {
    GET,
    POST,
    PUT,
    DELETE,
    HEAD,
    OPTIONS,
    TRACE,
    CONNECT
}
