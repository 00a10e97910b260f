/*
 * Resolves the router paths declared below to media or message-center activities and starts the
 * chosen one with the caller's bundle. A config flag decides between the newer "2" players and the
 * older ones for video, audio and photo. The "msg_media_play" path first copies generic keys such
 * as devId, mediaUrl and msgTime into the message_media_* keys that the media activities read. It
 * then picks the activity from a numeric type code.
 */
package com.calverex.smart.ipc.messagecenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.camera.utils.IntentUtils;
import com.calverex.smart.ipc.messagecenter.activity.CameraAudioActivity;
import com.calverex.smart.ipc.messagecenter.activity.CameraAudioActivity2;
import com.calverex.smart.ipc.messagecenter.activity.CameraMJEPGActivity;
import com.calverex.smart.ipc.messagecenter.activity.CameraPhotoActivity;
import com.calverex.smart.ipc.messagecenter.activity.CameraPhotoActivity2;
import com.calverex.smart.ipc.messagecenter.activity.CameraVideoActivity;
import com.calverex.smart.ipc.messagecenter.activity.CameraVideoActivity2;
import com.calverex.smart.ipc.messagecenter.activity.IPCCameraMessageCenterActivity;
import com.calverex.smart.ipc.messagecenter.utils.ThingConfigUtils;
import com.calverex.smart.ipc.messagecenter.utils.TypeParseUtil;
import com.calverex.smart.ipc.panel.api.base.utils.LargeScreenUtil;
import com.calverex.smart.thingmodule_annotation.ThingRouter;

/**
 * Each path listed here is one that route can receive; the route method compares against these
 * same strings.
 */
@ThingRouter({
        "camera_video_panel",
        "camera_audio_panel",
        "camera_photo_panel",
        "camera_message_panel",
        "msg_media_play",
        "camera_mjpeg_panel"
})
public class MessageCenterApp extends ModuleApp {

    @Override
    public void route(Context context, String path, Bundle bundle, int requestCode) {
        // Read once per call and used by every branch that has both an old and a new player.
        boolean support = ThingConfigUtils.isSupportVideoMessageMediaPlayerByNG();
        Class classz = null;
        if (TextUtils.equals(path, "camera_video_panel")) {
            if (support) {
                classz = CameraVideoActivity2.class;
            } else {
                classz = CameraVideoActivity.class;
            }
            // This branch reads the bundle without a null check, so this path needs a bundle. An
            // MJPEG URL replaces the video activity whichever player the flag chose.
            if (TypeParseUtil.INSTANCE.isMTEPGMediaType(bundle.getString("message_media_url"))) {
                classz = CameraMJEPGActivity.class;
            }
        } else if (TextUtils.equals(path, "camera_audio_panel")) {
            if (support) {
                classz = CameraAudioActivity2.class;
            } else {
                classz = CameraAudioActivity.class;
            }
        } else if (TextUtils.equals(path, "camera_photo_panel")) {
            if (support) {
                classz = CameraPhotoActivity2.class;
            } else {
                classz = CameraPhotoActivity.class;
            }
        } else if (TextUtils.equals(path, "camera_message_panel")) {
            classz = IPCCameraMessageCenterActivity.class;
            if (LargeScreenUtil.showAsPad(context)) {
                // Tablet variant is looked up by name, falling back to the phone activity
                try {
                    classz = Class.forName(IPCCameraMessageCenterActivity.class.getName() + "HD");
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else if (TextUtils.equals(path, "camera_mjpeg_panel")) {
            classz = CameraMJEPGActivity.class;
        } else if (TextUtils.equals(path, "msg_media_play") && bundle != null) {
            String typeStr = bundle.getString("type");
            if (!TextUtils.isEmpty(typeStr)) {
                try {
                    int type = Integer.parseInt(typeStr);
                    // These puts rename the incoming keys in place, so the started activity sees
                    // both the old and the new names.
                    bundle.putString("extra_camera_uuid", bundle.getString("devId"));
                    bundle.putString("message_media_url", bundle.getString("mediaUrl"));
                    bundle.putInt("message_media_type", type);
                    String msgTimeStr = bundle.getString("msgTime");
                    if (!TextUtils.isEmpty(msgTimeStr)) {
                        // An unparsable msgTime is stored as 0. BaseCameraMediaActivity only shows
                        // a time when the date is above 0, so the subtitle stays blank.
                        long msgTime = 0;
                        try {
                            msgTime = Long.parseLong(msgTimeStr);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        bundle.putLong("message_media_date", msgTime);
                    }
                    bundle.putString("message_media_title", bundle.getString("msgTitle"));
                    bundle.putString("message_media_id", bundle.getString("msgId"));
                    String showDeleteStr = bundle.getString("showDelete");
                    if (!TextUtils.isEmpty(showDeleteStr)) {
                        boolean showDelete = false;
                        try {
                            showDelete = Boolean.parseBoolean(showDeleteStr);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The flag is inverted because message_obj=true hides the delete button.
                        // For example, showDelete "true" gives message_obj false, so delete is
                        // shown.
                        bundle.putBoolean("message_obj", !showDelete);
                    }

                    String showShareStr = bundle.getString("showShare");
                    if (!TextUtils.isEmpty(showShareStr)) {
                        boolean showShare = true;
                        try {
                            // parseBoolean is true only for "true" in any letter case, so "yes"
                            // gives false. putBoolean then replaces the string under the same key.
                            showShare = Boolean.parseBoolean(showShareStr);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        bundle.putBoolean("showShare", showShare);
                    }

                    String showDownloadStr = bundle.getString("showDownload");
                    if (!TextUtils.isEmpty(showDownloadStr)) {
                        boolean showDownload = false;
                        try {
                            showDownload = Boolean.parseBoolean(showDownloadStr);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        bundle.putBoolean("showDownload", showDownload);
                    }
                    // Type codes are 0 video, 1 audio, 2 photo and 3 MJPEG. Any other number
                    // leaves classz null.
                    if (support) {
                        if (type == 0) {
                            classz = CameraVideoActivity2.class;
                        } else if (type == 1) {
                            classz = CameraAudioActivity2.class;
                        } else if (type == 2) {
                            classz = CameraPhotoActivity2.class;
                        } else if (type == 3) {
                            classz = CameraMJEPGActivity.class;
                        }
                    } else {
                        if (type == 0) {
                            classz = CameraVideoActivity.class;
                        } else if (type == 1) {
                            classz = CameraAudioActivity.class;
                        } else if (type == 2) {
                            classz = CameraPhotoActivity.class;
                        } else if (type == 3) {
                            classz = CameraMJEPGActivity.class;
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
        // classz is still null here when no path or type matched.
        IntentUtils.startActivity(context, bundle, requestCode, classz);
    }

}
