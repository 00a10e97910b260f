/*
 * Runs a device network diagnosis screen. The presenter loads the check rows from its model, shows
 * them, fetches a signal threshold and starts NetCheckAsyncTask. The task works through a chain of
 * steps on timer and io threads and reports each outcome as an int code through publishProgress.
 * It first spends two seconds finding out whether the device is reachable on the local network; if
 * so, it reads the device's Wi-Fi signal and pings the cloud API host, falling back to a trace
 * route, and otherwise it only pings that host. onProgressUpdate applies each code to row 0
 * (device reachability), row 1 (signal) or row 2 (cloud) of the shared list and pushes the list to
 * the view. END_SIGNAL trims the rows, shows the final state, and either stops or loads result
 * rows from the model and sends a statistics event.
 */
package com.calverex.netdiagnosis.panel.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.calverex.netdiagnosis.LDNetDiagnoService.LDNetTraceRoute;
import com.calverex.netdiagnosis.R;
import com.calverex.netdiagnosis.TraceRouteHelper;
import com.calverex.netdiagnosis.panel.bean.NetworkCheckBean;
import com.calverex.netdiagnosis.panel.bean.NetworkCheckModel;
import com.calverex.netdiagnosis.panel.utils.CmdUtils;
import com.calverex.netdiagnosis.panel.utils.NetUtils;
import com.calverex.netdiagnosis.panel.view.INetworkCheck;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.user.bean.Domain;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.api.IThingUserPlugin;
import com.calverex.smart.panel.usecase.panelmore.bean.RssiExtremityBean;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.IThingSearchDeviceListener;
import com.calverex.smart.sdk.api.WifiSignalListener;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.enums.DeviceActiveEnum;
import com.calverex.smart.statapi.StatService;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class NetworkCheckPresenter extends BasePresenter {
    private static final String TAG = "NetworkCheckPresenter";

    public static final String REQ_TYPE_WIFI_SIGNAL = "sigQry";
    private static final int DEVICE_PORT = 6670;
    public static final String THING_WEB = "www.vendor.example";
    public static final int WIFI_SIGNAL_STATE = 3;
    /**
     * This code and the other progress codes down to STEP_4_SINGAL share one int space passed
     * through publishProgress, so each must stay distinct for the switch in onProgressUpdate to
     * pick the right case.
     */
    public static final int DEV_CONN = 0;
    /**
     * Sent with the statistics event only when loading the result rows fails. Progress cases
     * overwrite it with the latest outcome, such as 7 after a weak signal or 3 when the device is
     * not seen, and it stays -1 if none of them ran.
     */
    private int stat_result = -1;
    public static final int INTERNET_CONN_FAILED = 1;
    public static final int INTERNET_CONN_SUCC = 2;
    public static final int THING_CONN_GOOD = 4;
    public static final int THING_CONN_UNSTABLE = 5;
    public static final int THING_CONN_FAILED = 6;

    public static final int DEV_SIGNAL_GOOD = 7;
    public static final int DEV_SIGNAL_BAD = 8;
    public static final int DEV_SIGNAL_NOT_RECEIVED = 9;
    public static final int END_SIGNAL = 555;
    public static final int STEP_1_SIGNAL = 111;
    public static final int STEP_2_SIGNAL = 222;
    public static final int STEP_3_SIGNAL = 333;
    public static final int STEP_4_SINGAL = 444;
    private INetworkCheck.INetworkCheckModelView mModel;
    private INetworkCheck.INetworkCheckView mView;
    /**
     * Set at END_SIGNAL only on the success branch: true when the signal was above the threshold
     * and isNetGood is still true. It is then passed as the view's final animation flag.
     */
    boolean checkSuccess = false;

    private Context mContext;
    /**
     * The same object is handed to the task as mNetCheckList, so the task's edits and removals
     * change it; onClick replaces it with a new getCheckData result before starting another task.
     */
    private List<NetworkCheckBean> list = new ArrayList<>();
    private boolean showResult = false;
    private NetCheckAsyncTask task;
    /**
     * Set true by THING_CONN_GOOD and false by the unstable and failed cases; false at END_SIGNAL
     * sends the check down the failure branch.
     */
    private boolean mIsStep3Success = false;
    private INetworkCheck.GetRssiExtremityCallback mGetRssiExtremityCallback;
    private String mDevId;
    /**
     * Threshold compared with the device's signal reading; it starts at -70 and is replaced by
     * each successful threshold result. Being static, a value fetched by one presenter stays for
     * later instances. Example: a reading of -65 counts as good against -70, while -70 itself
     * counts as bad because the comparison is strict.
     */
    private static int WIFI_SIGNAL_BODER = -70;
    /**
     * Stays true unless a reading at or below the threshold arrives; together with isNetGood it
     * decides checkSuccess.
     */
    private boolean mRssiIsInExtremity = true;
    private RetryListener mRetryListener;

    public NetworkCheckPresenter(Context context, Intent intent, INetworkCheck.INetworkCheckView view) {
        super();
        mModel = new NetworkCheckModel(context);
        mView = view;
        mContext = context;
        // The id drives the threshold request, the cache lookups, the device instance and the
        // match in the discovery listener.
        mDevId = intent.getStringExtra("devId");
        L.d("NetworkCheckPresenter", "devId=" + mDevId);
        list = mModel.getCheckData();
        // Only a success with a non-null bean moves the threshold; a failure keeps the current
        // value, by default -70.
        mGetRssiExtremityCallback = new INetworkCheck.GetRssiExtremityCallback() {
            @Override
            public void getRssiExtremityFailure() {
            }

            @Override
            public void getRssiExtremitySuccess(RssiExtremityBean bean) {
                if (bean != null) {
                    WIFI_SIGNAL_BODER = bean.getValue();
                }
            }
        };
        mModel.getRssiExtremity(mDevId, mGetRssiExtremityCallback);

        // The rows are shown before the task starts; the task then pushes the same list again
        // after every change it makes.
        mView.setCheckData(list, showResult);
        task = new NetCheckAsyncTask(mDevId);
        // doInBackground reads these arguments by position 0, 1 and 2 and casts them, so this
        // order must match those casts.
        task.execute(mContext, mView, list);
    }

    /**
     * Only the check-again button reacts: it reloads the rows, requests the threshold again,
     * starts a fresh task on the new list and then tells the retry listener.
     */
    public void onClick(int id) {
        if (id == R.id.btn_check_again) {
            list = mModel.getCheckData();
            mView.setCheckData(list, showResult);
            mModel.getRssiExtremity(mDevId, mGetRssiExtremityCallback);
            task = null;
            task = new NetCheckAsyncTask(mDevId);
            task.execute(mContext, mView, list);
            if (mRetryListener != null) {
                mRetryListener.onRetry();
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mGetRssiExtremityCallback = null;
        // cancel(true) interrupts the background thread, and AsyncTask drops any later
        // publishProgress calls from the timer and io threads; destroy stops the pending timer and
        // removes the discovery listener.
        if (task != null) {
            task.cancel(true);
            task.destroy();
        }
    }

    /**
     * Called from onClick after a new check has been started.
     */
    public interface RetryListener {
        void onRetry();
    }

    public void setOnRetryListener(RetryListener listener) {
        mRetryListener = listener;
    }

    /**
     * doInBackground only starts the chain. Every later step runs on a timer or io thread and
     * reaches the UI through publishProgress, which AsyncTask delivers to onProgressUpdate on the
     * main thread.
     */
    public class NetCheckAsyncTask extends AsyncTask {
        private Context mContext;
        private INetworkCheck.INetworkCheckView mView;
        private List<NetworkCheckBean> mNetCheckList = new ArrayList<>();
        private String mDevId;

        private TimerTask task;
        private Timer timer;
        private volatile boolean hasUDPChecked = false;
        /**
         * Starts true. It is cleared by the internet-only path, by a failed or zero ping, by
         * DEV_SIGNAL_NOT_RECEIVED and by a failed trace route, and set back to true by a
         * successful trace route.
         */
        private volatile boolean isNetGood = true;
        /**
         * Cleared by DEV_SIGNAL_NOT_RECEIVED; when false at END_SIGNAL, the cloud row is removed
         * and the failure branch is taken.
         */
        private boolean mDevReceived = true;
        private static final String TAG = "NetCheckAsyncTask";
        private static final int WIFI_SIGNAL_NOT_RECEIVED = 3;
        private static final int STEP_1_FAILED = 1;
        private static final int STEP_1_SUCCESS = 2;
        private IThingDevice mThingDevice;
        /**
         * One-shot gate for executeCheckThingByTask: whichever runs first, the signal good or bad
         * task or the five-second not-received task, publishes and checks the cloud; later ones
         * return at once.
         */
        private volatile boolean canUpdate = true;
        private TraceRouteHelper routeHelper;
        private boolean mShowResult = false;
        /**
         * Holds the accepted reading; 0 means none was accepted, which checkConn and
         * startTraceRoute report as DEV_SIGNAL_NOT_RECEIVED.
         */
        private int signalInt = 0;
        /**
         * 0 until decided, 1 when the device was not found and only the internet was checked, 2
         * when the device is reachable locally. It steers the row trimming at END_SIGNAL and
         * whether signal readings are accepted.
         */
        private int devConn = 0;
        /**
         * Makes only the first signal reading count; later callbacks are ignored.
         */
        private boolean hasReceivedSignal = false;

        private AtomicBoolean checkConnResultAtomicBoolean = new AtomicBoolean();

        /**
         * devicePlugin is a field initializer, so it is already set when this body runs, even
         * though it appears further down. Without the plugin, mThingDevice stays null.
         */
        public NetCheckAsyncTask(String devId) {
            if (null != devicePlugin) {
                mThingDevice = devicePlugin.newDeviceInstance(devId);
            }
            mDevId = devId;
            hasReceivedSignal = false;
            L.d(TAG, "current=" + Thread.currentThread());
        }

        /**
         * Returns right after checkDevConnect schedules its timer; the check carries on from the
         * timer and listener threads after this method has finished.
         */
        @Override
        public Object doInBackground(Object[] args) {
            mContext = (Context) args[0];
            mView = (INetworkCheck.INetworkCheckView) args[1];
            mNetCheckList = (List<NetworkCheckBean>) args[2];

            publishProgress(STEP_1_SIGNAL);
            checkDevConnect();
            return "";
        }


        @Override
        public void onProgressUpdate(Object[] valueResult) {
            super.onProgressUpdate(valueResult);
            // publishProgress boxes its int argument, and this cast unboxes the single value back.
            int value = (int) valueResult[0];
            switch (value) {
                // Device found locally: row 0 loses its spinner and is marked finished and
                // checked.
                case DEV_CONN:
                    mNetCheckList.get(0).setResBackId(0);
                    mNetCheckList.get(0).setFinishedCheck(true);
                    mNetCheckList.get(0).setChecked(true);
                    mView.setCheckData(mNetCheckList, mShowResult);
                    break;
                // Reached from the internet-only path when the API host does not answer the ping;
                // row 0 shows the network error text.
                case INTERNET_CONN_FAILED:
                    stat_result = NetworkCheckPresenter.INTERNET_CONN_FAILED;
                    mNetCheckList.get(0).setResId(R.drawable.panel_error);
                    mNetCheckList.get(0).setResBackId(0);
                    mNetCheckList.get(0).setResultCheckName(mContext.getString(com.calverex.smart.base.R.string.thing_dndr_network_error));
                    mNetCheckList.get(0).setCheckTips(mContext.getString(com.calverex.smart.base.R.string.thing_dndr_network_error_suggest));
                    mNetCheckList.get(0).setFinishedCheck(true);
                    mView.setCheckData(mNetCheckList, mShowResult);
                    break;
                // The API host answered, but the device was not found within two seconds, so row 0
                // shows the not-around-device error and the statistic becomes 3.
                case INTERNET_CONN_SUCC:
                    stat_result = WIFI_SIGNAL_NOT_RECEIVED;
                    NetworkCheckBean internetConnSuccModel = mNetCheckList.get(0);
                    internetConnSuccModel.setResId(R.drawable.panel_error);
                    internetConnSuccModel.setResBackId(0);
                    internetConnSuccModel.setCheckTips(mContext.getString(com.calverex.smart.base.R.string.thing_dndr_network_not_around_device_suggest));
                    internetConnSuccModel.setResultCheckName(mContext.getString(com.calverex.smart.base.R.string.thing_dndr_network_not_around_device));
                    internetConnSuccModel.setFinishedCheck(true);
                    mView.setCheckData(mNetCheckList, mShowResult);
                    break;
                // Recording step 3 as successful here is what lets END_SIGNAL reach the success
                // branch.
                case THING_CONN_GOOD:
                    mIsStep3Success = true;
                    mNetCheckList.get(2).setResBackId(0);
                    mNetCheckList.get(2).setResultCheckName(mContext.getString(com.calverex.smart.base.R.string.thing_dndr_network_normal));
                    mNetCheckList.get(2).setChecked(true);
                    mNetCheckList.get(2).setFinishedCheck(true);
                    mView.setCheckData(mNetCheckList, mShowResult);
                    break;
                case DEV_SIGNAL_GOOD:
                    mNetCheckList.get(1).setResBackId(0);
                    mNetCheckList.get(1).setResultCheckName(mContext.getString(R.string.thing_dndr_device_signal_normal));
                    mNetCheckList.get(1).setFinishedCheck(true);
                    mNetCheckList.get(1).setChecked(true);
                    mView.setCheckData(mNetCheckList, mShowResult);
                    break;
                // Sets the statistic to 2 and marks step 3 as failed, which leads to the failure
                // branch at END_SIGNAL.
                case THING_CONN_UNSTABLE:
                    stat_result = 2;
                    mIsStep3Success = false;
                    mNetCheckList.get(2).setResId(R.drawable.panel_error);
                    mNetCheckList.get(2).setResBackId(0);
                    mNetCheckList.get(2).setResultCheckName(mContext.getString(com.calverex.smart.base.R.string.thing_dndr_network_instability));
                    mNetCheckList.get(2).setCheckTips(mContext.getString(com.calverex.smart.base.R.string.thing_dndr_network_instability_suggest));
                    mNetCheckList.get(2).setFinishedCheck(true);
                    mView.setCheckData(mNetCheckList, mShowResult);
                    break;
                case THING_CONN_FAILED:
                    stat_result = 1;
                    mIsStep3Success = false;
                    mNetCheckList.get(2).setResId(R.drawable.panel_error);
                    mNetCheckList.get(2).setResBackId(0);
                    mNetCheckList.get(2).setResultCheckName(mContext.getString(com.calverex.smart.base.R.string.thing_dndr_network_error));
                    mNetCheckList.get(2).setCheckTips(mContext.getString(com.calverex.smart.base.R.string.thing_dndr_network_error_suggest));
                    mNetCheckList.get(2).setFinishedCheck(true);
                    mView.setCheckData(mNetCheckList, mShowResult);
                    break;
                // A weak signal still finishes the row as checked and does not fail step 3; it
                // only clears mRssiIsInExtremity, which turns checkSuccess false.
                case DEV_SIGNAL_BAD:
                    stat_result = 7;
                    mNetCheckList.get(1).setResBackId(0);
                    mNetCheckList.get(1).setResultCheckName(mContext.getString(com.calverex.smart.base.R.string.thing_dndr_signal_error));
                    mNetCheckList.get(1).setCheckTips(mContext.getString(com.calverex.smart.base.R.string.thing_dndr_signal_error_suggest));
                    mNetCheckList.get(1).setFinishedCheck(true);
                    mNetCheckList.get(1).setChecked(true);
                    mView.setCheckData(mNetCheckList, mShowResult);
                    break;
                // Besides the row text, this clears mDevReceived and isNetGood, so END_SIGNAL
                // removes the cloud row and takes the failure branch.
                case DEV_SIGNAL_NOT_RECEIVED:
                    stat_result = WIFI_SIGNAL_NOT_RECEIVED;
                    mDevReceived = false;
                    isNetGood = false;
                    mNetCheckList.get(1).setResId(R.drawable.panel_error);
                    mNetCheckList.get(1).setResBackId(0);
                    mNetCheckList.get(1).setCheckTips(mContext.getString(com.calverex.smart.base.R.string.thing_dndr_network_not_around_device_suggest));
                    mNetCheckList.get(1).setResultCheckName(mContext.getString(com.calverex.smart.base.R.string.thing_dndr_network_not_around_device));
                    mNetCheckList.get(1).setFinishedCheck(true);
                    mView.setCheckData(mNetCheckList, mShowResult);
                    break;
                // Trimming example, starting from three rows. If the device is reachable but no
                // signal was received, removing index 2 leaves rows 0 and 1, and removing index 0
                // then leaves only the signal row. On the internet-only path, removing 2 and then
                // 1 leaves row 0. Removing the higher index first keeps the lower index pointing
                // at the intended row.
                case END_SIGNAL:
                    if (mDevReceived == false) {
                        mNetCheckList.remove(2);
                    }
                    if (1 == getDevConn()) {
                        mNetCheckList.remove(2);
                        mNetCheckList.remove(1);
                    } else if (2 == getDevConn()) {
                        mNetCheckList.remove(0);
                    }

                    // mShowResult is set inside the loop, so it stays false if the list is empty.
                    for (int i = 0; i < mNetCheckList.size(); i++) {
                        mShowResult = true;
                        mNetCheckList.get(i).setShowLeft(true);
                        mNetCheckList.get(i).setResBackId(0);
                    }
                    L.d(TAG, "size=" + mNetCheckList.size());
                    // Failure branch: the internet-only path ran, the cloud step did not succeed,
                    // or the signal was not received.
                    if (1 == getDevConn() || (mIsStep3Success == false || mDevReceived == false)) {
                        mView.setUIAndAnimation(false, isNetGood);
                        L.d(TAG, "z-----END_SIGNAL");
                        destroy();
                        // When the cloud step failed and more than one row remains, the first
                        // row's result text becomes its name and the result text is cleared.
                        if (mIsStep3Success == false && mNetCheckList.size() > 1) {
                            NetworkCheckBean bean = mNetCheckList.get(0);
                            bean.setCheckName(bean.getResultCheckName());
                            bean.setResultCheckName("");
                        }
                        mView.setCheckData(mNetCheckList, mShowResult);
                    } else {
                        // Success branch: every step passed, so the view shows result rows fetched
                        // from the model in place of the check rows.
                        if (mRssiIsInExtremity && isNetGood) {
                            checkSuccess = true;
                        } else {
                            checkSuccess = false;
                        }
                        // Cleared before the asynchronous call; only the success callback fills it
                        // again.
                        mNetCheckList.clear();
                        mModel.getCheckResultData(mDevId, new INetworkCheck.CheckResultCallback() {
                            @Override
                            public void onGetCheckResultFailure() {
                                mShowResult = true;
                                mView.setUIAndAnimation(false, isNetGood);
                                L.d(TAG, "z-----END_SIGNAL");
                                destroy();
                                // The failure callback reports the last stored outcome, while the
                                // success callback reports DEV_CONN, which is 0.
                                statNetWorkCheckStatus(stat_result);
                            }

                            @Override
                            public void onGetCheckResultSuccess(List<NetworkCheckBean> netCheckList) {
                                mNetCheckList.addAll(netCheckList);
                                mShowResult = true;
                                mView.setUIAndAnimation(false, checkSuccess);
                                L.d(TAG, "z-----END_SIGNAL");
                                destroy();
                                statNetWorkCheckStatus(NetworkCheckPresenter.DEV_CONN);
                                mView.setCheckData(mNetCheckList, mShowResult);
                            }
                        });
                    }
                    break;
                // Starts the view's running animation and puts the spinner on row 0.
                case STEP_1_SIGNAL:
                    L.d(TAG, "STEP_1_SIGNAL");
                    mView.setUIAndAnimation(true, true);
                    mNetCheckList.get(0).setResBackId(R.drawable.panel_rotate_loading);
                    mView.setCheckData(mNetCheckList, mShowResult);
                    break;
                case STEP_2_SIGNAL:
                    // The signal row starts spinning once the device is known to be reachable.
                    mNetCheckList.get(1).setResBackId(R.drawable.panel_rotate_loading);
                    mNetCheckList.get(1).setChecked(true);
                    mView.setCheckData(mNetCheckList, mShowResult);
                    break;
                case STEP_3_SIGNAL:
                    mNetCheckList.get(2).setResBackId(R.drawable.panel_rotate_loading);
                    mView.setCheckData(mNetCheckList, mShowResult);
                    break;
                // Only pushes the list again without changing any row.
                case STEP_4_SINGAL:
                    mView.setCheckData(mNetCheckList, mShowResult);
                    break;
                default:
            }
        }

        private void bindPort(String host, int port) throws Exception {
            Socket socket = new Socket();
            socket.bind(new InetSocketAddress(host, port));
            socket.close();
        }

        /**
         * Runs on the timer thread right after the signal outcome. A result of 1 publishes
         * THING_CONN_GOOD and then falls through to the signal check and END_SIGNAL. A result of 0
         * or -1 hands over to startTraceRoute, which publishes its own result and END_SIGNAL,
         * hence the return.
         */
        private void checkConn() {
            IThingUserPlugin userPlugin = PluginManager.service(IThingUserPlugin.class);
            if (userPlugin == null){
                return;
            }
            Domain domain = userPlugin.getUserInstance().getUser()
                    .getDomain();
            L.d(TAG, "start ping");
            int value = checkThingConnect(NetUtils.getDomain(domain.getMobileApiUrl()));
            L.d(TAG, "value:" + value);
            if (value == 1) {
                publishProgress(THING_CONN_GOOD);
            } else if (value == 0) {
                isNetGood = false;
                startTraceRoute();
                return;
            } else if (value == -1) {
                isNetGood = false;
                startTraceRoute();
                return;
            }
            // No reading was accepted, so the signal row is reported as missing before the final
            // signal.
            if (signalInt == 0) {
                publishProgress(DEV_SIGNAL_NOT_RECEIVED);
            }
            L.d(TAG, "ping end signal");
            publishProgress(END_SIGNAL);
        }

        private IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        /**
         * If the device is missing from the cache, nothing beyond STEP_1_SIGNAL is ever published.
         * A device that is locally online skips discovery and goes to the signal step after two
         * seconds. Otherwise LAN discovery and a two-second timer race, and whichever sets
         * hasUDPChecked first decides the path.
         */
        private void checkDevConnect() {
            DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(mDevId);
            if (deviceBean == null) {
                return;
            }
            if (deviceBean.getIsLocalOnline()) {
                task = new TimerTask() {
                    @Override
                    public void run() {
                        publishProgress(DEV_CONN);
                        setDevConn(2);
                        checkWiFiSignal();
                    }
                };
                scheduleOnce(task, 2000);
                return;
            }
            hasUDPChecked = false;
            if (null != devicePlugin) {
                // The listener stays registered until destroy removes it at END_SIGNAL or in
                // onDestroy.
                devicePlugin.getThingSmartDeviceInstance().discoveredLanDevice(thingSearchDeviceListener);
            }
            task = new TimerTask() {
                @Override
                public void run() {
                    // hasUDPChecked lets only one of this timer and the discovery listener
                    // continue the check.
                    if (!hasUDPChecked) {
                        L.d(TAG, "hasUDPChecked");
                        hasUDPChecked = true;
                        checkInternetConnect();
                    }
                }
            };
            scheduleOnce(task, 2000);

        }

        /**
         * Returns true at the first entry whose package, as found by CmdUtils.getPackage, contains
         * ":monitor"; entries with no package are skipped, and an empty list gives false.
         */
        private boolean checkPid(List<String> result) {
            for (String item : result) {
                L.d(TAG, "pid:" + item);
                String pkg = CmdUtils.getPackage(item);
                if (pkg == null) {
                    L.d(TAG, "packageName null");
                    continue;
                }
                if (pkg.contains(":monitor")) {
                    return true;
                }
            }
            return false;
        }


        /**
         * Can run more than once: the timer is null-checked, so a second call skips the cancel,
         * and both fields are cleared again.
         */
        private void destroy() {
            if (timer != null) {
                timer.cancel();
            }
            timer = null;
            task = null;
            if (null != devicePlugin) {
                devicePlugin.getThingSmartDeviceInstance().unRegisterDiscoveredLanDeviceListener(thingSearchDeviceListener);
            }
            ThingSdk.getEventBus().unregister(this);
        }

        /**
         * Reached only when the device was not found within two seconds; it pings the host part of
         * the user's mobile API URL.
         */
        private void checkInternetConnect() {
            IThingUserPlugin plugin = PluginManager.service(IThingUserPlugin.class);
            if (plugin == null) {
                return;
            }
            Domain domain = plugin.getUserInstance().getUser()
                    .getDomain();

            L.d(TAG, "url=" + NetUtils.getDomain(domain.getMobileApiUrl()));
            if (NetUtils.pingIpAddress(NetUtils.getDomain(domain.getMobileApiUrl()))) {
                publishProgress(INTERNET_CONN_SUCC);
                L.d(TAG, "success");
            } else {
                L.d(TAG, "failed");
                publishProgress(INTERNET_CONN_FAILED);
            }
            // Whatever the ping result, this path ends the check as not good, with devConn 1, so
            // END_SIGNAL keeps only row 0.
            isNetGood = false;
            setDevConn(1);
            publishProgress(END_SIGNAL);


        }

        /**
         * Example: delays 100, -1, 200, -1 and 300 are two failures and a total of 598, since
         * failures also add -1, and 598 / 5 = 119 gives 1. Five delays of 520 total 2600 and
         * average 520, which gives -1. With integer division, the total must reach at least 2505
         * to fail.
         */
        private int checkThingConnect(String host) {
            publishProgress(STEP_3_SIGNAL);
            int currentFailCount = 0;
            int total = 0;
            /**
             * Returns -1 after three failed pings or an average delay above 500,
             * 0 as soon as a ping returns 0, and 1 otherwise.
             */
            for (int i = 0; i < 5; i++) {
                int delay = NetUtils.pingThing(host);
                if (delay == -1) {
                    currentFailCount++;
                    if (currentFailCount >= 3) {//出现3次失败 仍会报错
                        return -1;
                    }

                }
                if (delay == 0) {
                    return 0;
                }
                total = total + delay;
            }
            if (total / 5 > 500) {
                return -1;
            }
            return 1;
        }

        /**
         * A reading counts only while devConn is 2 and none has been accepted. parseInt throws if
         * the value is not an integer. An error is only logged, which leaves the five-second
         * not-received task to continue the check.
         */
        public void requestWifiSignal() {

            mThingDevice.requestWifiSignal(new WifiSignalListener() {
                @Override
                public void onError(String code, String err) {
                    L.i("requestWifiSignal", "error" + code + "," + err);
                }

                @Override
                public void onSignalValueFind(String signalValue) {
                    if (2 == getDevConn() && !hasReceivedSignal) {
                        hasReceivedSignal = true;
                        signalInt = Integer.parseInt(signalValue);
                        L.d(TAG, "signal:" + signalValue);
                        if (signalInt > WIFI_SIGNAL_BODER) {
                            mRssiIsInExtremity = true;
                            executeCheckThingByTask(DEV_SIGNAL_GOOD,0);
                        } else {
                            mRssiIsInExtremity = false;
                            executeCheckThingByTask(DEV_SIGNAL_BAD,0);
                        }
                    }
                }
            });

        }

        private void executeCheckThingByTask(final int msg, int delay) {
            /**
             * Publishes the given signal after the delay, then checks the cloud connection; runs only once per check.
             */
            task = new TimerTask() {
                @Override
                public void run() {
                    if (!canUpdate) {
                        return;
                    }
                    canUpdate = false;
                    L.d(TAG, "----msg=" + msg);
                    publishProgress(msg);
                    // checkConn runs on this same timer thread right after publishing, so the
                    // cloud step always follows the signal outcome.
                    checkConn();


                }
            };
            scheduleOnce(task, delay);
        }

        /**
         * Runs the task once on a timer of its own, which ends its thread when the task starts, so
         * timers replaced in the timer field do not linger; destroy cancels the latest one.
         */
        private void scheduleOnce(final TimerTask body, long delay) {
            final Timer once = new Timer();
            task = new TimerTask() {
                @Override
                public void run() {
                    once.cancel();
                    body.run();
                }
            };
            once.schedule(task, delay);
            timer = once;
        }

        private int getDevConn() {
            return devConn;
        }

        private void setDevConn(int devConn) {
            this.devConn = devConn;
        }

        /**
         * Starts a race between the device's reply, scheduled with no delay once it arrives, and
         * the five-second not-received fallback; the canUpdate gate lets only the first one
         * continue.
         */
        private void checkWiFiSignal() {
            publishProgress(STEP_2_SIGNAL);

            requestWifiSignal();
            executeCheckThingByTask(DEV_SIGNAL_NOT_RECEIVED,5000);
        }

        /**
         * Runs on an io thread with up to three trace route attempts to the API host. An exception
         * stops the attempts, leaving isOK false. A success publishes THING_CONN_GOOD and sets
         * isNetGood back to true.
         */
        private void startTraceRoute() {
            ThreadEnv.io().execute(new Runnable() {
                @Override
                public void run() {
                    routeHelper = new TraceRouteHelper(new LDNetTraceRoute.LDNetTraceRouteListener() {
                        @Override
                        public void onNetTraceUpdate(String log) {
                            L.d(TAG, "log:" + log);
                        }

                        @Override
                        public void onNetTraceFinish() {
                        }
                    }, true);

                    IThingUserPlugin plugin = PluginManager.service(IThingUserPlugin.class);
                    if (plugin == null) {
                        return;
                    }
                    Domain domain = plugin.getUserInstance().getUser()
                            .getDomain();
                    L.d(TAG, "url:" + domain.getMobileApiUrl());
                    Uri uri = Uri.parse(domain.getMobileApiUrl());
                    boolean isOK = false;
                    //尝试三次
                    for (int i = 0; i < 3; i++) {
                        try {
                            isOK = routeHelper.traceRoute(uri.getHost());
                            L.d(TAG, "traceroute result:" + isOK);
                            if (isOK) {
                                publishProgress(THING_CONN_GOOD);
                                isNetGood = true;
                                break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            break;
                        }
                    }
                    if (!isOK) {
                        isNetGood = false;
                        publishProgress(THING_CONN_FAILED);
                    }
                    if (signalInt == 0) {
                        publishProgress(DEV_SIGNAL_NOT_RECEIVED);
                    }
                    L.d(TAG, "traceroute end signal");
                    publishProgress(END_SIGNAL);

                }
            });

        }

        /**
         * Reacts only to the checked device and only once. The signal check starts on an io thread
         * so it does not run on the listener's thread.
         */
        private IThingSearchDeviceListener thingSearchDeviceListener = new IThingSearchDeviceListener() {
            @Override
            public void onDeviceFind(String devId, DeviceActiveEnum activator) {
                if (mDevId.equals(devId) && !hasUDPChecked) {
                    hasUDPChecked = true;
                    ThreadEnv.io().execute(new Runnable() {
                        @Override
                        public void run() {
                            publishProgress(DEV_CONN);
                            setDevConn(2);
                            checkWiFiSignal();
                        }
                    });

                }
            }

        };

        /**
         * The map is filled only when the device is in the cache; otherwise an empty map is sent.
         * Nothing is sent when no StatService is registered.
         */
        private void statNetWorkCheckStatus(int result) {
            DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(mDevId);
            Map<String, String> map = new HashMap();
            if (deviceBean != null) {
                map.put("devId", mDevId);
                map.put("pid", deviceBean.getProductId());
                map.put("category", deviceBean.getCategory());
                map.put("category_code", deviceBean.getCategoryCode());
                map.put("result", String.valueOf(result));
            }
            StatService statService = (StatService) MicroServiceManager.getInstance().
                    findServiceByInterface(StatService.class.getName());
            if (statService != null)
                statService.event("thing_8duscetpzfmdmc9svm42f89teky6y8z0", map);
        }

    }

}
