package com.calverex.stencil.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Starts and closes screens with the app's transitions: 0 none, 1 forward (slides in from the
 * right), 2 back (slides out to the right), 3 up (slides in from the bottom), 4 down (slides out
 * to the bottom).
 */
public class ActivityUtils {

    public static final int ANIMATE_NONE = 0;
    public static final int ANIMATE_FORWARD = 1;
    public static final int ANIMATE_BACK = 2;
    public static final int ANIMATE_SLIDE_TOP_FROM_BOTTOM = 3;
    public static final int ANIMATE_SLIDE_BOTTOM_FROM_TOP = 4;

    protected ActivityUtils() {
    }

    public static void startActivity(Activity activity, Intent intent, int animateType, boolean isFinish) {
        if (activity == null || intent == null) {
            return;
        }
        activity.startActivity(intent);
        overridePendingTransition(activity, animateType);
        if (isFinish) {
            activity.finish();
        }
    }

    public static void startActivity(Context context, Intent intent, int animateType, boolean isFinish) {
        if (context instanceof Activity) {
            startActivity((Activity) context, intent, animateType, isFinish);
        } else if (context != null && intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode,
                                              int animateType, boolean isFinish) {
        if (activity == null || intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
        overridePendingTransition(activity, animateType);
        if (isFinish) {
            activity.finish();
        }
    }

    public static void back(Activity activity) {
        back(activity, ANIMATE_BACK);
    }

    public static void back(Activity activity, int animateType) {
        if (activity == null) {
            return;
        }
        activity.finish();
        overridePendingTransition(activity, animateType);
    }

    public static void overridePendingTransition(Activity activity, int animateType) {
        if (activity == null) {
            return;
        }
        switch (animateType) {
            case ANIMATE_FORWARD:
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case ANIMATE_BACK:
                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
            case ANIMATE_SLIDE_TOP_FROM_BOTTOM:
                activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.anim_none);
                break;
            case ANIMATE_SLIDE_BOTTOM_FROM_TOP:
                activity.overridePendingTransition(R.anim.anim_none, R.anim.slide_out_bottom);
                break;
            default:
                break;
        }
    }
}
