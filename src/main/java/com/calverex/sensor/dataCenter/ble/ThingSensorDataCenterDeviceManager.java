/*
 * Pulls recorded temperature and humidity history from one BLE device and merges it into the local
 * database. startRequestDeviceData runs connectBleDevice on a pool thread, which either requests
 * data at once or first forces a connection and waits for an online status. The request callbacks
 * store the received records in mChannelDataDpsArrayList and release latches, so the worker thread
 * blocks until there is an outcome. Afterwards callers read isRequestIsFailed and
 * getChannelDataDpsArrayList, and insertDeviceDataToDb converts the stored records into scaled
 * values and writes them through the database and optimization managers. The failure flag is set
 * on every failure path and is cleared only by resetRequestStatus.
 */
package com.calverex.sensor.dataCenter.ble;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.ble.core.protocol.entity.ChannelDataDps;
import com.calverex.sdk.os.ThingOSBLE;
import com.calverex.sensor.dataCenter.ble.bean.BleDeviceSchemaInfoBean;
import com.calverex.sensor.dataCenter.ble.bean.BleSdkDataInfoBean;
import com.calverex.sensor.dataCenter.callback.RequestDataCallback;
import com.calverex.sensor.dataCenter.core.ThingSensorDataOptimizationManager;
import com.calverex.sensor.dataCenter.core.ThingSensorTemHumDBType;
import com.calverex.sensor.dataCenter.db.ThingSensorDataCenterDbManager;
import com.calverex.sensor.dataCenter.db.entity.SensorDataEntity;
import com.calverex.sensor.dataCenter.db.entity.SensorDayDataEntity;
import com.calverex.sensor.dataCenter.util.BleUtils;
import com.calverex.sensor.dataCenter.util.LogUtil;
import com.calverex.sensor.dataCenter.util.SensorThreadPoolUtil;
import com.calverex.smart.android.ble.IThingBleManager;
import com.calverex.smart.android.ble.api.DataCustom2ChannelListener;
import com.calverex.smart.android.ble.builder.BleConnectBuilder;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.interior.device.bean.CommunicationEnum;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 设备管理器
 */
public class ThingSensorDataCenterDeviceManager {
    private final SensorThreadPoolUtil mThreadPoolUtil;
    private final IThingBleManager mThingBleManager;
    private IThingDevice mIThingDevice;

    /**
     * Written from SDK callback threads and the worker thread and read by callers afterwards,
     * hence volatile. Once true, it stays true until resetRequestStatus.
     */
    private volatile boolean isRequestFailed = false;
    /**
     * Holds the last request's records. It is emptied before each request, replaced by the list
     * from onDpsReceived, and set to null by onFail.
     */
    private List<ChannelDataDps> mChannelDataDpsArrayList;
    private final ThingSensorDataCenterDbManager mDbManager;
    private final ThingSensorDataOptimizationManager mOptimizationManager;

    /**
     * Decimal scales read from the device schema in insertDeviceDataToDb; each raw reading is
     * divided by 10 to this power.
     */
    private Integer mTemScale;
    private Integer mHumScale;

    private final String mDevId;

    /**
     * Counts status events that report online while the bean is not yet BLE-online. It is reset at
     * the start of each connectBleDevice call, and the tenth such event ends the attempt.
     */
    private int retryCount;

    private final static String TAG = "ThingSensorDataCenterDeviceManager";

