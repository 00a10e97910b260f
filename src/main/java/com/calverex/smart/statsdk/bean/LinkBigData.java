package com.calverex.smart.statsdk.bean;

/**
 * A link event: a BigData whose attributes collect the steps from start to end, with the time
 * the link may stay open.
 */
public class LinkBigData extends BigData {

    public Long timeout;
}
