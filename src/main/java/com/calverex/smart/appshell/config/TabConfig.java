package com.calverex.smart.appshell.config;

/**
 * One tab of the app shell, as the tab config file lists it: its name, the class that gives its
 * view and fragment, or the url a tap opens instead. The index counts the fragment tabs only.
 */
public class TabConfig {
    public String name;
    public String url;
    public String tabGetter;
    public int index;
}
