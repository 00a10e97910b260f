/*
 * WorkManager worker that turns the Data written by DoorBellCallService.startDoorBellCallService
 * back into a service intent. doWork rebuilds the "params" bundle under the same keys, defaulting
 * doorbell_start_time to 0, and starts DoorBellCallService as a foreground service.
 */
package com.calverex.smart.camera.push;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.calverex.smart.camera.utils.AppUtils;

public class DoorbellWorker extends Worker {
    public DoorbellWorker(@NonNull Context context,
                          @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
            Bundle bundle = new Bundle();
            bundle.putString("devId", getInputData().getString("devId"));
            bundle.putString("extra_camera_uuid", getInputData().getString("extra_camera_uuid"));
            bundle.putString("extra_camera_type", getInputData().getString("extra_camera_type"));
            bundle.putString("msgid", getInputData().getString("msgid"));
            bundle.putString("title", getInputData().getString("title"));
            bundle.putString("content", getInputData().getString("content"));
            bundle.putLong("doorbell_start_time", getInputData().getLong("doorbell_start_time",0));
            Intent intent = new Intent(AppUtils.getContext(), DoorBellCallService.class);
            intent.setAction("com.calverex.smart.action.router");
            intent.putExtra("url", getInputData().getString("url"));
            intent.putExtra("params", bundle);
            // The start runs only on Android 12 and later. The worker returns success whether or
            // not the start ran, so a skipped start is not retried.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                AppUtils.getContext().startForegroundService(intent);
            }
            return Result.success();
        }
}
