package com.calverex.smart.jsbridge.data;

import java.util.List;

/** The arguments of a page's alert or action sheet: its texts and the choices offered. */
public class ItemsArgs {
    public String title;
    public String message;
    public List<String> actions;
    public String cancel;
}
