/*
 * Static entry point of the local health data service: it routes device data points and named API
 * requests to per-brand stores and per-category parsers. onDpUpdate and requestApi queue their
 * work on ThreadEnv.io() and return at once, so results appear later in the stores or through the
 * HealthCallback. onDpUpdate turns each dp id into a dp code and mirrors it to the watch and rope
 * dp managers. It then passes the code-keyed map and latest report time to StoreXyj, StoreTzc or
 * StoreCommon by brand. requestApi rewrites the api name and offers it to eight category
 * dispatchers in a fixed order, while postDataChannel pulls bulk data over BLE into StoreCommon.
 */
package com.calverex.smart.health;

import android.annotation.SuppressLint;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.ble.core.protocol.entity.ChannelDataDps;
import com.calverex.smart.android.ble.api.DataCustomChannelListener;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.health.api.BPGApiEnum;
import com.calverex.smart.health.api.CommonApiEnum;
import com.calverex.smart.health.api.HealthDataService;
import com.calverex.smart.health.api.OxiApiEnum;
import com.calverex.smart.health.api.RopeApiEnum;
import com.calverex.smart.health.api.ScaleApiEnum;
import com.calverex.smart.health.api.UnitApiEnum;
import com.calverex.smart.health.api.UserApiEnum;
import com.calverex.smart.health.api.WatchApiEnum;
import com.calverex.smart.health.atop.bean.LocalConfigBean;
import com.calverex.smart.health.parse.CommonReportParse;
import com.calverex.smart.health.parse.UnitParse;
import com.calverex.smart.health.parse.UserParse;
import com.calverex.smart.health.parse.bpg.BpgReportParse;
import com.calverex.smart.health.parse.bpg.BpgUserParse;
import com.calverex.smart.health.parse.oxi.OxiReportParse;
import com.calverex.smart.health.parse.oxi.OxiUserParse;
import com.calverex.smart.health.parse.rope.RopeHonorParse;
import com.calverex.smart.health.parse.rope.RopeReportParse;
import com.calverex.smart.health.parse.rope.RopeUserParse;
import com.calverex.smart.health.parse.scale.ScaleDetailParse;
import com.calverex.smart.health.parse.scale.ScaleReportParse;
import com.calverex.smart.health.parse.watch.WatchReportParse;
import com.calverex.smart.health.parse.watch.WatchUserParse;
import com.calverex.smart.health.store.StoreCommon;
import com.calverex.smart.health.store.StoreTzc;
import com.calverex.smart.health.store.StoreXyj;
import com.calverex.smart.health.utils.LocalPidManager;
import com.calverex.smart.health.utils.RopeDpManager;
import com.calverex.smart.health.utils.Utils;
import com.calverex.smart.health.utils.WatchDpManager;
import com.calverex.smart.sdk.bean.DpsInfoBean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Declares no fields, so calls share state only through the stores, dp managers, HealthDataBase
 * and Utils they reach.
 */
public class HealthDataManager {
    public static int getApiVersion() {
        return Utils.getApiVersion();
    }

    /**
     * Reports through cb whether devId is handled locally; the answer is true only when both
     * Utils.isLocalDataDevice and LocalPidManager.checkDeviceLocal agree, e.g. true and false
     * gives false. Both checks still run and are logged when cb is null, but nothing is delivered
     * then. The callback runs on the caller's thread while the class lock is held.
     */
    public static synchronized void isLocalDataDevice(String devId, HealthDataService.LocalCallback cb) {
        boolean localDataDevice = Utils.isLocalDataDevice(devId);
        boolean checkDeviceLocal = LocalPidManager.getInstance().checkDeviceLocal(devId);
        L.i("health_data_center", "isLocalDataDevice devId: " + devId + ", isLocalDataDevice:" + localDataDevice + ", noWhiteDevice:" + checkDeviceLocal);
        if (cb != null) {
            cb.run(localDataDevice && checkDeviceLocal);
        }
    }

