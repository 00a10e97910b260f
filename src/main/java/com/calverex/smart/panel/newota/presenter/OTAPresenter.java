/*
 * Base presenter for a device firmware-upgrade screen. It gets its model from a subclass and
 * passes the model's numeric status codes on to the abstract start, progress, failed, success and
 * waiting hooks. It also drives the view through the Wi-Fi signal check before an upgrade and
 * through the auto-upgrade switch. Within this class, each path that goes ahead with an upgrade
 * ends in confirm(): right after a good signal result, after the user overrides the weak-signal
 * warning, or from the OTA_QUERY_RSSI message while the shared latch is still open. Handler
 * messages also report how a cancel ended, and onDestroy releases the model and drops the latch.
 */
package com.calverex.smart.panel.newota.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.ota.R;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.panel.newota.model.OTABaseModel;
import com.calverex.smart.panel.newota.model.OTANormalModel;
import com.calverex.smart.panel.newota.view.IOTAView;
import com.calverex.smart.panel.newota.view.IOtaUpdateView;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.utils.ActivityStackUtil;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.concurrent.CountDownLatch;

public abstract class OTAPresenter extends BasePresenter implements IOTAView.IOTAControlModel {
    /**
     * Message codes read by handleMessage: OTA_QUERY_RSSI goes ahead to confirm, and the two
     * cancel codes report whether a cancel failed or succeeded.
     */
    public static final int OTA_QUERY_RSSI = 100;
    public static final int OTA_CANCEL_FAILED = 18;
    public static final int OTA_CANCEL_SUCCESS = 19;
    protected final String TAG =getClass().getSimpleName();
    protected Context mContext;
    protected String mDevId;
    protected OTABaseModel mModel;
    protected IOtaUpdateView iView;

    /**
     * Not created in this class; handleMessage acts on it only when a subclass has set it and its
     * count is still above zero, and onDestroy sets it to null.
     */
    protected CountDownLatch countDownLatch;

    /**
     * Only the context is set; mDevId, mModel and iView stay null, so methods that use them need
     * the three-argument constructor.
     */
    public OTAPresenter(Context context) {
        this.mContext = context;
    }

    public OTAPresenter(Context context, String devId, IOtaUpdateView view) {
        this.mContext = context;
        this.mDevId = devId;
        this.iView = view;
        // getModel runs inside this constructor, before any subclass field initializers, so an
        // implementation should rely only on the arguments it is given.
        this.mModel = getModel(context, devId, view);
    }


    public void checkForAutoUpgradeSwitchState() {
        if (mModel instanceof OTANormalModel) {
            ((OTANormalModel) mModel).getAutoUpgradeState(new IThingDataCallback<Integer>() {
                @Override
                public void onSuccess(Integer autoUpgradeState) {
                    // Only a state of 1 counts as switched on; any other value shows the switch
                    // off.
                    iView.showAutoUpgradeStateAfterChange(autoUpgradeState == 1);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    // A failed query shows the switch as off and also shows the network error tip.
                    iView.showAutoUpgradeStateAfterChange(false);
                    NetworkErrorHandler.showErrorTip(mContext,errorCode,errorMessage);
                }
            });
        }
    }

