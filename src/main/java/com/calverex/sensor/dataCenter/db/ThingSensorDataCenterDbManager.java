/*
 * Stores and reads sensor readings for one device in two Room databases, one for temperature and
 * one for humidity, and sends each ISensorDataManager call to the DAO of the database that the
 * type argument selects. The constructor deletes the device's two "THING_"-prefixed databases and
 * then builds both current ones. Each data method checks the type and whether the matching field
 * is non-null. When neither branch applies, it logs an error and returns 0, false or null, or does
 * nothing. Closing a database sets its field to null, so later calls for that type take the
 * logging branch.
 */
package com.calverex.sensor.dataCenter.db;

import android.content.Context;

import androidx.room.Room;

import com.calverex.sensor.dataCenter.core.ThingSensorTemHumDBType;
import com.calverex.sensor.dataCenter.db.dao.SensorDataResult;
import com.calverex.sensor.dataCenter.db.entity.SensorDataEntity;
import com.calverex.sensor.dataCenter.db.entity.SensorDataRecordEntity;
import com.calverex.sensor.dataCenter.db.entity.SensorDayDataEntity;
import com.calverex.sensor.dataCenter.util.LogUtil;
import com.calverex.smart.encrypteddb.ThingRoomEncryptFactory;

import java.util.List;

public class ThingSensorDataCenterDbManager implements ISensorDataManager {

    private static final String TAG = "ThingSensorDataCenterDbManager";

    private static final String TEM_DB_NAME = "SENSOR_DB_TEM";
    private static final String HUM_DB_NAME = "SENSOR_DB_HUM";
    private final Context mContext;

    /**
     * Null means this type has no usable database, either because it was never built or because it
     * was closed. Volatile makes a null written by a close visible to other threads that call the
     * data methods.
     */
    private volatile SensorDatabase mTemDataBase;
    private volatile SensorDatabase mHumDataBase;

    private final String mDevId;
    /**
     * Flipped by each closeDb call; see there.
     */
    private boolean isClose = false;


    public ThingSensorDataCenterDbManager(final Context context, final String devId){
        // Passes isTestDB as false, so both databases are built even if their files do not exist
        // yet.
        this(context, devId,false);
    }

    /**
     * Reassigns both fields without closing whatever they held before. The deletions read mDevId,
     * so the constructor sets it before calling this.
     */
    public void createDb(String devId,boolean isTestDB) {
        // databases named with the "THING_" prefix are always removed
        mContext.deleteDatabase(getDbName("THING_SENSOR_DB_TEM", mDevId));
        mContext.deleteDatabase(getDbName("THING_SENSOR_DB_HUM", mDevId));
        // In test mode either assignment can be null, and the data methods then log and skip for
        // that type.
        mTemDataBase = createDb(devId, ThingSensorTemHumDBType.TEM,isTestDB);
        mHumDataBase = createDb(devId, ThingSensorTemHumDBType.HUM,isTestDB);
    }

    public ThingSensorDataCenterDbManager(final Context context, final String devId, boolean isTestDB){
        // Holds the application context, not the caller's own context, because the manager
        // outlives the call that creates it.
        mContext = context.getApplicationContext();
        mDevId = devId;
        createDb(devId,isTestDB);
    }

    /**
     * Returns null for a type other than TEM or HUM. For example, TEM with devId "d1" opens the
     * file "SENSOR_DB_TEM_d1.db".
     */
    private SensorDatabase createDb(final String devId, ThingSensorTemHumDBType type,boolean isTestDB){
        String dbName = "";
        if(type == ThingSensorTemHumDBType.TEM){
            dbName = getDbName(TEM_DB_NAME,devId);
        }else if(type == ThingSensorTemHumDBType.HUM){
            dbName = getDbName(HUM_DB_NAME,devId);
        }else {
            return null;
        }

        // In test mode only a database file that already exists is opened, so a test run never
        // creates a new one.
        if (isTestDB && !mContext.getDatabasePath(dbName + ".db").exists()) {
            return null;
        }
        // The factory is keyed by the name without ".db" and supplies the open helper Room uses
        // for this database.
        ThingRoomEncryptFactory roomEncryptFactory = new ThingRoomEncryptFactory(dbName);
        return Room.databaseBuilder(mContext, SensorDatabase.class, dbName + ".db")
                .openHelperFactory(roomEncryptFactory)
                .build();
    }

