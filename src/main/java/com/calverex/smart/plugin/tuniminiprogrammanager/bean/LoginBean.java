package com.calverex.smart.plugin.tuniminiprogrammanager.bean;

public class LoginBean {
}
