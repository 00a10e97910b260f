package com.calverex.smart.health.bean.watch;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** One night of a wearable: minutes per sleep stage and the stages (JSON). */
@Entity
public class SleepData {
    @PrimaryKey
    @NonNull
    public String uuid = "";
    public String devId;
    public long gmt_create;
    public String sleepContent;
    public int deepSleep;
    public int lightSleep;
    public int totalSleep;
    public int wakeUp;
    public int rem;
}