    /**
     * Closes the database and drops the reference only while it is open; a closed or absent one is left
     * unchanged. Afterwards every humidity call takes the logging branch.
     */
    private void closeHumDb(){
        if(mHumDataBase != null && mHumDataBase.isOpen()){
            LogUtil.e(TAG+"--closeHumDb  ");
            mHumDataBase.close();
            mHumDataBase = null;
        }
    }

    /**
     * Same rule as closeHumDb, applied to the temperature database.
     */
    private void closeTemDb(){
        if(mTemDataBase != null && mTemDataBase.isOpen()){
            LogUtil.e(TAG+"--closeTemDb  ");
            mTemDataBase.close();
            mTemDataBase = null;
        }
    }

    /**
     * For example, ("SENSOR_DB_HUM", "d1") gives "SENSOR_DB_HUM_d1".
     */
    private String getDbName(String dbname,String devId){
        return dbname+"_"+devId;
    }

    /**
     * A type other than TEM or HUM closes nothing.
     */
    public void close(ThingSensorTemHumDBType type){
        if(type == ThingSensorTemHumDBType.TEM){
            closeTemDb();
        }else if(type == ThingSensorTemHumDBType.HUM){
            closeHumDb();
        }
    }

    @Override
    public void closeDb(){
        // Calls alternate between two behaviours. When the flag is clear, the call sets it and
        // closes humidity, then temperature. When the flag is set, the call only clears it and
        // closes nothing.
        if(isClose){
            isClose = false;
            return;
        }
        isClose = true;
        LogUtil.i(TAG+"--closeDb");
        close(ThingSensorTemHumDBType.HUM);
        close(ThingSensorTemHumDBType.TEM);
    }

    @Override
    public long syncCountByTs(ThingSensorTemHumDBType type, long beginTs, long endTs) {
        long result = 0;
        if((type == ThingSensorTemHumDBType.TEM) && mTemDataBase != null){
            result = mTemDataBase.sensorDataDao().syncCountSensorDataByTime(beginTs,endTs);
        }else if((type == ThingSensorTemHumDBType.HUM) && mHumDataBase != null){
            result = mHumDataBase.sensorDataDao().syncCountSensorDataByTime(beginTs,endTs);
        }else {
            LogUtil.e(TAG+"❌❌❌--syncCountByTs");
        }
        return result;
    }

    @Override
    public void syncDeleteAllTableData() {
        // Each database is cleared only if present, so a missing one is skipped without logging.
        if(mTemDataBase != null){
            syncDeleteTableData(ThingSensorTemHumDBType.TEM);
        }
        if(mHumDataBase != null){
            syncDeleteTableData(ThingSensorTemHumDBType.HUM);
        }
    }

    @Override
    public void syncDeleteTableData(ThingSensorTemHumDBType type) {
       if((type == ThingSensorTemHumDBType.TEM) && mTemDataBase != null){
           mTemDataBase.sensorDataDao().deleteAll();
        } else if((type == ThingSensorTemHumDBType.HUM) && mHumDataBase != null){
           mHumDataBase.sensorDataDao().deleteAll();
        } else{
            LogUtil.e(TAG+"❌❌❌--syncDeleteTableData type:"+type);
        }
    }

    @Override
    public boolean syncExistRecord(ThingSensorTemHumDBType type, long beginTs, long endTs) {
        boolean result = false;
        if((type == ThingSensorTemHumDBType.TEM) && mTemDataBase != null){
            result = mTemDataBase.sensorDataDao().syncQuerySensorDataRecord(beginTs,endTs) != null;
        }else if((type == ThingSensorTemHumDBType.HUM) && mHumDataBase != null){
            result = mHumDataBase.sensorDataDao().syncQuerySensorDataRecord(beginTs,endTs) != null;
        }else{
            LogUtil.e(TAG+"❌❌❌--syncQueryStatusByTs");
        }
        return result;
    }