    /**
     * 往数据库插入设备的数据
     */
    public void insertDeviceDataToDb() {
        long startTime = System.currentTimeMillis();
        LogUtil.i(TAG + "--insertDeviceDataToDb  start");
        // Reads the scale for temp_current and humidity_value from the schema JSON. If a code is
        // absent, the field keeps its earlier value, which is null on the first run.
        DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(mDevId);
        if (deviceBean == null) {
            LogUtil.e(TAG + "--connectBleDevice  deviceBean is null");
            return;
        }
        List<BleDeviceSchemaInfoBean> list = JSON.parseArray(deviceBean.getSchema(),
                BleDeviceSchemaInfoBean.class);
        for (BleDeviceSchemaInfoBean schemaInfo : list) {
            if (schemaInfo.getCode().equals("temp_current")) {
                mTemScale = schemaInfo.getProperty().getScale();
            } else if (schemaInfo.getCode().equals("humidity_value")) {
                mHumScale = schemaInfo.getProperty().getScale();
            }
        }
        LogUtil.e(TAG + "--insertDeviceDataToDb  mTemScale=" + mTemScale + ",mHumScale=" + mHumScale);
        List<SensorDataEntity> temSensorDataList = new ArrayList<>();
        List<SensorDataEntity> humSensorDataList = new ArrayList<>();
        List<ChannelDataDps> dpsArray = getChannelDataDpsArrayList();
        if (dpsArray != null) {
            // A record's dps JSON may hold a temperature, a humidity reading or both, and an
            // entity is kept only for a reading that is present. dpsTime is in seconds and becomes
            // milliseconds: a raw temperature of 253 with scale 1 and dpsTime 60 gives 25.3 at
            // 60000.
            for (ChannelDataDps item : dpsArray) {
                SensorDataEntity temData = new SensorDataEntity();
                SensorDataEntity humData = new SensorDataEntity();
                String dps = item.getDps();
                String dpsTime = item.getDpsTime();
                BleSdkDataInfoBean bleSdkDataInfoBean = JSON.parseObject(dps).toJavaObject(
                        BleSdkDataInfoBean.class);
                Integer temValue = bleSdkDataInfoBean.getTemValue();
                Integer humValue = bleSdkDataInfoBean.getHumValue();
                long time = Long.parseLong(dpsTime);
                if (temValue != null) {
                    double pow = temValue / Math.pow(10, mTemScale);
                    temData.setTimestamp(time * 1000L);
                    temData.setValue((float) pow);
                    temData.setFrom(2);
                }
                if (humValue != null) {
                    double pow = humValue / Math.pow(10, mHumScale);
                    humData.setTimestamp(time * 1000L);
                    humData.setValue((float) pow);
                    humData.setFrom(2);
                }
                if (temValue != null) {
                    temSensorDataList.add(temData);
                }
                if (humValue != null) {
                    humSensorDataList.add(humData);
                }
            }

            LogUtil.i(TAG + "--insertDeviceDataToDb  temSensorDataList=" + temSensorDataList.size()
                    + ",humSensorDataList=" + humSensorDataList.size());

            // Each type is merged and written separately, and only when it has at least one entry.
            if (temSensorDataList.size() > 0) {
                SensorDataEntity sensorDataEntity = temSensorDataList.get(0);
                LogUtil.i(TAG + "--insertDeviceDataToDb  temSensorDataList  Tem=" + sensorDataEntity.toString());
                insertDeviceDataToDb(ThingSensorTemHumDBType.TEM, temSensorDataList);
            }
            if (humSensorDataList.size() > 0) {
                insertDeviceDataToDb(ThingSensorTemHumDBType.HUM, humSensorDataList);
            }
        }


        LogUtil.i(TAG + "--insertDeviceDataToDb  end  \uD83D\uDD59=" + (System.currentTimeMillis() - startTime));
    }