    public void modifyAutoUpgradeSwitchState(final boolean open) {
        ProgressUtils.showLoadViewInPage(mContext,mContext.getString(R.string.loading));
        if (mModel instanceof OTANormalModel) {
            ((OTANormalModel) mModel).switchAutoUpgradeState(open ? 1 : 0, new IResultCallback() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                    // The view is set back to the opposite of the requested state, which undoes
                    // the user's toggle; the success path only removes the loading view.
                    iView.showAutoUpgradeStateAfterChange(!open);
                    ProgressUtils.hideLoadingViewInPage();
                    NetworkErrorHandler.showErrorTip(mContext,errorCode,errorMessage);
                }

                @Override
                public void onSuccess() {
                    ProgressUtils.hideLoadingViewInPage();
                }
            });
        }
    }
    public boolean isForeground(Context context, String devId) {
        return ActivityStackUtil.getForeActivity() != null;
    }
    public void checkWifiSignal(){
       mModel.queryWifiSignal(new IThingDataCallback<Boolean>() {
           @Override
           public void onSuccess(Boolean result) {
               // A null result skips the weak-signal warning and goes ahead; a true result goes
               // ahead only when moduleCheckSupport also returns true, and every other case shows
               // the warning.
               if (null == result){
                   iView.hideLoadingView();
                   confirm();
               }else if (result&&moduleCheckSupport()){
                   iView.hideLoadingView();
                   confirm();
               }else {
                   // weak signal, or the module check is not supported

                   iView.showDialog(null, mContext.getString(R.string.ota_wifi_signal_weak_tips), mContext.getString(R.string.ota_I_know), mContext.getString(R.string.ota_still_update), new BooleanConfirmAndCancelListener() {
                       @Override
                       public boolean onCancel(Object o) {
                           // Declining the warning stops here and restores the upgrade button so
                           // the user can start again; the confirm branch overrides the warning
                           // and goes ahead.
                           iView.hideLoadingView();
                           iView.showOperationButton();
                           iView.setOperationButtonText(mContext.getString(R.string.ota_upgrade));
                           return true;
                       }

                       @Override
                       public boolean onConfirm(Object o) {
                           iView.hideLoadingView();
                           confirm();
                           return true;
                       }
                   });
               }
           }

           @Override
           public void onError(String errorCode, final String errorMessage) {
               // A failed signal query never goes ahead: it restores the upgrade button and shows
               // only the error message.
               iView.hideLoadingView();
               iView.showOperationButton();
               iView.setOperationButtonText(mContext.getString(R.string.ota_upgrade));
               iView.showDialog("",errorMessage,"", mContext.getString(R.string.ota_I_know), new BooleanConfirmAndCancelListener() {
                   @Override
                   public boolean onCancel(Object o) {
                       return true;
                   }

                   @Override
                   public boolean onConfirm(Object o) {
                       return true;
                   }
               });

           }
       });
    }

    /**
     * Does nothing here, yet every path that goes ahead with the upgrade calls it, so a subclass
     * must override it for the upgrade to start.
     */
    public void confirm(){}

    /**
     * Picks B, KB or MB by size and rounds half-up to two decimals, all with 1024 steps: 512 gives
     * "512B", 1536 gives "1.50KB" and 2621440 gives "2.50MB".
     */
    public String getFileSizeMB(long bytes) {
        if (bytes >= 0 && bytes < 1024) {
            return bytes + "B";
        } else if (bytes >= 1024 && bytes < 1024 * 1024) {
            double kb = bytes / 1024.0;
            DecimalFormat df = new DecimalFormat("#.00");
            df.setRoundingMode(RoundingMode.HALF_UP);
            return df.format(kb) + "KB";
        } else {
            double mb = bytes / (1024.0 * 1024.0);
            DecimalFormat df = new DecimalFormat("#.00");
            df.setRoundingMode(RoundingMode.HALF_UP);
            return df.format(mb) + "MB";
        }

    }

    /**
     * Factory the three-argument constructor calls to build the model for this device and view.
     */
    public abstract OTABaseModel getModel(Context context, String devId, IOtaUpdateView view);

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case OTA_QUERY_RSSI:
                L.d(TAG, "OTA_QUERY_RSSI");
                // Acts only while the latch still has a count above zero; counting it down there
                // and going ahead keeps a latch already at zero, or unset, from starting confirm
                // again here.
                if (countDownLatch != null && countDownLatch.getCount() > 0) {
                    L.d(TAG, "not received signal");
                    countDownLatch.countDown();
                    iView.hideLoadingView();
                    confirm();
                }
                break;
            case OTA_CANCEL_FAILED:
                // msg.obj must be a Result, and its error text fills the dialog; the cancel
                // listener returns false and the confirm listener returns true.
                Result result=    (Result)msg.obj;
                iView.showDialog("", result.error, "", mContext.getString(R.string.Confirm), new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object o) {
                        return false;
                    }

                    @Override
                    public boolean onConfirm(Object o) {
                        return true;
                    }
                });
                break;
            case OTA_CANCEL_SUCCESS:
                iView.refreshPage();
                break;
        }
        // Every message, handled here or not, also goes to the base handler, and that handler's
        // result is returned.
        return super.handleMessage(msg);
    }

    /**
     * Returns true by default, so with a true signal result the warning is skipped unless a
     * subclass overrides this.
     */
    public boolean moduleCheckSupport(){return true;}

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mModel != null) {
            mModel.onDestroy();
        }

        if (countDownLatch != null) {

            countDownLatch = null;
        }
    }


    @Override
    public void onStatusChanged(int status, int progress, String message, Object code) {
        // Status codes not listed here are ignored.
        switch (status) {
            case 100: // start
                otaStart(progress, message,  code);
                break;
            case 2: // progress
                otaProgress( progress, message, code);
                break;
            case 4: // failed
                otaFailed(progress, message, code);
                break;
            case 3: // success
                otaSuccess(progress, message, code);
                break;
            case 5: // waiting for the device to wake up
                otaWaitWaking(progress, message, code);
                break;
        }
    }

    public abstract void otaSuccess(int progress, String message, Object code);

    public abstract void otaWaitWaking(int progress, String message, Object code);
    public abstract void otaFailed(int progress, String message, Object code);

    public abstract void otaProgress(int progress, String message, Object code);
    public abstract void otaStart(int progress, String message, Object code);
}
