package com.zenlanex.smart.gzlminiapp.widget.api;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Activity results a widget part receives from its host screen.
 */
public interface IWidgetActivityEventLifeCycle {
    void onActivityResult(int requestCode, int resultCode, @Nullable Intent data);

    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
}
