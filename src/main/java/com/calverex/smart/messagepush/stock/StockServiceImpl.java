/*
 * Keeps a device's stock list in sync by running add, delete, sort and check-and-cover operations
 * and device-initiated refreshes, and reports each outcome. Each public operation first claims a
 * per-device busy flag, then asks StockTransferManager to send its request. When the manager
 * accepts the request, the code stores a StockOptContext for the device and arms a 30-second
 * timeout. Replies and timeouts arrive as messages on mHandler, and handleMessage routes them by
 * what code using the stored context. Every path ends in postSuccess or postFailure, which call
 * the caller's listener, clear the busy flag and notify every registered StockSyncCallback. init
 * must run before any operation, because it creates the transfer manager.
 */
package com.calverex.smart.messagepush.stock;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.messagepush.api.StockService;
import com.calverex.smart.messagepush.api.bean.StockBean;
import com.calverex.smart.messagepush.api.bean.StockCommonListener;
import com.calverex.smart.messagepush.api.bean.StockIsSyncBean;
import com.calverex.smart.messagepush.api.bean.StockOptBean;
import com.calverex.smart.messagepush.api.bean.StockSyncCallback;
import com.calverex.smart.messagepush.api.bean.StockSyncDataBean;
import com.calverex.smart.messagepush.api.bean.StockSyncType;
import com.calverex.smart.messagepush.stock.bean.SparkStockBean;
import com.calverex.smart.messagepush.stock.business.StockBusiness;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Serves both as the public StockService and as the Handler.Callback for mHandler, so the transfer
 * manager's replies come back into this same instance.
 */
@ThingService("com.calverex.smart.messagepush.api.StockService")
public class StockServiceImpl extends StockService implements Handler.Callback {
    private static final String TAG = "MessagePush_TAG_StockServiceImpl";

    /**
     * Stays null until init runs. Any operation or message handled before that would dereference
     * null.
     */
    StockTransferManager stockTransferManager;

    /**
     * A copy-on-write set lets callbacks be added or removed while postStockOptResult is iterating
     * over a snapshot. Registering the same callback twice keeps only one entry.
     */
    private final Set<StockSyncCallback> stockSyncCallbackSet = new CopyOnWriteArraySet<>();

    /**
     * Holds the context of the last operation per device. An entry stays until the next operation
     * for that device replaces it or a device refresh clears it, so later replies still find the
     * last context.
     */
    final Map<String, StockOptContext> stockListenerMap = new HashMap<>();

    /**
     * Holds one busy flag per deviceId, guarded by this. Entries are created on demand and never
     * removed, so a device keeps the same flag object for the service's lifetime.
     */
    private final Map<String, AtomicBoolean> syncMap = new HashMap<>();

    /**
     * Creates the flag lazily under the instance lock, so two threads racing on a new device still
     * get the same AtomicBoolean. Otherwise both compareAndSet calls in proxyOptStockAction could
     * succeed.
     */
    private synchronized AtomicBoolean getSyncStatus(String deviceId) {
        AtomicBoolean atomicBoolean = syncMap.get(deviceId);
        if (atomicBoolean == null) {
            atomicBoolean = new AtomicBoolean(false);
            syncMap.put(deviceId, atomicBoolean);
        }

        return atomicBoolean;
    }

    /**
     * Built on the main looper with this as the callback, so handleMessage and the handlers it
     * calls run on the main thread.
     */
    private final Handler mHandler = new SafeHandler(Looper.getMainLooper(), this);

