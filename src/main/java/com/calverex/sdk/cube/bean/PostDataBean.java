/*
 * Holds two public boolean flags, both false until set.
 */
package com.calverex.sdk.cube.bean;

public class PostDataBean {

    public boolean containsKey;

    public boolean containsValue;

}
