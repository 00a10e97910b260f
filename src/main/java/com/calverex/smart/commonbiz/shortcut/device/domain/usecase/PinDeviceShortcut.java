/*
 * Asks for a device shortcut to be pinned and reports the outcome through the use case callback.
 * executeUseCase builds a broadcast action from a fixed prefix plus the shortcut id, registers a
 * non-exported receiver for it, and hands a package-bound Intent with that action to
 * createPinShortcut. A false return reports an error at once. Success is only reported when the
 * receiver later gets a broadcast with that action. When the owner context is an
 * AppCompatActivity, the use case observes its lifecycle through a main-thread wrapper, and onStop
 * removes the observer and unregisters the receiver.
 */
package com.calverex.smart.commonbiz.shortcut.device.domain.usecase;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Preconditions;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.arch.clean.UseCase;
import com.calverex.smart.asynclib.schedulers.Scheduler;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.commonbiz.shortcut.device.domain.business.CreateDeviceShortcutBizModel;
import com.calverex.smart.commonbiz.shortcut.device.domain.exception.PinDeviceShortcutFailedException;
import com.calverex.smart.commonbiz.shortcut.device.domain.model.DeviceModel;

public class PinDeviceShortcut extends UseCase<PinDeviceShortcut.RequestValues, PinDeviceShortcut.ResponseValue> implements LifecycleObserver {
    private static final String TAG = "PinDeviceShortcut";

    /**
     * Does the actual pin request; it is given the device model and the Intent that should come
     * back as the success broadcast.
     */
    private CreateDeviceShortcutBizModel mBizModel = new CreateDeviceShortcutBizModel();

    private static final String RESULT_ACTION_PREFIX = "com.calverex.smart.commonbiz.shortcut.device.";

    /**
     * At most one receiver is kept per use case. A new execution unregisters the previous one
     * before creating its own.
     */
    private ShortcutCreateReceiver mReceiver;

    /**
     * Set only for activity owners and cleared in onStop, so a non-null value means this use case
     * is currently observing that lifecycle.
     */
    private Lifecycle mLifecycle;



    @Override
    public void executeUseCase(RequestValues requestValues) {
        DeviceModel devModel = requestValues.getDevModel();

        Context context = devModel.getOwnerContext();

        Lifecycle lifecycle = null;

        // Other context types are not observed, so their receiver stays registered until the next
        // executeUseCase replaces it.
        if (context instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) context;

            Lifecycle lc = activity.getLifecycle();

            // Off the main thread, the wrapper posts addObserver to the UI scheduler, so the
            // observer may be attached after this method returns.
            mLifecycle = lifecycle = new MainThreadInvokeLifecycleWrapper(lc);
            //lifecycle can't be null.
            lifecycle.addObserver(this);
            L.d(TAG, "addObserver success.");
        }

        // With a null owner context nothing further runs, and neither onSuccess nor onError is
        // called.
        if (null != context) {
            // For shortcutId "42" the action becomes
            // "com.calverex.smart.commonbiz.shortcut.device.42", so concurrent shortcuts do not
            // receive each other's results.
            String resultAction = RESULT_ACTION_PREFIX + devModel.shortcutId();
            L.d(TAG, String.format("ShortcutCreateReceiver action: %s", resultAction));
            if (null != mReceiver) {
                // Unregistering can throw if the receiver is no longer registered with this
                // context; that is only logged so the new registration still goes ahead.
                try {
                    context.unregisterReceiver(mReceiver);
                } catch (Exception e) {
                    L.e(TAG, e.getMessage(), e);
                }
            }
            mReceiver = new ShortcutCreateReceiver(this);
            mReceiver.registerAction(context, resultAction);

            final Intent resultIntent = new Intent(resultAction);
            // Binding the Intent to this package, along with the receiver's RECEIVER_NOT_EXPORTED
            // flag, keeps the result broadcast within the app.
            resultIntent.setPackage(context.getPackageName());

            boolean result = mBizModel.createPinShortcut(devModel, resultIntent);
            L.d(TAG, "createPinnedShortcuts -> " + result);
            // On failure the receiver remains registered until onStop or the next execution.
            if (!result) {
                getUseCaseCallback().onError(new PinDeviceShortcutFailedException());
            }

        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        L.d(TAG, "onStop, release all object.");

        // Relies on the request values of the last execution still being available when the stop
        // event arrives.
        RequestValues requestValues = getRequestValues();

        DeviceModel devModel = requestValues.getDevModel();

        if (null != devModel) {
            Context context = devModel.getOwnerContext();

            if (context instanceof AppCompatActivity) {
                if (mLifecycle != null) {
                    mLifecycle.removeObserver(this);
                }
            }
            // Cleared even when the owner is not an activity, so a later execution starts without
            // a stale lifecycle.
            mLifecycle = null;

            if (context != null && null != mReceiver) {
                try {
                    ((Context) context).unregisterReceiver(mReceiver);
                    // Nulled only after a successful unregister; if it throws, the reference is
                    // kept and the next executeUseCase tries to unregister it again.
                    mReceiver = null;
                } catch (Exception e) {
                    L.e(TAG, e.getMessage(), e);
                }
            }
        }
    }