    /**
     * 插入数据：按天对齐查询范围，与数据库中的数据合并去重、优化后写入
     */
    private void insertDeviceDataToDb(ThingSensorTemHumDBType type, List<SensorDataEntity> sensorDataList) {
        // The first and last entries are taken as the earliest and latest timestamps. Their range
        // is widened to whole UTC days, and widened again by the split time wherever the data lies
        // closer than that to a day edge, so the database read also returns neighbouring points
        // the optimizer can use.
        if (sensorDataList == null || sensorDataList.isEmpty()) {
            return;
        }
        long timestamp = sensorDataList.get(0).timestamp;
        long lastTimestamp = sensorDataList.get(sensorDataList.size() - 1).timestamp;
        long splitTime = mOptimizationManager.getSplitTime();
        long oneDayTime = TimeUnit.DAYS.toMillis(1);
        // With one day equal to 86,400,000 ms, a first timestamp of 90,000,000 aligns down to
        // 86,400,000. A last timestamp of 100,000,000 aligns up to 172,800,000, while a last
        // timestamp already on a boundary is kept as it is.
        long startTemp = timestamp / oneDayTime * oneDayTime;
        long endTemp;
        if ((lastTimestamp % oneDayTime) == 0) {
            endTemp = lastTimestamp;
        } else {
            endTemp = (lastTimestamp / oneDayTime) * oneDayTime + oneDayTime;
        }
        // 距离边界不足 splitTime 时，查询范围向外扩展
        long startVal = timestamp - startTemp;
        // With a split time of 5,000,000, startVal is 3,600,000, so startTemp moves down by
        // 1,400,000 to 85,000,000. startTemp itself changes and the later trim uses this widened
        // value; the end widening goes only into queryEnd, so the trim keeps endTemp.
        if (startVal < splitTime) {
            startTemp -= splitTime - startVal;
        }
        long endVal = endTemp - lastTimestamp;
        long queryEnd = endTemp;
        if (endVal < splitTime) {
            queryEnd += splitTime - endVal;
        }

        LogUtil.i(TAG + "--insertDeviceDataToDb start=" + startTemp + " end=" + queryEnd);

        List<SensorDataEntity> dbLocalDataList = mDbManager.syncQueryAllRealData(type,
                startTemp, queryEnd);

        //将新数据及旧数据去重
        Map<Long, SensorDataEntity> map = new TreeMap<>();
        for (SensorDataEntity temSensorData : dbLocalDataList) {
            // Stored entries go in first and new ones after, so a new reading replaces a stored
            // one with the same timestamp. The TreeMap also orders the merged list by timestamp.
            map.put(temSensorData.timestamp, temSensorData);
        }
        for (SensorDataEntity sensorData : sensorDataList) {
            map.put(sensorData.timestamp, sensorData);
        }
        ArrayList<SensorDataEntity> values = new ArrayList<>(map.values());

        // 优化数据
        List<SensorDataEntity> sensorDataEntities = mOptimizationManager.startOptimizationData(values);

        //过滤范围外的时间数值
        Iterator<SensorDataEntity> iterator = sensorDataEntities.iterator();
        // Both trim loops stop at the first in-range entry from their end. They drop only runs at
        // the ends and rely on the optimized list being in timestamp order.
        while (iterator.hasNext()) {
            SensorDataEntity sensorDataEntity = iterator.next();
            if (sensorDataEntity.timestamp < startTemp) {
                iterator.remove();
            } else {
                break;
            }
        }
        for (int i = sensorDataEntities.size() - 1; i >= 0; i--) {
            SensorDataEntity sensorDataEntity = sensorDataEntities.get(i);
            if (sensorDataEntity.timestamp > endTemp) {
                sensorDataEntities.remove(i);
            } else {
                break;
            }
        }

        // Day entities are derived from the trimmed list, and both lists go to the database in one
        // call for this type.
        List<SensorDayDataEntity> sensorDayDataEntities = mOptimizationManager.startOptimizationDayData(sensorDataEntities);

        mDbManager.syncInsertData(type, sensorDataEntities, sensorDayDataEntities);
    }

    public ThingSensorDataCenterDeviceManager(String devId, SensorThreadPoolUtil threadPoolUtil,
            ThingSensorDataCenterDbManager dbManager, ThingSensorDataOptimizationManager mOptimizationManager) {
        // The collaborators are supplied by the caller; only the BLE manager is fetched here from
        // ThingOSBLE.
        LogUtil.e(TAG + "--initDeviceId  devId=" + devId);
        this.mDevId = devId;
        this.mThreadPoolUtil = threadPoolUtil;
        this.mDbManager = dbManager;
        this.mOptimizationManager = mOptimizationManager;
        mThingBleManager = ThingOSBLE.manager();
    }

    /**
     * 设备是否已经连接
     */
    private boolean checkIsConnected(DeviceBean bean) {
        // Uses the DeviceBean passed in, not a fresh lookup by id.
        return bean.getCommunicationOnline(CommunicationEnum.BLE);
    }

    /**
     * 根据设备id获取设备实例
     */
    private DeviceBean getDeviceBeanById(String devId) {
        return ThingHomeSdk.getDataInstance().getDeviceBean(devId);
    }

