package com.calverex.smart.plugin.tuniauthorizemanager.bean;

public class AuthorizeBean {
    public String scope;
}