    public static final class RequestValues implements UseCase.RequestValues {

        private final DeviceModel mDevModel;


        @SuppressLint("RestrictedApi")
        public RequestValues(@NonNull DeviceModel devModel
        ) {
            // A null model fails here with a NullPointerException carrying the message, so
            // getDevModel never returns null.
            mDevModel = Preconditions.checkNotNull(devModel, "model cannot be null!");

        }

        public DeviceModel getDevModel() {
            return mDevModel;
        }

    }

    /**
     * Only ever created with true in this file, by the receiver, because failure goes through
     * onError instead.
     */
    public static final class ResponseValue implements UseCase.ResponseValue {
        private final boolean isSuccessful;

        public ResponseValue(boolean isSuccessful) {
            this.isSuccessful = isSuccessful;
        }

        public boolean isSuccessful() {
            return isSuccessful;
        }
    }

    public static class ShortcutCreateReceiver extends BroadcastReceiver {

        private static final String TAG = "ShortcutCreateReceiver";

        private UseCase mUseCase;


        public ShortcutCreateReceiver(UseCase useCase) {
            mUseCase = useCase;
        }

        /**
         * Any broadcast matching the registered action counts as success; the Intent's extras are
         * not inspected.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            L.i(TAG, "onReceive: shortcut pinned!!!");
            L.d(TAG, intent != null ? intent.toString() : "null");
            // The field is read into a local once, so the null check and the callback use the same
            // reference.
            UseCase useCase = mUseCase;
            if (useCase != null) {
                useCase.getUseCaseCallback().onSuccess(new ResponseValue(true));
            }

        }

        /**
         * RECEIVER_NOT_EXPORTED stops other apps from delivering to this filter.
         */
        public void registerAction(@NonNull Context context, @NonNull String action) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(action);
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        }
    }

    /**
     * Lifecycle wrapper that runs observer registration and removal on the main thread.
     */
    public static class MainThreadInvokeLifecycleWrapper extends Lifecycle {

        @NonNull
        private Lifecycle mActual;

        private Scheduler mUIScheduler = ThreadEnv.ui();

        public MainThreadInvokeLifecycleWrapper(@NonNull Lifecycle lifecycle) {
            if (lifecycle == null) {
                throw new IllegalArgumentException("LifecycleRegister not allow null value.");
            }
            mActual = lifecycle;
        }


        /**
         * Compares the main looper's thread with the caller's thread rather than comparing
         * loopers.
         */
        private boolean isMainThread() {
            Looper looper = Looper.getMainLooper();
            Thread mainThread = looper.getThread();
            return mainThread == Thread.currentThread();
        }

        @Override
        public void addObserver(@NonNull LifecycleObserver observer) {
            if (isMainThread()) {
                mActual.addObserver(observer);
            } else {
                mUIScheduler.execute(new Runnable() {
                    @Override
                    public void run() {
                        L.d(TAG, "execute Method:addObserver in main thread.");
                        mActual.addObserver(observer);
                    }
                });
            }
        }

        @NonNull
        @Override
        public State getCurrentState() {
            return mActual.getCurrentState();
        }

        @Override
        public void removeObserver(@NonNull LifecycleObserver observer) {
            if (isMainThread()) {
                mActual.removeObserver(observer);
            } else {
                mUIScheduler.execute(new Runnable() {
                    @Override
                    public void run() {
                        L.d(TAG, "execute Method:removeObserver in main thread.");
                        mActual.removeObserver(observer);
                    }
                });
            }
        }


    }
}