    /**
     * 请求设备的数据
     */
    private void requestDeviceData(CountDownLatch countDownLatch, String devId, RequestDataCallback requestDataCallback) {
        // Every path must count the latch down, because callers block on it. The missing-bean
        // branch, the exception branch and four callbacks (onFail, onDpsReceived, onSuccess,
        // onUploadProgress) do so. countDown on a latch already at zero does nothing, so the first
        // of these releases the waiter; onDataFinish and onProgress only log or report progress.
        try {
            if (ThingHomeSdk.getDataInstance().getDeviceBean(devId) == null) {
                LogUtil.e(TAG + "--requestDeviceData  deviceBean is null");
                countDownLatch.countDown();
                return;
            }
            // Asks the SDK to open a data channel transfer with command start and type 1 for this
            // device.
            Map<String, Object> paramMap = new HashMap<>(3);
            paramMap.put("command", "start");
            paramMap.put("type", 1);
            paramMap.put("devId", devId);
            ThingHomeSdk.getBleManager().postDataChannel(paramMap,
                    new DataCustom2ChannelListener() {

                        @Override
                        public void onDataFinish(Map<String, Object> map) {
                            LogUtil.i(TAG + "--requestDeviceData  onDataFinish");
                        }

                        @Override
                        public void onFail(int code, String errMsg) {
                            LogUtil.e(TAG + "--requestDeviceData  onFail  code=" + code + ",msg=" + errMsg);
                            isRequestFailed = true;
                            mChannelDataDpsArrayList = null;
                            requestDataCallback.onRequestDataFail(ThingSensorTemHumDBType.ALL, code, errMsg);
                            countDownLatch.countDown();
                        }

                        @Override
                        public void onDpsReceived(List<ChannelDataDps> list) {
                            LogUtil.i(TAG + "--requestDeviceData  onDpsReceived  size=" + list.size());
                            // The SDK's list replaces the one prepared in startRequestDeviceData.
                            mChannelDataDpsArrayList = list;
                            countDownLatch.countDown();
                        }

                        @Override
                        public void onProgress(int i) {
                            LogUtil.i(TAG + "--requestDeviceData  onProgress  percent=" + i);
                            requestDataCallback.onProgressUpdate(i);
                        }

                        @Override
                        public void onSuccess(String s) {
                            LogUtil.e(TAG + "--requestDeviceData  onSuccess  data=" + s);
                            countDownLatch.countDown();

                        }

                        @Override
                        public void onUploadProgress(int i) {
                            LogUtil.i(TAG + "--requestDeviceData  uploadProgress=" + i);
                            countDownLatch.countDown();
                        }
                    });
        } catch (Exception e) {
            LogUtil.e(TAG + "--requestDeviceData  error=" + e.getMessage());
            // A thrown error counts as failure, but unlike onFail it is not reported to the
            // callback.
            isRequestFailed = true;
            countDownLatch.countDown();
        } finally {
            LogUtil.i(TAG + "--requestDeviceData  end");
        }
    }

    /**
     * 开始连接蓝牙设备
     */
    private void startConnectBleDevice(String devId) {
        // Forces a direct connection for this one device. It does nothing if ThingOSBLE returned
        // no manager.
        if (mThingBleManager != null) {
            List<BleConnectBuilder> builder = new ArrayList<>();
            BleConnectBuilder bleConnectBuilder = new BleConnectBuilder()
                    .setDirectConnect(true)
                    .setLevel(BleConnectBuilder.Level.FORCE)
                    .setDevId(devId);
            builder.add(bleConnectBuilder);
            mThingBleManager.connectBleDevice(builder);
        }
    }

