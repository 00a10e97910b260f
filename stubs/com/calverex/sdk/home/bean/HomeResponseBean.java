// Stand-in for the IoT cloud SDK: one home of the cloud's home list ("thing.m.location.list"),
// as the list request parses it. No caller reads its fields.
package com.calverex.sdk.home.bean;

public class HomeResponseBean {
}
