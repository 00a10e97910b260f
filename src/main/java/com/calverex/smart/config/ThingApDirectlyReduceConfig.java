/*
 * Runs a device direct-connect flow and reports its result to an IDeviceHardwareResultListener.
 * startConfig reads localKey from a JSON schema, keeps the listener and a weak application
 * context, and passes itself to the qddbbpb.bdpdqbp() singleton. onFind takes the first discovered
 * gateway, stores its id and adds it with the local key. onDevUpdate, when that id comes back with
 * the flag true, stores the bean in the hardware plugin and sends a LAN_REQUEST_DEVICE_TYPE frame.
 * onDevResponse turns a reply of that type into success or error. Every listener call is followed
 * by stopConfig, and one shared instance holds all this state, so a new startConfig overwrites the
 * previous key, listener and context.
 */
package com.calverex.smart.config;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.hardware.bbpqdqb;
import com.calverex.sdk.hardware.bean.HResponse;
import com.calverex.sdk.hardware.ddqqbbq;
import com.calverex.sdk.hardware.dqddqdp;
import com.calverex.sdk.hardware.enums.FrameTypeEnum;
import com.calverex.sdk.hardware.qddbbpb;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.android.device.ThingNetworkApi;
import com.calverex.smart.android.device.ThingNetworkInterface;
import com.calverex.smart.android.device.callback.ApConfigUDPDataCallback;
import com.calverex.smart.android.hardware.bean.HgwBean;
import com.calverex.smart.interior.api.IThingHardwarePlugin;
import com.calverex.smart.interior.hardware.IDeviceHardwareResultListener;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ThingApDirectlyReduceConfig implements IThingAPDirectlyConfig, bbpqdqb, dqddqdp {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile ThingApDirectlyReduceConfig INSTANCE;

    private static final String TAG = "ThingApDirectlyReduceConfig";

    private IDeviceHardwareResultListener mResultListener;

    private String mLocalKey;

    private ApConfigUDPDataCallback mApConfigResultCallback;

    private static final int AP_CONFIG_STEP_CANCEL_DEVICE = 3;

    private String mDeviceId;

    //弱引用Context,防止内存泄露
    private WeakReference<Context> mContext;

    //设备直连顺序
    private final AtomicInteger mAPConfigStep = new AtomicInteger();

    public static ThingApDirectlyReduceConfig getInstance() {
        if (INSTANCE == null) {
            synchronized (ThingApDirectlyReduceConfig.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ThingApDirectlyReduceConfig();
                }
            }
        }
        return INSTANCE;
    }

    private void connectToQueryDeviceInfo() {
        // If the context has been collected, startService is skipped, but both callbacks are still
        // handed over.
        Context context = mContext.get();

        if(context != null) qddbbpb.bdpdqbp().startService(context);

        qddbbpb.bdpdqbp().bdpdqbp((bbpqdqb) this);
        qddbbpb.bdpdqbp().bdpdqbp((dqddqdp) this);
    }

    private void onActivatorError(int errorCode, String errorMsg) {
        // The local copy guards against stopConfig nulling the field between the check and the
        // call. Once stopped, later results are ignored until startConfig sets a listener again.
        IDeviceHardwareResultListener resultListener = mResultListener;
        if (resultListener != null) {
            resultListener.onError(String.valueOf(errorCode), errorMsg);
            stopConfig();
        }
    }

    private void onActivatorSuccess(String msg) {
        IDeviceHardwareResultListener resultListener = mResultListener;
        if (resultListener != null) {
            resultListener.onSuccess(msg);
            stopConfig();
        }
    }

    @Override
    public void startConfig(Context context, String schemaData, IDeviceHardwareResultListener resultListener) {
        L.i(TAG, "startConfig, schemaInfo:" + schemaData);
        // Each early return leaves the previous listener and context untouched and reports nothing
        // to the new listener.
        if (context == null) {
            L.i(TAG, "context is null");
            return;
        }
        if (schemaData == null) {
            L.i(TAG, "schema is null");
            return;
        }
        // A schema without a localKey field yields null and stops here; malformed JSON throws from
        // parseObject instead.
        this.mLocalKey = JSON.parseObject(schemaData).getString("localKey");

        if (null == mLocalKey) {
            L.i(TAG, "schema data's mLocalKey is error");
            return;
        }
        this.mResultListener = resultListener;
        mContext = new WeakReference<Context>(context.getApplicationContext());

        if (mContext.get() == null) {
            L.i(TAG, "context is leak");
            return;
        }
        connectToQueryDeviceInfo();
    }

    @Override
    public void stopConfig() {
        L.i(TAG, "stopConfig");
        mAPConfigStep.set(AP_CONFIG_STEP_CANCEL_DEVICE);
        // Clearing the listener first makes any callbacks still arriving after stop no-ops in
        // onActivatorError, onActivatorSuccess and onDevUpdate's error handler.
        mResultListener = null;
        if (null != mApConfigResultCallback) {
            ThingNetworkInterface.getInstance().removeApConfigResultCallback(mApConfigResultCallback);
            mApConfigResultCallback = null;
        }

        ThingNetworkInterface.closeTlsChannel();
        ThingNetworkInterface.shutDownUDPListen(6667);
        qddbbpb.bdpdqbp().pdqppqb((bbpqdqb) this);
        qddbbpb.bdpdqbp().pdqppqb((dqddqdp) this);
    }


    @Override
    public void onDevResponse(HResponse hResponse) {
        L.i(TAG, "response: " + JSON.toJSONString(hResponse));
        // Frames of other types are ignored, so only the reply to the request sent from
        // onDevUpdate can end the flow here.
        if (hResponse.getType() == FrameTypeEnum.LAN_REQUEST_DEVICE_TYPE.getType()) {
            if (hResponse.getCode() == 0) {
                byte[] decryptResult = null;
                String str = "";
                // If checkHgwVersion accepts 3.4, the payload is used as is. If it accepts 3.3, it
                // is decrypted with the local key. Any other version yields an empty success
                // message.
                if (ThingUtil.checkHgwVersion(hResponse.getVersion(), 3.4F)) {
                    decryptResult = hResponse.getDataBinary();
                } else if (ThingUtil.checkHgwVersion(hResponse.getVersion(), 3.3F)) {
                    decryptResult = ThingNetworkApi.parseAesData(hResponse.getDataBinary(), mLocalKey);
                }
                onActivatorSuccess(decryptResult != null ? new String(decryptResult) : str);
            } else {
                // A non-zero code is passed on as its decimal string with an empty message, e.g.
                // code 5 gives onError("5", "").
                onActivatorError(hResponse.getCode(), "");
            }
        }
    }

    @Override
    public void onDevUpdate(HgwBean hgwBean, boolean b) {
        // Acts only on updates for the gateway chosen in onFind with the flag true; before onFind
        // has set mDeviceId nothing matches.
        if (hgwBean.getGwId().equals(mDeviceId) && b) {
            IThingHardwarePlugin iThingHardwarePlugin = PluginManager.service(IThingHardwarePlugin.class);
            if (iThingHardwarePlugin != null) {
                L.i(TAG, "put gwId -> " + hgwBean.getGwId());
                iThingHardwarePlugin.getHardwareInstance().putHgwBean(hgwBean.getGwId(), hgwBean);
            }
            // Sends an empty LAN_REQUEST_DEVICE_TYPE frame to the device. onSuccess here only
            // logs, because the outcome is handled by onDevResponse.
            qddbbpb.bdpdqbp().bdpdqbp(mDeviceId,
                    FrameTypeEnum.LAN_REQUEST_DEVICE_TYPE.getType(), new byte[0], new ddqqbbq() {
                @Override
                public void onError(String s, String s1) {
                    L.w("ThingApDirectlyReduceConfig", "local control error " + s + ":" + s1);
                    IDeviceHardwareResultListener resultListener = mResultListener;
                    if (resultListener != null) {
                        resultListener.onError(s, s1);
                        ThingApDirectlyReduceConfig.this.stopConfig();
                    }
                }

                @Override
                public void onSuccess() {
                    L.w("ThingApDirectlyReduceConfig", "local control success");
                }
            });
        }
    }

    @Override
    public void onFind(List<HgwBean> list) {
        if (list != null && !list.isEmpty()) {
            // Only the first gateway in the list is considered; any others are ignored.
            HgwBean hgwBean = list.iterator().next();
            L.i(TAG, "onFind: " + hgwBean.toString());
            // A gateway is adopted only when getActive() returns 4; otherwise mDeviceId keeps its
            // previous value.
            if (hgwBean.getActive() == 4) {
                mDeviceId = hgwBean.gwId;
                L.i(TAG, "onFind connect hgwBean: " + hgwBean);
                qddbbpb.bdpdqbp().addHgw(hgwBean, mLocalKey, 0L);
            }
        }
    }
}
