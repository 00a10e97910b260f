package com.calverex.smart.health.bean.watch;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** One sport record of a wearable. */
@Entity
public class SportData {
    @PrimaryKey
    @NonNull
    public String uuid = "";
    public String devId;
    public int type;
    public String sportType;
    public String healthType;
    public long startTime;
    public long endTime;
    public int sportTime;
    public int distance;
    public int calories;
    public int stepCount;
    public int maxRate;
    public int minRate;
    public int avgRate;
}
