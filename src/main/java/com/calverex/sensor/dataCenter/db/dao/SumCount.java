package com.calverex.sensor.dataCenter.db.dao;

/**
 * Sum and count of the readings of a range.
 */
public class SumCount {
    public float sum;
    public long count;
}
