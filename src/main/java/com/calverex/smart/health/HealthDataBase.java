package com.calverex.smart.health;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.health.bean.common.CommonDayDao;
import com.calverex.smart.health.bean.common.CommonDayData;
import com.calverex.smart.health.bean.common.CommonHourDao;
import com.calverex.smart.health.bean.common.CommonHourData;
import com.calverex.smart.health.bean.rope.RopeHonorDao;
import com.calverex.smart.health.bean.rope.RopeHonorData;
import com.calverex.smart.health.bean.user.UserDao;
import com.calverex.smart.health.bean.user.UserInfo;
import com.calverex.smart.health.bean.watch.SleepDao;
import com.calverex.smart.health.bean.watch.SleepData;
import com.calverex.smart.health.bean.watch.SportDao;
import com.calverex.smart.health.bean.watch.SportData;

/**
 * The health data center's local store: users, sleep and sport records, rope-jump honours and the
 * hourly and daily aggregates of every health code. One instance per process.
 */
@Database(entities = {UserInfo.class, SleepData.class, SportData.class, RopeHonorData.class, CommonDayData.class, CommonHourData.class}, version = 1, exportSchema = false)
public abstract class HealthDataBase extends RoomDatabase {
    private static final String DB_NAME = "health_data_center.db";
    private static volatile HealthDataBase instance;

    public static synchronized HealthDataBase getInstance() {
        if (instance == null) {
            instance = Room.databaseBuilder(MicroContext.getApplication(), HealthDataBase.class, DB_NAME).build();
        }
        return instance;
    }

    /** Drops a store that cannot be read ("file is not a database") and opens a new, empty one. */
    public static synchronized void reInit() {
        if (instance != null) {
            instance.close();
            instance = null;
        }
        MicroContext.getApplication().deleteDatabase(DB_NAME);
        getInstance();
    }

    public abstract UserDao getUserDao();

    public abstract SleepDao getSleepDao();

    public abstract SportDao getSportDao();

    public abstract RopeHonorDao getRopeHonorDao();

    public abstract CommonDayDao getCommonDayDao();

    public abstract CommonHourDao getCommonHourDao();
}