    /**
     * Answers a refresh request from the device. It fetches prices for the symbols the device
     * sent, tells the device whether any came back, and then starts a REFRESH diff sync through a
     * query-info round trip. This path does not claim the busy flag.
     */
    private void handleDeviceRequestRefresh(String deviceId, Bundle bundle) {
        L.i(TAG, "handleDeviceRequestRefresh(deviceId:" + deviceId + ")");
        List<StockBean> stocks = bundle.getParcelableArrayList("stocks");

        // With no symbols to look up, the device gets code 0 straight away and no price query or
        // sync follows.
        if (stocks == null || stocks.size() == 0) {
            stockTransferManager.responseDeviceRefresh(deviceId, 0,
                    () -> null,
                    (code, message) -> {
                        L.w(TAG, "handleDeviceRequestRefresh(deviceId:" + deviceId + ") code:" + code + ", msg:" + message);
                        return null;
                    }
            );
            return;
        }

        StringBuilder builder = new StringBuilder();
        for (StockBean entity : stocks) {
            builder.append(entity.symbol).append(',');
        }
        // Joins the symbols with commas and drops the trailing one. For example, AAA and BBB
        // become "AAA,BBB," and then "AAA,BBB". The list is known to be non-empty here, so length
        // - 1 is never negative.
        String symbol = builder.substring(0, builder.length() - 1);

        StockBusiness stockBusiness = new StockBusiness();
        stockBusiness.querySparkStock(deviceId, symbol, false, new Business.ResultListener<ArrayList<SparkStockBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<SparkStockBean> bizResult, String
                    business) {
                L.w(TAG, "handleDeviceRequestRefresh(deviceId:" + deviceId + ") querySparkStock onFailure code:" +
                        businessResponse.errorCode + ", msg:" + businessResponse.errorMsg);

                // Even when the price query fails, the device still gets code 0 and no sync is
                // started.
                stockTransferManager.responseDeviceRefresh(deviceId, 0, () -> {
                    L.i(TAG, "handleDeviceRequestRefresh(deviceId:" + deviceId + ") querySparkStock onFailure responseDeviceRefresh onSuccess");
                    return null;
                }, (code, message) -> {
                    L.i(TAG, "handleDeviceRequestRefresh(deviceId:" + deviceId + ") querySparkStock onFailure responseDeviceRefresh onFailure code:" + code + ", msg:" + message);
                    return null;
                });
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<SparkStockBean> bizResult, String
                    business) {

                L.i(TAG, "handleDeviceRequestRefresh(deviceId:" + deviceId + ") querySparkStock onSuccess bizResult:" + JSON.toJSONString(bizResult));

                // Code 1 tells the device that no prices came back, either because the result was
                // null or because it was empty. Code 0 means at least one entry arrived.
                int errorCode = (bizResult == null || bizResult.size() == 0) ? 1 : 0;

                stockTransferManager.responseDeviceRefresh(deviceId, errorCode, () -> {
                    L.i(TAG, "handleDeviceRequestRefresh(deviceId:" + deviceId + ") querySparkStock onSuccess responseDeviceRefresh onSuccess");
                    stockTransferManager.queryStockInfo(deviceId, () -> {
                        L.i(TAG, "handleDeviceRequestRefresh(deviceId:" + deviceId + ") querySparkStock onSuccess responseDeviceRefresh onSuccess queryStockInfo onSuccess");
                        // Drops the previous operation's context before building the refresh one.
                        // If the loop below bails out, the device is left with no context at all.
                        stockListenerMap.remove(deviceId);

                        if (bizResult != null && bizResult.size() > 0) {
                            List<StockBean> stocks1 = new ArrayList<>();

                            for (SparkStockBean item : bizResult) {
                                StockBean stockBean = new StockBean();
                                stockBean.symbol = item.getSymbol();
                                // The name is filled with the symbol as well, because only the
                                // symbol is read from the result.
                                stockBean.name = item.getSymbol();
                                // A single entry without close prices abandons the whole refresh.
                                // No context is stored and no timeout is armed, so the later
                                // query-info reply finds nothing to act on.
                                if (item.getClose().size() == 0) {
                                    L.w(TAG, "item.getClose().size() == 0");
                                    return null;
                                }
                                // The first close price is the opening price and the last is the
                                // current price. For example, closes [10.0, 10.5, 11.0] give an
                                // opening price of 10.0 and a current price of 11.0.
                                stockBean.openingPrice = item.getClose().get(0);
                                stockBean.currentPrice = item.getClose().get(item.getClose().size() - 1);
                                stocks1.add(stockBean);
                            }

                            // The REFRESH context carries stocks but no listener. Its results
                            // therefore reach only the registered sync callbacks.
                            // handleQueryStockInfo uses these stocks for syncDiffStocks.
                            setTimeout(deviceId);
                            StockOptContext stockOptContext = new StockOptContext();
                            stockOptContext.syncType = StockSyncType.REFRESH;
                            stockOptContext.stocks = stocks1;
                            stockListenerMap.put(deviceId, stockOptContext);
                        }

                        return null;
                    }, (code, message) -> {
                        L.i(TAG, "handleDeviceRequestRefresh(deviceId:" + deviceId + ") querySparkStock onSuccess responseDeviceRefresh onSuccess queryStockInfo onFailure code:" + code + ", msg:" + message);
                        return null;
                    });
                    return null;
                }, (code, message) -> {
                    L.i(TAG, "handleDeviceRequestRefresh(deviceId:" + deviceId + ") querySparkStock onSuccess responseDeviceRefresh onFailure code:" + code + ", msg:" + message);
                    return null;
                });
            }
        });
    }

    /**
     * Completes an add, delete, sort or final sync step. It turns the device's success flag into a
     * result tagged with the stored context's sync type.
     */
    private void handleOptStockCallback(String deviceId, Bundle bundle, StockOptContext stockOptContext) {
        L.i(TAG, "handleSyncStock(deviceId:" + deviceId + ")");

        // Without a stored context there is no listener or type to report. The reply is dropped
        // and the busy flag stays as it is.
        if (stockOptContext == null) {
            L.e(TAG, "handleSyncStock(deviceId:" + deviceId + ") stockOptContext is missing");
            return;
        }

        StockSyncDataBean.Builder builder = new StockSyncDataBean.Builder().deviceId(deviceId);
        boolean success = bundle.getBoolean("success", false);
        L.i(TAG, "handleSyncStock(deviceId:" + deviceId + ") syncType:" + stockOptContext.syncType.getType() + ", success:" + success);
        if (success) {
            postSuccess(builder.syncType(stockOptContext.syncType.getType()), stockOptContext.stockListener);
        } else {
            // If the device reply has no code or message, the constant unknown-error values are
            // used.
            int code = bundle.getInt("code", StockConstant.INSTANCE.errorCodeUnknownErrorCode());
            String msg = bundle.getString("msg", StockConstant.INSTANCE.errorCodeUnknownErrorMsg());
            postFailure(code, msg,
                    builder.syncType(stockOptContext.syncType.getType()),
                    stockOptContext.stockListener);
        }
    }

    /**
     * Handles the device's package size and md5 reply, which is the second step of check-and-cover
     * and of refresh. CHECK_AND_COVER sends the full list, REFRESH sends only the differences, and
     * any other sync type does nothing here.
     */
    private void handleQueryStockInfo(String deviceId, Bundle data, StockOptContext stockOptContext) {
        L.i(TAG, "handleQueryStockInfo(deviceId:" + deviceId + ")");
        boolean success = data.getBoolean("success", false);
        L.i(TAG, "handleQueryStockInfo(deviceId:" + deviceId + ") success:" + success);
        if (success) {
            int pkgSize = data.getInt("pkgSize");
            byte[] md5 = data.getByteArray("md5");
            if (stockOptContext != null) {
                // Sync types are compared through getType values rather than by reference.
                if (stockOptContext.syncType.getType() == StockSyncType.CHECK_AND_COVER.getType()) {
                    stockTransferManager.syncAllStocks(deviceId, pkgSize, md5, stockOptContext.stocks,
                            () -> {
                                // Arms a new timeout for the next step. The final reply then ends
                                // up in handleOptStockCallback, which reuses the same stored
                                // context.
                                setTimeout(deviceId);
                                return null;
                            },
                            (code, message) -> {
                                postFailure(code, message,
                                        new StockSyncDataBean.Builder()
                                                .deviceId(deviceId)
                                                .syncType(stockOptContext.syncType.getType()),
                                        stockOptContext.stockListener);
                                return null;
                            }
                    );
                } else if (stockOptContext.syncType.getType() == StockSyncType.REFRESH.getType()) {
                    stockTransferManager.syncDiffStocks(deviceId, pkgSize, md5, stockOptContext.stocks,
                            () -> {
                                setTimeout(deviceId);
                                return null;
                            },
                            (code, message) -> {
                                postFailure(code, message,
                                        new StockSyncDataBean.Builder()
                                                .deviceId(deviceId)
                                                .syncType(stockOptContext.syncType.getType()),
                                        stockOptContext.stockListener);
                                return null;
                            }
                    );
                }
            }
        } else {
            int code = data.getInt("code", StockConstant.INSTANCE.errorCodeUnknownErrorCode());
            String msg = data.getString("msg", StockConstant.INSTANCE.errorCodeUnknownErrorMsg());
            if (stockOptContext != null) {
                postFailure(code, msg,
                        new StockSyncDataBean.Builder()
                                .deviceId(deviceId)
                                .syncType(stockOptContext.syncType.getType()),
                        stockOptContext.stockListener);
            }
        }
    }

    /**
     * Reports a timeout for the device whose 898 message fired. The context stays in
     * stockListenerMap afterwards.
     */
    private void handleWaitTimeout(String deviceId, StockOptContext stockOptContext) {
        L.i(TAG, "handleWaitTimeout(deviceId:" + deviceId + ")");
        // These removals have no device object attached, so they drop queued messages of these
        // kinds for every device, not just this one. Code 16 is not among them.
        mHandler.removeMessages(3);
        mHandler.removeMessages(2);
        mHandler.removeMessages(1);
        mHandler.removeMessages(17);
        mHandler.removeMessages(0);
        if (stockOptContext != null) {
            postFailure(StockConstant.INSTANCE.errorCodeTimeoutErrorCode(), StockConstant.INSTANCE.errorCodeTimeoutErrorMsg(),
                    new StockSyncDataBean.Builder()
                            .deviceId(deviceId)
                            .syncType(stockOptContext.syncType.getType()),
                    stockOptContext.stockListener);
        }
    }

    /**
     * Notifies the operation's own listener first, if there is one, and then broadcasts a failed
     * result. The broadcast also releases the busy flag.
     */
    private void postFailure(int code, String message, StockSyncDataBean.Builder builder, StockCommonListener
            stockListener) {
        L.i(TAG, "postFailure(code:" + code + ", msg:" + message + ")");
        if (stockListener != null) {
            stockListener.onFailure(code, message);
        }
        postStockOptResult(builder.errorCode(code).errorMsg(message).result(false).build());
    }

    /**
     * Shared last step of every outcome. It releases the device's busy flag so a new operation can
     * start, then hands the same result object to each registered callback.
     */
    private void postStockOptResult(StockSyncDataBean built) {
        L.i(TAG, "postStockOptResult(syncDataBean:" + JSON.toJSONString(built) + ")");
        AtomicBoolean atomicBoolean;
        // Reads syncMap under the same lock as getSyncStatus and isSync. The set(false) itself
        // needs no lock, because the flag is atomic.
        synchronized (this) {
            atomicBoolean = syncMap.get(built.deviceId);
        }
        if (atomicBoolean != null) {
            atomicBoolean.set(false);
        }

        for (StockSyncCallback callback : stockSyncCallbackSet) {
            callback.onStockSyncCallback(built);
        }
    }

    /**
     * Mirrors postFailure for success. It calls the listener's onSuccess and then broadcasts with
     * result set to true.
     */
    private void postSuccess(StockSyncDataBean.Builder builder, StockCommonListener stockListener) {
        L.i(TAG, "postFailure(builder:" + builder + ")");
        if (stockListener != null) {
            stockListener.onSuccess();
        }
        postStockOptResult(builder.result(true).build());
    }

    /**
     * Runs the action only if it can flip the device flag from false to true. A second operation
     * started on the same device before the first one's result is posted fails at once with the
     * synchronizing error, and nothing is sent.
     */
    private void proxyOptStockAction(String deviceId, StockSyncType syncType, StockCommonListener stockListener, IProxyOptAction
            action) throws InterruptedException {
        boolean compareAndSet = getSyncStatus(deviceId).compareAndSet(false, true);
        if (compareAndSet) {
            action.onProxyOptAction();
        } else {
            postFailure(StockConstant.INSTANCE.errorCodeSynchronizingCode(), StockConstant.INSTANCE.errorCodeSynchronizingMsg(),
                    new StockSyncDataBean.Builder().deviceId(deviceId).syncType(syncType.getType()), stockListener);
        }
    }

    /**
     * The success callback only means the manager accepted the request. The ADD context and the
     * timeout are then left for the device's reply to finish.
     */
    @Override
    public void addStock(StockOptBean stockOptBean, StockCommonListener listener) throws InterruptedException {
        L.i(TAG, "addStock(stockOptBean:" + JSON.toJSONString(stockOptBean) + ")");
        proxyOptStockAction(stockOptBean.deviceId, StockSyncType.ADD, listener, () ->
                stockTransferManager.addStock(
                        stockOptBean.deviceId,
                        stockOptBean.stock,
                        stockOptBean.stocks,
                        () -> {
                            setTimeout(stockOptBean.deviceId);
                            StockOptContext stockOptContext = new StockOptContext();
                            stockOptContext.syncType = StockSyncType.ADD;
                            stockOptContext.stockListener = listener;
                            stockListenerMap.put(stockOptBean.deviceId, stockOptContext);
                            return null;
                        },
                        (code, message) -> {
                            postFailure(code, message,
                                    new StockSyncDataBean.Builder().deviceId(stockOptBean.deviceId).syncType(StockSyncType.ADD.getType()),
                                    listener);
                            return null;
                        })
        );
    }

    /**
     * Registered callbacks receive the results of all devices and all operation types, including
     * refreshes.
     */
    @Override
    public void addStockSyncCallback(StockSyncCallback callback) {
        stockSyncCallbackSet.add(callback);
    }

    /**
     * Sends only a stock-info query at first. The stocks to write are kept in the context until
     * handleQueryStockInfo receives the device's reply and calls syncAllStocks.
     */
    @Override
    public void checkAndCover(StockOptBean stockOptBean, StockCommonListener listener) throws InterruptedException {
        L.i(TAG, "checkAndCover(stockOptBean:" + JSON.toJSONString(stockOptBean) + ")");
        proxyOptStockAction(stockOptBean.deviceId, StockSyncType.CHECK_AND_COVER, listener, () -> {
            stockTransferManager.queryStockInfo(stockOptBean.deviceId,
                    () -> {
                        setTimeout(stockOptBean.deviceId);
                        StockOptContext stockOptContext = new StockOptContext();
                        stockOptContext.syncType = StockSyncType.CHECK_AND_COVER;
                        stockOptContext.stocks = stockOptBean.stocks;
                        stockOptContext.stockListener = listener;
                        stockListenerMap.put(stockOptBean.deviceId, stockOptContext);
                        return null;
                    },
                    (code, message) -> {
                        postFailure(code, message,
                                new StockSyncDataBean.Builder().deviceId(stockOptBean.deviceId).syncType(StockSyncType.CHECK_AND_COVER.getType()),
                                listener);
                        return null;
                    }
            );
        });
    }

    /**
     * Passes mHandler into the transfer manager, so its replies come back as messages to
     * handleMessage.
     */
    @Override
    public void init() {
        stockTransferManager = new StockTransferManager(mHandler);
    }

    /**
     * Follows the same flow as addStock, with a DELETE context. Completion arrives later through
     * handleOptStockCallback.
     */
    @Override
    public void deleteStock(StockOptBean stockOptBean, StockCommonListener listener) throws InterruptedException {
        L.i(TAG, "deleteStock(stockOptBean:" + JSON.toJSONString(stockOptBean) + ")");
        proxyOptStockAction(stockOptBean.deviceId, StockSyncType.DELETE, listener, () -> {
            stockTransferManager.deleteStock(
                    stockOptBean.deviceId, stockOptBean.stock, stockOptBean.stocks,
                    () -> {
                        setTimeout(stockOptBean.deviceId);
                        StockOptContext stockOptContext = new StockOptContext();
                        stockOptContext.syncType = StockSyncType.DELETE;
                        stockOptContext.stockListener = listener;
                        stockListenerMap.put(stockOptBean.deviceId, stockOptContext);
                        return null;
                    },
                    (code, message) -> {
                        postFailure(code, message,
                                new StockSyncDataBean.Builder().deviceId(stockOptBean.deviceId).syncType(StockSyncType.DELETE.getType()),
                                listener);
                        return null;
                    }
            );
        });
    }

    /**
     * Every message must carry a deviceId in its data bundle; without one it is ignored. The
     * method looks up that device's stored context and dispatches it: 898 is a timeout, 1 is a
     * query-info reply, 3 is a device refresh request, and 0, 2, 16 and 17 are operation
     * completions. Returning true marks every message as consumed, unknown codes included.
     */
    @Override
    public boolean handleMessage(@NonNull Message msg) {
        L.i(TAG, "handleMessage what:" + msg.what);
        Bundle data = msg.getData();
        String deviceId = data.getString("deviceId");
        if (TextUtils.isEmpty(deviceId)) {
            L.w(TAG, "handleMessage what:" + msg.what + ", deviceId is empty.");
            return true;
        }

        L.i(TAG, "handleMessage what:" + msg.what + ", deviceId:" + deviceId);
        // Any reply cancels the pending timeout of its device. Timeouts carry the interned
        // deviceId as obj, which removeMessages(898, obj) matches by identity.
        mHandler.removeMessages(898, deviceId.intern());
        // The lookup happens before the switch, so the handlers receive whatever context the last
        // operation for this device stored. That value may be null.
        StockOptContext stockOptContext = stockListenerMap.get(deviceId);
        switch (msg.what) {
            case 898:
                handleWaitTimeout(deviceId, stockOptContext);
                break;
            case 0:
            case 2:
            case 16:
            case 17:
                mHandler.removeMessages(898, deviceId.intern());
                handleOptStockCallback(deviceId, data, stockOptContext);
                break;
            case 1:
                mHandler.removeMessages(898, deviceId.intern());
                handleQueryStockInfo(deviceId, data, stockOptContext);
                break;
            case 3:
                mHandler.removeMessages(898, deviceId.intern());
                handleDeviceRequestRefresh(deviceId, data);
                break;
            default:
        }

        return true;
    }

    /**
     * Returns true only while an operation has claimed the device's flag and no result has been
     * posted yet. A device never seen before reports false.
     */
    @Override
    public synchronized boolean isSync(StockIsSyncBean stockIsSyncBean) {
        L.i(TAG, "isSync(stockIsSyncBean:" + JSON.toJSONString(stockIsSyncBean) + ")");
        AtomicBoolean atomicBoolean = syncMap.get(stockIsSyncBean.deviceId);
        return atomicBoolean != null && atomicBoolean.get();
    }

    @Override
    public void removeStockSyncCallback(StockSyncCallback callback) {
        stockSyncCallbackSet.remove(callback);
    }

    /**
     * Sends the new order from stocks and, once the request is accepted, stores a SORT context.
     * Completion is reported later through handleOptStockCallback.
     */
    @Override
    public void sortStock(StockOptBean stockOptBean, StockCommonListener listener) throws InterruptedException {
        L.i(TAG, "sortStock(stockOptBean:" + JSON.toJSONString(stockOptBean) + ")");
        proxyOptStockAction(stockOptBean.deviceId, StockSyncType.SORT, listener, () -> {
            stockTransferManager.sortStock(stockOptBean.deviceId, stockOptBean.stocks, () -> {
                        setTimeout(stockOptBean.deviceId);
                        StockOptContext stockOptContext = new StockOptContext();
                        stockOptContext.syncType = StockSyncType.SORT;
                        stockOptContext.stockListener = listener;
                        stockListenerMap.put(stockOptBean.deviceId, stockOptContext);
                        return null;
                    },
                    (code, message) -> {
                        postFailure(code, message,
                                new StockSyncDataBean.Builder().deviceId(stockOptBean.deviceId).syncType(StockSyncType.SORT.getType()),
                                listener);
                        return null;
                    });
        });
    }

    /**
     * Carries the deviceId both in the bundle, so handleMessage can route the timeout like any
     * reply, and in obj, so a reply can cancel it. Each call queues one more timeout, and any
     * message for the device cancels all of them.
     */
    final void setTimeout(String deviceId) {
        L.i(TAG, "setTimeout(deviceId:" + deviceId + ")");
        Message msg = new Message();
        msg.what = 898;
        msg.obj = deviceId.intern();

        Bundle bundle = new Bundle();
        bundle.putString("deviceId", deviceId);
        msg.setData(bundle);
        // 30 * 1000 is 30000 ms, the longest wait for each device reply before a timeout failure
        // is posted.
        mHandler.sendMessageDelayed(msg, 30 * 1000);
    }
}
