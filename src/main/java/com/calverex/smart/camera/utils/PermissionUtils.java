/*
 * Answers whether camera, microphone and storage access are available, and asks for a missing
 * permission through ThingPermissionUI. Storage checks treat Android 10+ apps without legacy
 * external storage as granted. The microphone and storage checks probe the hardware and file
 * system directly rather than reading the permission state. requestPermission returns at once, and
 * the user's answer later reaches the activity's onRequestPermissionsResult with the request code
 * passed in, such as the constants below.
 */
package com.calverex.smart.camera.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Environment;

import com.calverex.smart.camera.panelimpl.extend.ContextsKt;
import com.calverex.smart.permission.ui.ThingPermissionUI;
import com.calverex.smart.permission.ui.callback.PermissionUIListener;
import com.calverex.utilscore.thingpermission.ThingPermission;

import java.io.File;
import java.util.List;

public class PermissionUtils {

    private static final String TAG = "PermissionUtils";
    public static final int EXTERNAL_STORAGE_REQ_CODE = 10 ;//Request code for storage permission
    public static final int EXTERNAL_AUDIO_REQ_CODE = 11 ;//Request code for audio permission
    public static final int EXTERNAL_CAMERA_REQ_CODE = 12 ;//Request code for camera permission

    public static boolean checkPermission(Context context, String permission) {
        // On API 29+ without legacy external storage, WRITE_EXTERNAL_STORAGE is reported as held
        // without asking ThingPermission. Every other case goes to ThingPermission.
        if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && Build.VERSION.SDK_INT >= 29 && !Environment.isExternalStorageLegacy()) {
            return true;
        }
       return ThingPermission.hasPermissions(context, permission);
    }
    /**
     * Check if the camera permission is obtained
     *
     * @param context
     * @return true or false
     */
    public static boolean hasCameraPermission(Context context) {
        //If you do not obtain camera permissions, return
        if (!ThingPermission.hasPermissions(context, Manifest.permission.CAMERA)) {
            return false;
        }
        return true;
    }

    /**
     * Check if you have voice permission
     *
     * @return true or false
     */
    @SuppressLint("all")
    public static boolean hasRecordPermission() {
        // Opens a real 8000 Hz mono 16-bit capture to test whether the microphone can be used. A
        // negative size from getMinBufferSize makes the AudioRecord constructor throw, which the
        // catch turns into false.
        final int minBuffer = AudioRecord.getMinBufferSize(8000,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        final byte[] data = new byte[640];
        AudioRecord audioRecord = null;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT,
                    8000, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, minBuffer);
            audioRecord.startRecording();
        } catch (Exception e) {
            if (audioRecord != null) {
                audioRecord.release();
            }
            return false;
        }
        // If startRecording returned without leaving the recorder in the recording state, the
        // recorder is stopped and released and false is returned.
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            audioRecord.stop();
            audioRecord.release();
            return false;
        }
        // Reads 640 bytes: 320 samples, or 40 ms at 8000 Hz with 2 bytes per sample. Only a
        // positive count means audio arrived; zero or a negative error code gives false.
        int isSuccess = audioRecord.read(data, 0, 640);
        audioRecord.stop();
        audioRecord.release();
        if (isSuccess > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Check storage permissions
     * @return true or false
     */
    public static synchronized boolean hasStoragePermission() {
        if (Build.VERSION.SDK_INT >= 29 && !Environment.isExternalStorageLegacy()) {
            //Android 10+ without legacy external storage: treated as granted
            return true;
        }
        // Probes write access by creating and deleting a file named a.log in the external storage
        // root. The method is synchronized so two callers do not race on this one probe file.
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "a.log";
        try{
            File file = new File(filePath);
            if (!file.exists()) {
                // True only when createNewFile actually created the file. A failed delete is
                // logged but does not change the result.
                if(file.createNewFile()){
                    if(!file.delete()){
                        L.e(TAG, "hasStoragePermission method, file not exists, delete fail, path: " + filePath);
                    }
                    return true;
                }
            } else {
                // When the probe file already exists, it is only deleted and false is returned, so
                // a later call can then pass the creation test.
                if(!file.delete()){
                    L.e(TAG, "hasStoragePermission method, file exists, delete fail, path: " + filePath);
                }
            }
        }catch (Exception e){
            // Any exception from creating or deleting, such as an IOException when the directory
            // is not writable, counts as no permission.
            return false;
        }
        return false;
    }

    public static boolean requestPermission(Context context, final String permission, final int requestCode) {
        // The Context is resolved to an Activity because the result is forwarded to an Activity;
        // without one, nothing is requested.
        final Activity activity = ContextsKt.getActivity(context);
        if (activity == null) {
            L.e(TAG, "Can't check permissions for null context");
            return false;
        }
        if (!checkPermission(activity, permission)) {
            ThingPermissionUI permissionUI =
                    new ThingPermissionUI.Builder(activity)
                            .addPermissions(permission)
                            .setListener(new PermissionUIListener() {
                                @Override
                                public void onPermissionOriginResult(String[] permissions, int[] grantResults) {
                                    activity.onRequestPermissionsResult(requestCode, permissions, grantResults);
                                }

                                @Override
                                public void onGranted(List<String> permissions, boolean isAll) {

                                }

                                @Override
                                public void onDenied(List<String> list) {

                                }
                            })
                            .create();
            // The method returns false right after showing the UI, so false here means requested,
            // not denied. The outcome arrives in onPermissionOriginResult, which forwards it to
            // the activity with requestCode; onGranted and onDenied do nothing.
            permissionUI.showPermissionUI();
            return false;
        } else {
            return true;
        }        
    }
}
