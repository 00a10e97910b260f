package com.zenlanex.smart.gzlminiapp.widget.open;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

/**
 * Activity Result 与权限请求结果的回调
 **/
public interface IWidgetActivityResult extends ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Activity Result 回调
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        数据
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 权限请求结果
     *
     * @param requestCode  请求码
     * @param permissions  权限
     * @param grantResults 授予状态
     */
    @Override
    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
}
