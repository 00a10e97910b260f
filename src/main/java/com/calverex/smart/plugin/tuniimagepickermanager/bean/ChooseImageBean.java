package com.calverex.smart.plugin.tuniimagepickermanager.bean;

import java.util.List;

/** chooseImage's parameters: how many images, and from album and/or camera. */
public class ChooseImageBean {
    public Integer count;
    public List<String> sourceType;
}
