package com.calverex.smart.panelcaller.check;

import com.calverex.smart.panelcaller.api.IPanelCallerCallback;
import com.calverex.smart.panelcaller.loading.PanelCallerGlobalLoading;
import com.calverex.smart.reactnative.util.RNLog;

/**
 * One step of the chain that opens a panel. onDeal answers 1 when the step opened the panel (the
 * chain ends), 2 to hand the bean to the next step, 3 when the step waits for something and goes
 * on later with onWaitingForNextSuccess, 4 to stop the chain.
 */
public abstract class BaseClickDeal<T> {
    public static final int RESULT_OPENED = 1;
    public static final int RESULT_NEXT = 2;
    public static final int RESULT_WAITING = 3;
    public static final int RESULT_STOP = 4;

    private static final String TAG = "BaseClickDeal";

    protected IPanelCallerCallback panelCallerCallback;
    private BaseClickDeal mNextDeal;
    private Object mBean;
    private boolean mCanceled;

    public abstract int onDeal(T bean);

    public abstract void onCancel();

    /** Runs this step and, while the steps answer 2, the ones after it; answers the last result. */
    @SuppressWarnings("unchecked")
    public int deal(Object bean) {
        mBean = bean;
        mCanceled = false;
        int result = onDeal((T) bean);
        RNLog.i(TAG, getClass().getSimpleName() + " -> " + result);
        if (result == RESULT_NEXT && mNextDeal != null) {
            return mNextDeal.deal(bean);
        }
        return result;
    }

    /** A waiting step goes on with the next one. */
    protected int onWaitingForNextSuccess() {
        if (mCanceled || mNextDeal == null) {
            return RESULT_STOP;
        }
        return mNextDeal.deal(mBean);
    }

    /** A waiting step ends the chain with an error: told to the callback, else shown on the loading screen. */
    protected void onWaitingForNextInterrupted(String errCode, String errMsg, String appVersion, boolean isLoadNewVersion) {
        RNLog.e(TAG, getClass().getSimpleName() + " interrupted: " + errCode + " " + errMsg);
        if (panelCallerCallback != null) {
            panelCallerCallback.onFail(errCode, errMsg);
        } else {
            PanelCallerGlobalLoading.showError(errCode, errMsg, appVersion, isLoadNewVersion);
        }
    }

    /** Sets the step after this one and answers it, so that steps chain. */
    public BaseClickDeal setNextDeal(BaseClickDeal nextDeal) {
        mNextDeal = nextDeal;
        return nextDeal;
    }

    public BaseClickDeal getNextDeal() {
        return mNextDeal;
    }

    /** Steps added by other modules (insertFirstClickDeal/insertLastClickDeal) answer true. */
    public boolean isCustomDeal() {
        return false;
    }

    protected boolean isCanceled() {
        return mCanceled;
    }

    /** Cancels this step and the ones after it. */
    public void cancel() {
        mCanceled = true;
        onCancel();
        if (mNextDeal != null) {
            mNextDeal.cancel();
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + (mNextDeal == null ? "" : " -> " + mNextDeal);
    }
}
