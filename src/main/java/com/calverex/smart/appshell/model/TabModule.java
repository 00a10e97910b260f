package com.calverex.smart.appshell.model;

import com.calverex.smart.appshell.config.TabConfig;

import java.util.List;

/**
 * A tab config file: its tabs and the name of the tab shown first.
 */
public class TabModule {
    public List<TabConfig> tabList;
    public String defaultSelect;
}
