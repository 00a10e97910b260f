/*
 * Routes host-activity callbacks to an ImagePicker. Activity results are dispatched to its upload,
 * send or video-upload methods by request code, and host destruction forwards to the picker's
 * onDestroy. Permission results are always reported as handled without touching the picker.
 */
package com.calverex.smart.jsbridge.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calverex.smart.jsbridge.base.ActivityEventListener;
import com.calverex.smart.jsbridge.base.LifecycleEventListener;
import com.calverex.smart.jsbridge.base.PermissionListener;

class ImageUploadCallBack implements PermissionListener, ActivityEventListener, LifecycleEventListener {

    private ImagePicker mImagePicker;

    private Context mContext;

    public ImageUploadCallBack(ImagePicker imagePicker, Context context) {
        this.mImagePicker = imagePicker;
        mContext = context;
    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 3 and 4 share one upload path, and both they and code 5 pass the result code on
        // for the picker to act on. Only code 6 is filtered here, so a video pick without
        // RESULT_OK never reaches uploadVideo. Any other code is ignored.
        if (3 == requestCode || 4 == requestCode) {
            mImagePicker.uploadImage(data, resultCode);
        } else if (5 == requestCode) {
            mImagePicker.sendImage(data, resultCode);
        } else if (6 == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                mImagePicker.uploadVideo(data);
            }
        }
    }

    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {
        if (mImagePicker != null){
            mImagePicker.onDestroy();
        }
    }

    @Override
    public void onHostStop() {

    }
}
