package com.calverex.listener;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A permission flow that is told of the host's activity and permission results.
 */
public interface IPermissionAwareListener {
    boolean isHightAccuracyLocationGrantRequiring();

    void onActivityResult(@NonNull Activity activity, int requestCode, int resultCode, @Nullable Intent data);

    boolean onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

    void onSubjectiveDestroy();
}
