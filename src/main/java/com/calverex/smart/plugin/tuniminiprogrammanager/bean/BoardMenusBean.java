package com.calverex.smart.plugin.tuniminiprogrammanager.bean;

import java.util.List;

public class BoardMenusBean {
    public List<BoardItemBean> menus;
    public EffectPage effectPage;
}
