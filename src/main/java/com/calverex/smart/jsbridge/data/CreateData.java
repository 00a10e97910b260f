package com.calverex.smart.jsbridge.data;

/** A popup page to prepare: its address and the data handed to it. */
public class CreateData {
    public String url;
    public Object data;
}
