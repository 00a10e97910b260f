package com.calverex.smart.plugin.tunionlineservicemanager.bean;

public class CustomerServiceRes {
    public String url;
}
