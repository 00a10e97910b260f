package com.calverex.smart.permission.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.calverex.smart.permission.ui.callback.ClickConfirmAndIgnoreListener;
import com.calverex.smart.permission.ui.callback.LimitTimeCallBack;
import com.calverex.smart.permission.ui.callback.PermissionUIDismissListener;
import com.calverex.smart.permission.ui.callback.PermissionUIListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Asks the user for runtime permissions on behalf of a page. Permissions already granted are
 * answered at once; the others are asked through the system dialog. A scene can be limited: once
 * the user refused there, the scene does not ask again for a day.
 */
public class ThingPermissionUI {
    private static final String PREFS = "thing_permission_ui_limits";
    private static final long LIMIT_MILLIS = 24L * 60 * 60 * 1000;
    private static final String FRAGMENT_TAG = "thing_permission_ui_request";
    private static final int REQUEST_CODE = 0x5A1;

    private final Builder builder;
    private RequestFragment fragment;
    private boolean destroyed;

    private ThingPermissionUI(Builder builder) {
        this.builder = builder;
    }

    private SharedPreferences prefs() {
        return builder.activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Asks for the permissions not yet granted (or answers at once when all are). */
    public void showPermissionUI() {
        Activity activity = builder.activity;
        if (destroyed || activity == null || activity.isFinishing()) return;
        List<String> missing = new ArrayList<>();
        for (String p : builder.permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        }
        if (missing.isEmpty()) {
            deliver(new ArrayList<>(builder.permissions), new ArrayList<>());
            return;
        }
        if (!TextUtils.isEmpty(builder.scene)) {
            long refusedAt = prefs().getLong(builder.scene, 0L);
            boolean hit = refusedAt > 0 && System.currentTimeMillis() - refusedAt < LIMIT_MILLIS;
            if (builder.limitTimeCallBack != null) builder.limitTimeCallBack.ifHitTimeLimit(hit);
            if (hit) {
                if (builder.dismissListener != null) builder.dismissListener.onDismiss();
                return;
            }
        }
        if (builder.confirmAndIgnoreListener != null) builder.confirmAndIgnoreListener.clickConfirm();
        if (!(activity instanceof FragmentActivity)) {
            activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
            return;
        }
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        fragment = new RequestFragment();
        fragment.owner = this;
        fragment.request = missing.toArray(new String[0]);
        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    void onResult(String[] permissions, int[] grantResults) {
        if (builder.listener != null) builder.listener.onPermissionOriginResult(permissions, grantResults);
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String p : builder.permissions) {
            if (ContextCompat.checkSelfPermission(builder.activity, p) == PackageManager.PERMISSION_GRANTED) granted.add(p);
            else denied.add(p);
        }
        if (!denied.isEmpty() && !TextUtils.isEmpty(builder.scene)) {
            prefs().edit().putLong(builder.scene, System.currentTimeMillis()).apply();
        }
        deliver(granted, denied);
        onDestroy();
    }

    private void deliver(List<String> granted, List<String> denied) {
        if (builder.listener != null) {
            if (!granted.isEmpty() || denied.isEmpty()) builder.listener.onGranted(granted, denied.isEmpty());
            if (!denied.isEmpty()) builder.listener.onDenied(denied);
        }
        if (builder.dismissListener != null) builder.dismissListener.onDismiss();
    }

    /** Drops a pending request. */
    public void onDestroy() {
        destroyed = true;
        RequestFragment f = fragment;
        fragment = null;
        if (f != null && f.isAdded()) {
            f.getParentFragmentManager().beginTransaction().remove(f).commitAllowingStateLoss();
        }
    }

    /** The headless page that carries the system request and its answer. */
    public static class RequestFragment extends Fragment {
        ThingPermissionUI owner;
        String[] request;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (request != null) requestPermissions(request, REQUEST_CODE);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode == REQUEST_CODE && owner != null) owner.onResult(permissions, grantResults);
        }
    }

    public static class Builder {
        private final Activity activity;
        private final Set<String> permissions = new LinkedHashSet<>();
        private PermissionUIListener listener;
        private PermissionUIDismissListener dismissListener;
        private LimitTimeCallBack limitTimeCallBack;
        private ClickConfirmAndIgnoreListener confirmAndIgnoreListener;
        private String scene;
        private boolean pauseProgress;
        private int titleGravity;
        private boolean showIgnoreBtn;
        private String titleText;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder addPermissions(String... permissions) {
            if (permissions != null) this.permissions.addAll(Arrays.asList(permissions));
            return this;
        }

        public Builder setListener(PermissionUIListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setDismissListener(PermissionUIDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public Builder setLimitTimeCallBack(LimitTimeCallBack callBack) {
            this.limitTimeCallBack = callBack;
            return this;
        }

        public Builder setConfirmAndIgnoreListener(ClickConfirmAndIgnoreListener listener) {
            this.confirmAndIgnoreListener = listener;
            return this;
        }

        /** Limits asking in this scene; [pauseProgress] marks a scene whose work waits for the answer. */
        public Builder addLimitForScene(String scene, boolean pauseProgress) {
            this.scene = scene;
            this.pauseProgress = pauseProgress;
            return this;
        }

        public Builder setTitleGravity(int gravity) {
            this.titleGravity = gravity;
            return this;
        }

        public Builder setShowIgnoreBtn(boolean show) {
            this.showIgnoreBtn = show;
            return this;
        }

        public Builder setTitleTextInfo(String text) {
            this.titleText = text;
            return this;
        }

        public ThingPermissionUI create() {
            return new ThingPermissionUI(this);
        }
    }
}
