package com.calverex.smart.health.bean.common;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** One hour's aggregate of a device's health code (hour as yyyyMMddHH). */
@Entity
public class CommonHourData {
    @PrimaryKey
    @NonNull
    public String uuid = "";
    public String userId;
    public String devId;
    public String healthType;
    public String healthCode;
    public float sum;
    public float max;
    public float min;
    public float rec;
    public int count;
    public float avg;
    public int scale;
    public long gmt_create;
    public long gmt_modified;
    public String hour;
}