    @Override
    public void syncInsertData(ThingSensorTemHumDBType type, List<SensorDataEntity> dataList, List<SensorDayDataEntity> dayDataList) {
        if((type == ThingSensorTemHumDBType.TEM) && mTemDataBase != null){
            List<Long> ls =  mTemDataBase.sensorDataDao().syncInsertSensorDataAndDayData(dataList, dayDataList);
            LogUtil.i(TAG+"--syncInsertData  tem  dataSize="+dataList.size()+",insertSize="+ls.size());
        }else if((type == ThingSensorTemHumDBType.HUM)  && mHumDataBase != null){
           List<Long> ls = mHumDataBase.sensorDataDao().syncInsertSensorDataAndDayData(dataList, dayDataList);
            LogUtil.i(TAG+"--syncInsertData  hum  dataSize="+dataList.size()+",insertSize="+ls.size());
        }else {
            LogUtil.e(TAG+"--❌❌   syncInsertData");
        }
    }

    @Override
    public void syncInsertRecord(ThingSensorTemHumDBType type, long beginTs, long endTs) {
        if((type == ThingSensorTemHumDBType.TEM)  && mTemDataBase != null){
            mTemDataBase.sensorDataDao().syncInsertSensorDataRecord(new SensorDataRecordEntity(beginTs,endTs));
        }else if((type == ThingSensorTemHumDBType.HUM) && mHumDataBase != null){
            mHumDataBase.sensorDataDao().syncInsertSensorDataRecord(new SensorDataRecordEntity(beginTs,endTs));
        }else{
            LogUtil.e(TAG+"❌❌❌--syncRecordQueryStatusByTs");
        }
    }

    @Override
    public SensorDataResult syncQuery(ThingSensorTemHumDBType type, long beginTs, long endTs, List<Long> unqueryList) {
        SensorDataResult result = null;
        if ((type == ThingSensorTemHumDBType.TEM) && mTemDataBase != null) {
            result = mTemDataBase.sensorDataDao().query(beginTs,endTs, unqueryList);
        } else if ((type == ThingSensorTemHumDBType.HUM) && mHumDataBase != null) {
            result = mHumDataBase.sensorDataDao().query(beginTs,endTs, unqueryList);
        }  else {
            LogUtil.e(TAG+"❌❌❌--syncQuery");
        }
        return result;
    }

    @Override
    public List<SensorDataEntity> syncQueryAllRealData(ThingSensorTemHumDBType type, long beginTs, long endTs) {
        List<SensorDataEntity> result = null;
        if ((type == ThingSensorTemHumDBType.TEM) && mTemDataBase != null) {
            result = mTemDataBase.sensorDataDao().syncQuerySensorDataByTime(beginTs,endTs);
        } else if ((type == ThingSensorTemHumDBType.HUM) && mHumDataBase != null) {
            result = mHumDataBase.sensorDataDao().syncQuerySensorDataByTime(beginTs,endTs);
        } else {
            LogUtil.e(TAG+"❌❌❌--syncQueryAllRealData");
        }
        return result;
    }

    @Override
    public Long syncQueryLatestTimestamp(ThingSensorTemHumDBType type) {
        Long result = null;
        if ((type == ThingSensorTemHumDBType.TEM) && mTemDataBase != null) {
            result = mTemDataBase.sensorDataDao().queryLatestTimestamp();
        } else if ((type == ThingSensorTemHumDBType.HUM) && mHumDataBase != null) {
            result = mHumDataBase.sensorDataDao().queryLatestTimestamp();
        }  else {
            LogUtil.e(TAG+"❌❌❌--syncQueryLatestTimestamp");
        }
        return result;
    }
}
