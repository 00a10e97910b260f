package com.calverex.smart.plugin.tuniminiprogrammanager.bean;

public class LoginResult {
    public String code;
}
