/*
 * Routes the share module's page paths to activities. A static table maps each path string to an
 * activity class, and route looks the path up, copies the bundle into an intent and starts it. Two
 * paths start through ActivityUtils. The rest start for a result when a positive request code and
 * an Activity context are given, and as a plain start otherwise.
 */
package com.calverex.smart.sharedevice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.sharedevice.ui.AddShareMainActivity;
import com.calverex.smart.sharedevice.ui.DeviceAppLinkDispatchActivity;
import com.calverex.smart.sharedevice.ui.GroupShareEditActivity;
import com.calverex.smart.sharedevice.ui.NotSupportShareHelpActivity;
import com.calverex.smart.sharedevice.ui.ShareDeviceManagerActivity;
import com.calverex.smart.sharedevice.ui.SharedActivity;
import com.calverex.smart.thingmodule_annotation.ThingRouter;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Every path listed here has a key in sActivityMap, and route depends on that lookup, so a path
 * added here needs a matching map entry.
 */
@ThingRouter(value = {
        "dev_share_edit",
        "group_share_edit",
        "not_share_support_help",
        "friend",
        "share_link",
        "thing_single_device_share",
        "thing_single_group_share",
        "thingsh_receive_share",
        "JumpShareHous",
        "thing_device_share_list"})
public class ShareDeviceApp extends ModuleApp {

    // Several paths open the same activity; for example, friend and thingsh_receive_share both
    // open SharedActivity, so the ten keys map to six classes.
    private static Map<String, Class> sActivityMap = new HashMap<>();

    static {
        sActivityMap.put("friend", SharedActivity.class);
        sActivityMap.put("dev_share_edit", AddShareMainActivity.class);
        sActivityMap.put("group_share_edit", GroupShareEditActivity.class);
        sActivityMap.put("not_share_support_help", NotSupportShareHelpActivity.class);
        sActivityMap.put("share_link", DeviceAppLinkDispatchActivity.class);

        sActivityMap.put("thing_single_device_share", AddShareMainActivity.class);
        sActivityMap.put("thing_single_group_share", GroupShareEditActivity.class);
        sActivityMap.put("thingsh_receive_share", SharedActivity.class);
        sActivityMap.put("JumpShareHous", NotSupportShareHelpActivity.class);
        sActivityMap.put("thing_device_share_list", ShareDeviceManagerActivity.class);
    }

    @Override
    public void route(Context context, String path, Bundle bundle, int requestCode) {
        // The path must be a key of sActivityMap for the intent to name an activity.
        Class clz = sActivityMap.get(path);
        Intent intent = new Intent(context, clz);
        intent.putExtras(bundle);
        // These two paths start through ActivityUtils, which adds a new task for a context that
        // is not an Activity, and requestCode is not passed on.
        if (path.equals("dev_share_edit") || path.equals("share_link")) {
            ActivityUtils.startActivity(context, intent, 3, false);
        } else {
            // For example, requestCode 5 from an Activity uses startActivityForResult, while
            // requestCode 0, or 5 from a context that is not an Activity, falls through to
            // startActivity.
            if (requestCode > 0 && context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
                return;
            }
            context.startActivity(intent);
        }

    }
}