    /**
     * A null bean or null dps string is dropped without error. The class lock is held only while
     * the task is queued, so it does not serialise the parsing and storing that run later on the
     * io pool.
     */
    public static synchronized void onDpUpdate(String devId, String brand, DpsInfoBean bean, LocalConfigBean localConfigBean) {
        ThreadEnv.io().execute(() -> {
            try {
                if (bean == null || bean.getDps() == null) {
                    return;
                }
                // Keys of the parsed dps object are dp ids; values may be any JSON type and are
                // stringified for the dp managers but kept as they are in map.
                JSONObject dps = JSON.parseObject(bean.getDps());
                Map<String, Object> map = new HashMap<>();
                Iterator<Map.Entry<String, Object>> it = dps.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, Object> entry = it.next();
                    // Every entry is offered to both the watch and the rope dp manager whatever
                    // the brand; map is keyed by dp code, so two ids that yield the same code
                    // leave only the value iterated last.
                    String dpCode = Utils.getDpToDpCode(devId, entry.getKey());
                    WatchDpManager.saveDp(brand, devId, entry.getKey(), dpCode, String.valueOf(entry.getValue()));
                    RopeDpManager.saveDp(brand, devId, entry.getKey(), dpCode, String.valueOf(entry.getValue()));
                    map.put(dpCode, entry.getValue());
                }
                // latest positive report time among the dps
                long dpTime = 0;
                // Stays 0 when getDpsTime is null or holds no positive value; e.g. times 0, 1700
                // and 1650 give 1700.
                if (bean.getDpsTime() != null) {
                    Iterator<Map.Entry<String, Long>> timeIterator = bean.getDpsTime().entrySet().iterator();
                    while (timeIterator.hasNext()) {
                        Map.Entry<String, Long> timeEntry = timeIterator.next();
                        if (timeEntry != null && timeEntry.getValue() != null && timeEntry.getValue().longValue() > 0 && timeEntry.getValue().longValue() > dpTime) {
                            dpTime = timeEntry.getValue().longValue();
                        }
                    }
                }
                // Maps brand to a routing index: xyj is 0, tzc1 is 1, tzc is 2, and any other
                // brand stays -1. Each hash constant is String.hashCode of the literal tested
                // beside it, so the equals call confirms the match. A null brand throws here and
                // is caught and logged below, so nothing is stored.
                int brandIndex = -1;
                int hashCode = brand.hashCode();
                if (hashCode != 115357) {
                    if (hashCode != 119177) {
                        if (hashCode == 3576116 && brand.equals("tzc1")) {
                            brandIndex = 1;
                        }
                    } else if (brand.equals("xyj")) {
                        brandIndex = 0;
                    }
                } else if (brand.equals("tzc")) {
                    brandIndex = 2;
                }
                // tzc and tzc1 share StoreTzc; every other non-xyj brand falls to StoreCommon, the
                // only store given localConfigBean; xyj reaches StoreXyj after this block.
                if (brandIndex != 0) {
                    if (brandIndex == 1 || brandIndex == 2) {
                        StoreTzc.resolve(devId, map, dpTime);
                        return;
                    }
                    StoreCommon.resolve(devId, map, localConfigBean, dpTime);
                    return;
                }
                StoreXyj.resolve(devId, map, dpTime);
            } catch (Exception e) {
                e.printStackTrace();
                L.e("health_data_center", e.getMessage());
            }
        });
    }

    @SuppressLint({"SystemSharedPreferencesUse"})
    public static void requestApi(String api, String data, HealthDataService.HealthCallback cb) {
        ThreadEnv.io().execute(() -> {
            try {
                // replace the 4-character prefix of the api name with "thing"
                String newApi = "thing" + api.substring(4);
                L.i("health_data_center", newApi + ": " + data);
                // Every dispatcher sees the same name and acts only when its own enum returns a
                // value it handles, so a name known to several enums would run each handler. An
                // exception in one stops those after it. When no dispatcher handles the name,
                // requestApi never calls cb.
                requestUserApi(newApi, data, cb);
                requestUnitApi(newApi, data, cb);
                requestScaleApi(newApi, data, cb);
                requestBPGApi(newApi, data, cb);
                requestWatchApi(newApi, data, cb);
                requestCommonApi(newApi, data, cb);
                requestOxiApi(newApi, data, cb);
                requestRopeApi(newApi, data, cb);
            } catch (Exception e) {
                e.printStackTrace();
                L.e("health_data_center", e.getMessage());
                // Failures are reported with code -1 and the exception message, which may be null.
                if (cb != null) {
                    cb.onFailure(e.getMessage(), -1);
                }
                try {
                    // A database-file error found in the exception text triggers
                    // HealthDataBase.reInit after the failure has been reported; any error from
                    // reInit is printed and dropped.
                    if (e.toString().contains("file is not a database")) {
                        HealthDataBase.reInit();
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        });
    }

    /**
     * Several names share one handler, e.g. the three add variants all go to UserParse.add, while
     * the list, account and info calls go to brand-specific user parsers; unhandled values do
     * nothing.
     */
    private static void requestUserApi(String api, String data, HealthDataService.HealthCallback cb) {
        UserApiEnum user = UserApiEnum.getItem(api);
        if (user != null) {
            switch (user) {
                case USER_ADD_BRAND:
                case USER_ADD_PRODUCT:
                case USER_ADD_OXI:
                    UserParse.add(data, cb);
                    return;
                case USER_UPDATE:
                    UserParse.update(data, cb);
                    return;
                case USER_LIST_BRAND:
                    UserParse.getList(data, cb);
                    return;
                case USER_DELETE:
                case USER_DELETE_BPG:
                    UserParse.delete(data, cb);
                    return;
                case USER_LIST_BPG:
                    BpgUserParse.getList(data, cb);
                    return;
                case USER_ACCOUNT_GET:
                    WatchUserParse.get(data, cb);
                    return;
                case USER_LIST_OXI:
                    OxiUserParse.getList(data, cb);
                    return;
                case USER_INFO_GET:
                    RopeUserParse.get(data, cb);
                    return;
                case USER_INFO_SAVE:
                    RopeUserParse.save(data, cb);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Only UNIT_SET and UNIT_GET act; any other value is ignored.
     */
    private static void requestUnitApi(String api, String data, HealthDataService.HealthCallback cb) {
        UnitApiEnum user = UnitApiEnum.getItem(api);
        if (user != null) {
            if (user == UnitApiEnum.UNIT_SET) {
                UnitParse.set(data, cb);
            } else if (user == UnitApiEnum.UNIT_GET) {
                UnitParse.get(data, cb);
            }
        }
    }

    /**
     * Each scale value maps to one handler; the two visitor-mode switches share
     * ScaleReportParse.visitorModel with a true or false flag, and the visitor-mode check is given
     * no data.
     */
    private static void requestScaleApi(String api, String data, HealthDataService.HealthCallback cb) {
        ScaleApiEnum scale = ScaleApiEnum.getItem(api);
        if (scale != null) {
            switch (scale) {
                case SCALE_DATA_REPORT:
                    ScaleReportParse.report(data, cb);
                    return;
                case SCALE_DATA_UNALLOCATED:
                    ScaleReportParse.getUnallocated(data, cb);
                    return;
                case SCALE_DATA_DELETE:
                    ScaleReportParse.delete(data, cb);
                    return;
                case SCALE_DATA_ALLOCATE:
                    ScaleReportParse.allocate(data, cb);
                    return;
                case SCALE_DATA_HISTORY:
                    ScaleDetailParse.getHistory(data, cb);
                    return;
                case SCALE_DATA_LATEST_CHANGE:
                    ScaleDetailParse.getChange(data, cb);
                    return;
                case SCALE_DATA_LATEST_DETAIL:
                    ScaleDetailParse.getDetail(data, cb);
                    return;
                case SCALE_DATA_TREND_DAY:
                    ScaleDetailParse.getTrendDay(data, cb);
                    return;
                case SCALE_DATA_TREND_MONTH:
                    ScaleDetailParse.getTrendMonth(data, cb);
                    return;
                case SCALE_DATA_TREND_WEEK:
                    ScaleDetailParse.getTrendWeek(data, cb);
                    return;
                case SCALE_VISITOR_MODE_DISABLE:
                    ScaleReportParse.visitorModel(data, false, cb);
                    return;
                case SCALE_VISITOR_MODE_ENABLE:
                    ScaleReportParse.visitorModel(data, true, cb);
                    return;
                case SCALE_VISITOR_MODE_CHECK:
                    ScaleReportParse.getVisitorModel(cb);
                    return;
                case SCALE_VISITOR_REPORT:
                    ScaleReportParse.visitorReport(data, cb);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * BPG_DATA_DELETE and BPG_DATA_UNALLOCATED_DELETE both go to BpgReportParse.delete, which
     * receives only data and cb, so any difference between the two must be carried in data.
     */
    private static void requestBPGApi(String api, String data, HealthDataService.HealthCallback cb) {
        BPGApiEnum bpg = BPGApiEnum.getItem(api);
        if (bpg != null) {
            switch (bpg) {
                case BPG_DATA_ADD:
                    BpgReportParse.add(data, cb);
                    return;
                case BPG_DATA_ALLOCATED:
                    BpgReportParse.allocated(data, cb);
                    return;
                case BPG_DATA_DAYS:
                    BpgReportParse.days(data, cb);
                    return;
                case BPG_DATA_DELETE:
                case BPG_DATA_UNALLOCATED_DELETE:
                    BpgReportParse.delete(data, cb);
                    return;
                case BPG_DATA_DETAIL:
                    BpgReportParse.detail(data, cb);
                    return;
                case BPG_DATA_HISTORY:
                    BpgReportParse.history(data, cb);
                    return;
                case BPG_DATA_LATEST:
                    BpgReportParse.latest(data, cb);
                    return;
                case BPG_DATA_REMARK:
                    BpgReportParse.remark(data, cb);
                    return;
                case BPG_DATA_REPORT:
                    BpgReportParse.report(data, cb);
                    return;
                case BPG_DATA_TREND:
                    BpgReportParse.trend(data, cb);
                    return;
                case BPG_DATA_UNALLOCATED_LIST:
                    BpgReportParse.unallocatedList(data, cb);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Four list and trend values share WatchReportParse.getHistoryList, which likewise sees only
     * data; the sport list call is given no data at all.
     */
    private static void requestWatchApi(String api, String data, HealthDataService.HealthCallback cb) {
        WatchApiEnum watch = WatchApiEnum.getItem(api);
        if (watch != null) {
            switch (watch) {
                case WATCH_BO_LIST:
                case WATCH_RATE_LIST:
                case WATCH_TEMPERATURE_LIST:
                case WATCH_TREND_GET:
                    WatchReportParse.getHistoryList(data, cb);
                    return;
                case WATCH_BP_LIST:
                    WatchReportParse.getBPList(data, cb);
                    return;
                case WATCH_DATA_TAB:
                    WatchReportParse.getTabData(data, cb);
                    return;
                case WATCH_HOME_GET:
                    WatchReportParse.getHomeSleep(data, cb);
                    return;
                case WATCH_SLEEP_GET:
                    WatchReportParse.getSleep(data, cb);
                    return;
                case WATCH_SPORT_LIST:
                    WatchReportParse.getSportList(cb);
                    return;
                case WATCH_TRAIN_LIST_RECENT:
                    WatchReportParse.getTrainListRecent(data, cb);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Each CommonApiEnum value handled here has its own CommonReportParse method; other values are
     * ignored.
     */
    private static void requestCommonApi(String api, String data, HealthDataService.HealthCallback cb) {
        CommonApiEnum watch = CommonApiEnum.getItem(api);
        if (watch != null) {
            switch (watch) {
                case COMMON_COUNT_LIST:
                    CommonReportParse.getCountList(data, cb);
                    return;
                case COMMON_COUNT_REPORT:
                    CommonReportParse.getCountReport(data, cb);
                    return;
                case COMMON_DATA_QUERY:
                    CommonReportParse.getDataQuery(data, cb);
                    return;
                case COMMON_DATA_DAY_HAS:
                    CommonReportParse.getDataDayHas(data, cb);
                    return;
                case COMMON_DETAIL_LIST:
                    CommonReportParse.getDetailList(data, cb);
                    return;
                case COMMON_DATA_DELETE:
                    CommonReportParse.delete(data, cb);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Oxi values map one-to-one onto OxiReportParse methods, with the latest-detail value going to
     * latest.
     */
    private static void requestOxiApi(String api, String data, HealthDataService.HealthCallback cb) {
        OxiApiEnum oxi = OxiApiEnum.getItem(api);
        if (oxi != null) {
            switch (oxi) {
                case OXI_DATA_REPORT:
                    OxiReportParse.report(data, cb);
                    return;
                case OXI_DATA_DETAIL:
                    OxiReportParse.detail(data, cb);
                    return;
                case OXI_DATA_DELETE:
                    OxiReportParse.delete(data, cb);
                    return;
                case OXI_DATA_EXPORT:
                    OxiReportParse.export(data, cb);
                    return;
                case OXI_DATA_HIS_CHART:
                    OxiReportParse.hisChart(data, cb);
                    return;
                case OXI_DATA_LATEST_DETAIL:
                    OxiReportParse.latest(data, cb);
                    return;
                case OXI_DATA_LIST:
                    OxiReportParse.getList(data, cb);
                    return;
                case OXI_DATA_TREND_CHART:
                    OxiReportParse.trendChart(data, cb);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Rope values are split between RopeReportParse for calculation and jump queries and
     * RopeHonorParse for challenge reports and honor queries; other values do nothing.
     */
    private static void requestRopeApi(String api, String data, HealthDataService.HealthCallback cb) {
        RopeApiEnum scale = RopeApiEnum.getItem(api);
        if (scale != null) {
            if (scale == RopeApiEnum.ROPE_CALCULATE) {
                RopeReportParse.calculate(data, cb);
            } else if (scale == RopeApiEnum.ROPE_JUMP_DATA_QUERY) {
                RopeReportParse.query(data, cb);
            } else if (scale == RopeApiEnum.ROPE_JUMP_CHALLENGE_REPORT) {
                RopeHonorParse.report(data, cb);
            } else if (scale == RopeApiEnum.ROPE_JUMP_HONOR_DATA_QUERY) {
                RopeHonorParse.query(data, cb);
            }
        }
    }

    /**
     * Starts a bulk data transfer from the device through the BLE manager and stores what arrives.
     * If Utils.getBleManager returns null, nothing is sent and only the opening debug message is
     * logged. It does not move to the io pool itself, so the store call runs on whatever thread
     * delivers onDataFinish.
     */
    public static void postDataChannel(String pid, String devId) {
        L.d("health_data_center", "postDataChannel productId:" + pid + ", devId:" + devId);
        Map<String, Object> data = new HashMap<>();
        // Request body: command start, type 1 and the target devId.
        data.put("command", "start");
        data.put("type", 1);
        data.put("devId", devId);
        if (Utils.getBleManager() != null) {
            Utils.getBleManager().postDataChannel(data, new DataCustomChannelListener() {
                @Override
                public void onDataFinish(Map<String, Object> response) {
                    L.d("health_data_center", "getBigData:" + JSON.toJSONString(response));
                    // The list under local_processing_dps_data is round-tripped through JSON text
                    // to become ChannelDataDps objects, then stored with the local config looked
                    // up by pid; a null response is only logged.
                    if (response != null) {
                        StoreCommon.resolveBigData(devId, JSON.parseArray(JSON.toJSONString(response.get("local_processing_dps_data")), ChannelDataDps.class), Utils.getLocalConfigBean(pid));
                        return;
                    }
                    L.e("health_data_center", "postDataChannel data is null");
                }

                @Override
                public void onProgress(int percent) {
                    L.d("health_data_center", "getBigData onProgress:" + percent);
                }

                @Override
                public void onFail(int code, String message) {
                    // A failed transfer is only logged; nothing is retried and nothing is stored.
                    L.e("health_data_center", "getBigData onFail:" + message);
                }
            });
        }
    }

    public static void removeDevice(String devId) {
        ThreadEnv.io().execute(() -> L.d("health_data_center", "HealthDataManager removeDevice : " + devId));
    }

    /**
     * Removes the visitor's rows through the user, scale day and scale trend DAOs on the io pool,
     * returning before the deletes finish.
     */
    public static void deleteVisitor() {
        L.d("health_data_center", "deleteVisitor");
        // "999999999" is the visitor user id
        ThreadEnv.io().execute(() -> {
            HealthDataBase.getInstance().getUserDao().deleteUsers("999999999");
            HealthDataBase.getInstance().getScaleDayDao().deleteUser("999999999");
            HealthDataBase.getInstance().getScaleTrendDao().deleteUser("999999999");
        });
    }

    public static void exportDataBase() {
    }

    public static void importDataBase() {
    }
}