    /**
     * 设备没有连接处理
     */
    public void bleDeviceNotConnect(DeviceBean deviceBean, String deviceId, RequestDataCallback requestDataCallback) {
        // Uses two latches. The connect latch waits up to 30 seconds for the status listener to
        // decide, and the data latch, awaited with no timeout in finally, waits for the request
        // outcome. On success the listener releases the connect latch and starts
        // requestDeviceData, which releases the data latch later. On failure, timeout or
        // exception, both latches are released directly.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        CountDownLatch connectBleCountDownLatch = new CountDownLatch(1);
        try {
            // The device instance is created once and reused on later calls.
            if (mIThingDevice == null) {
                mIThingDevice = ThingHomeSdk.newDeviceInstance(deviceId);
            }
            IThingDevice device = mIThingDevice;
            startConnectBleDevice(deviceId);
            if (device != null) {
                // Unregisters before registering, so only the current listener receives status
                // changes.
                device.unRegisterDevListener();
                device.registerDevListener(new DeviceStatusListener() {
                    @Override
                    public void onStatusChanged(String devId, boolean status) {
                        LogUtil.e(TAG + "--connectBleDevice  onStatusChanged  devId=" + devId +
                                ",deviceId=" + deviceId + ",deviceManagerDevId=" + mDevId);
                        // Only events for this manager's device count.
                        if (mDevId.equals(devId)) {
                            boolean deviceIsConnected = checkIsConnected(deviceBean);
                            LogUtil.i(TAG + "--connectBleDevice  onStatusChanged "
                                    + "  online=" + status + ",deviceIsConnected=" + deviceIsConnected + ",devId=" + devId);
                            // Online and BLE-online together start the data request. Offline and
                            // not BLE-online fail at once. Online but not yet BLE-online is
                            // counted, and the tenth such event fails. Offline while the bean
                            // still reports BLE-online is ignored and waits for later events or
                            // the timeout.
                            if (status && deviceIsConnected) {
                                mIThingDevice.unRegisterDevListener();
                                connectBleCountDownLatch.countDown();
                                requestDeviceData(countDownLatch, devId, requestDataCallback);
                            } else if (!status && !deviceIsConnected) {
                                isRequestFailed = true;
                                mIThingDevice.unRegisterDevListener();
                                connectBleCountDownLatch.countDown();
                                countDownLatch.countDown();
                            } else if (status) {
                                retryCount += 1;
                                if (retryCount == 10) {
                                    LogUtil.e(TAG + "--connectBleDevice  onStatusChanged  connect  failed  retryCount");
                                    isRequestFailed = true;
                                    mIThingDevice.unRegisterDevListener();
                                    connectBleCountDownLatch.countDown();
                                    countDownLatch.countDown();
                                }
                            }
                        }
                    }
                });
            }
            // On timeout the data latch is released here so that the await in finally returns.
            if (!connectBleCountDownLatch.await(30 * 1000, TimeUnit.MILLISECONDS)) {
                countDownLatch.countDown();
                LogUtil.e(TAG + "--connectBleDevice  connect  timeOut");
                isRequestFailed = true;
                if (mIThingDevice != null) {
                    mIThingDevice.unRegisterDevListener();
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG + "--connectBleDevice  error=" + e.getMessage());
            isRequestFailed = true;
            countDownLatch.countDown();
        } finally {
            try {
                LogUtil.i(TAG + "--connectBleDevice  await before");
                countDownLatch.await();
                LogUtil.i(TAG + "--connectBleDevice  await after");
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 连接设备
     */
    public void connectBleDevice(String devId, RequestDataCallback callback) {
        // Resetting retryCount here gives each connection attempt its own ten tries.
        retryCount = 0;
        DeviceBean deviceBean = getDeviceBeanById(devId);
        boolean isOpen = BleUtils.checkBleIsOpen();
        LogUtil.i(TAG + "--connectBleDevice  isOpen=" + isOpen + ",deviceBean=" + deviceBean);
        // A missing device or Bluetooth turned off fails without any waiting.
        if (deviceBean == null || !isOpen) {
            isRequestFailed = true;
            return;
        }
        LogUtil.i(TAG + "--connectBleDevice  deviceBean="  + deviceBean.isBluetooth()
                + ",hasBle=" + deviceBean.isHasBleCommunication() + ",isSingleBle=" + deviceBean.isSingleBle());
        // Only single-BLE devices are requested; other devices return with the flag and the record
        // list unchanged.
        if (deviceBean.isSingleBle()) {
            CountDownLatch countDownLatch;
            boolean deviceIsConnected = checkIsConnected(deviceBean);
            LogUtil.i(TAG + "--connectBleDevice  deviceIsConnected=" + deviceIsConnected);
            // Already connected: request directly and block until a callback releases the latch.
            if (deviceIsConnected) {
                countDownLatch = new CountDownLatch(1);
                try {
                    requestDeviceData(countDownLatch, devId, callback);
                } finally {
                    try {
                        countDownLatch.await();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                bleDeviceNotConnect(deviceBean, devId, callback);
            }
        }
    }

    /**
     * 请求设备结果
     */
    public List<ChannelDataDps> getChannelDataDpsArrayList() {
        // Null after onFail. Otherwise it is the list from the last onDpsReceived, or the emptied
        // list if none has arrived yet.
        return mChannelDataDpsArrayList;
    }

    /**
     * 请求设备的数据是否有失败
     */
    public boolean isRequestIsFailed() {
        return isRequestFailed;
    }

    /**
     * 管理器销毁
     */
    public void onDestroy() {
        // Stops status callbacks and then releases the device instance.
        if (mIThingDevice != null) {
            LogUtil.i(TAG + "--unRegisterDeviceListener");
            mIThingDevice.unRegisterDevListener();
            mIThingDevice.onDestroy();
        }
    }

    /**
     * 重置请求的数据状态
     */
    public void resetRequestStatus() {
        // The only place the failure flag is cleared. Call it before a new request, since
        // startRequestDeviceData does not clear it.
        isRequestFailed = false;
    }

    /**
     * 请求设备数据
     */
    public void startRequestDeviceData(CountDownLatch cacheCountDownLatch, RequestDataCallback requestDataCallback) {
        LogUtil.i(TAG + "--startRequestDeviceData  start");
        // The list is cleared on the calling thread before the worker starts, so records from an
        // earlier request are not read as new.
        if (mChannelDataDpsArrayList == null) {
            mChannelDataDpsArrayList = new ArrayList<>();
        } else {
            mChannelDataDpsArrayList.clear();
        }
        mThreadPoolUtil.startThread(() -> {
            try {
                connectBleDevice(mDevId, requestDataCallback);
            } finally {
                // Kept in finally so a waiter on cacheCountDownLatch is released even if
                // connectBleDevice throws.
                cacheCountDownLatch.countDown();
            }
        });
    }
}
