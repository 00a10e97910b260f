package com.calverex.utilscore.thingpermission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.calverex.utilscore.callback.PermissionListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Runtime permission checks.
 */
public class ThingPermission {

    private ThingPermission() {
    }

    /**
     * Whether every one of the permissions is granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context == null) {
            return false;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** A request of permissions for an activity; its answer goes to the listener. */
    public static Request init(Activity activity) {
        return new Request(activity);
    }

    public static final class Request {
        private final Activity activity;
        private final List<String> permissions = new ArrayList<>();
        private PermissionListener listener;

        private Request(Activity activity) {
            this.activity = activity;
        }

        public Request addPermissions(String... names) {
            permissions.addAll(Arrays.asList(names));
            return this;
        }

        public Request setListener(PermissionListener listener) {
            this.listener = listener;
            return this;
        }

        /** Asks the user for the permissions not yet granted (through the activity's result registry). */
        public void startRequest() {
            if (hasPermissions(activity, permissions.toArray(new String[0]))) {
                listener.onGranted(permissions, true);
                return;
            }
            if (!(activity instanceof ComponentActivity)) {
                listener.onDenied(permissions);
                return;
            }
            final ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
            ActivityResultLauncher<String[]> request = ((ComponentActivity) activity).getActivityResultRegistry().register(
                    "thing_permission_" + System.nanoTime(), new ActivityResultContracts.RequestMultiplePermissions(),
                    (Map<String, Boolean> result) -> {
                        launcher[0].unregister();
                        List<String> granted = new ArrayList<>();
                        List<String> denied = new ArrayList<>();
                        for (String name : permissions) {
                            (hasPermissions(activity, name) ? granted : denied).add(name);
                        }
                        if (denied.isEmpty()) {
                            listener.onGranted(granted, true);
                        } else {
                            listener.onDenied(denied);
                        }
                    });
            launcher[0] = request;
            request.launch(permissions.toArray(new String[0]));
        }
    }
}
