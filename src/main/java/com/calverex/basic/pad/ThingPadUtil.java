/*
 * Decides whether the app should treat the device as a tablet and gives size helpers for tablet
 * layouts. getDeviceType checks a pack config switch first, then remote phone and pad allow-lists
 * matched against the device model, then screen layout size together with a physical diagonal of
 * at least 7 inches. isPadDevice lets a stored debug flag and a stored foldable flag override that
 * result. isPad only reads a stored UI-style flag and never runs the detection.
 */
package com.calverex.basic.pad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.window.layout.WindowMetrics;

import com.calverex.basic.split.LargeScreen;
import com.calverex.basic.split.ThingSplitController;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.basic.wrapper.R;
import com.calverex.smart.thingpackconfig.PackConfig;
import com.calverex.smart.thingtangramapi.TangramApiService;
import com.calverex.utilscore.core.ThingUtilsCore;
import com.calverex.utilscore.logger.ThingLogUtil;

@SuppressWarnings("unused")
public class ThingPadUtil {

    public static final String IS_PAD_MODE = "app_ui_style_pad";
    public static final String IS_FOLDABLE_DEVICE = "is_foldable_device";

    public static final String DEVICE_AS_PAD = "debug_device_as_pad";

    /**
     * Codes returned by getDeviceType; getDeviceTypeAsString maps each code to its own name.
     */
    public static final int UNKNOWN_REASON = 0;
    public static final int NG_CONFIG_NOT_SUPPORT_PAD = 1;
    public static final int PHONE_IN_WHITE_LIST = 2;
    public static final int PAD_IN_WHITE_LIST = 3;
    public static final int PAD_NORMAL = 4;
    public static final int PHONE_NORMAL = 5;

    public static int[] getPadPopupSizeSpec(Context context) {
        return getPadPopupSizeSpec(context, getDisplayMetrics(context, false));
    }

    /**
     * With a 2048x1536 window: width 2048*375/1024 = 750, padding 1536*80/768 = 160, height
     * 1536-2*160 = 1216; the array holds width, height and vertical padding.
     */
    private static int[] getPadPopupSizeSpec(Context context, DisplayMetrics dm) {
        int[] size = new int[3];
        WindowMetrics windowMetrics = ThingSplitController.getCurrentWindowSize(context);
        int widthSize = windowMetrics.getBounds().width();
        int heightSize = windowMetrics.getBounds().height();
        size[0] = widthSize * 375 / 1024;//width
        int vPadding = heightSize * 80 / 768;//volume
        size[1] = heightSize - vPadding * 2;
        size[2] = vPadding;
        return size;
    }

    public static int[] getSafeAreaSize(Context context) {
        return LargeScreen.getSafeAreaSize(context);
    }

    private static int[] getSafeAreaSize(Context context, DisplayMetrics dm) {
        return LargeScreen.getSafeAreaSize(context);
    }

    /**
     * 单位是英寸
     */
    private static boolean isLargeScreen() {
        // For example 1600x2560 px at 320 dpi gives sqrt(5*5+8*8) ≈ 9.43 inches, which counts as
        // large.
        return getScreenSize() >= 7;
    }

    /**
     * Checks run in a fixed order and the first match wins, so a model on the phone list is a
     * phone even if it is also on the pad list or has a large screen.
     */
    public static int getDeviceType() {
        if (!isPadByNgConfig()) {
            ThingLogUtil.v("ThingPadUtil", "config not support pad");
            return NG_CONFIG_NOT_SUPPORT_PAD;
        }
        //1.获取TangramApi接口
        TangramApiService tangramApiService =
                (TangramApiService) MicroServiceManager.getInstance()
                        .findServiceByInterface(TangramApiService.class.getName());

        // Without the remote config service no list or screen check runs, and the result is
        // UNKNOWN_REASON.
        if (tangramApiService != null) {

            //2.获取当前设备型号
            String model = Build.MODEL;
            //3. phoneWhiteList
            String phoneWhiteList = tangramApiService.path("HomeBase:padwhitelist").valueString("PhoneWhiteList", "");
            ThingLogUtil.v("ThingPadUtil", "phoneWhiteList => " + phoneWhiteList);
            if (!TextUtils.isEmpty(phoneWhiteList) && match(model, phoneWhiteList)) {
                ThingLogUtil.v("ThingPadUtil", "exists in phone white list");
                return PHONE_IN_WHITE_LIST;
            }

            //4. padWhiteList
            String padWhiteList = tangramApiService.path("HomeBase:padwhitelist").valueString("PadWhiteList", "");
            ThingLogUtil.v("ThingPadUtil", "padWhiteList => " + padWhiteList);
            if (!TextUtils.isEmpty(padWhiteList) && match(model, padWhiteList)) {
                ThingLogUtil.v("ThingPadUtil", "exists in pad white list");
                return PAD_IN_WHITE_LIST;
            }
            //5. 判断是否是pad
            if (isPadByGoogle() && isLargeScreen()) {
                return PAD_NORMAL;
            } else {
                return PHONE_NORMAL;
            }
        }
        return UNKNOWN_REASON;
    }

    private static boolean isPadByNgConfig() {
        // The pack config value wins; the bundled boolean resource is only the default.
        return PackConfig.getBoolean("is_pad_support", ThingUtilsCore.getApplication().getResources().getBoolean(com.calverex.smart.basic.wrapper.R.bool.is_pad_support));
    }

    private static boolean isPadByGoogle() {
        // True for the large and xlarge size classes of the screen layout.
        return (ThingUtilsCore.getApplication().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static double getScreenSize() {
        // Real metrics include system bars, so the whole physical panel is measured.
        DisplayMetrics metrics = getDisplayMetrics(ThingUtilsCore.getApplication(), true);
        double x = Math.pow(metrics.widthPixels / metrics.xdpi, 2);
        double y = Math.pow(metrics.heightPixels / metrics.ydpi, 2);
        double screenInches = Math.sqrt(x + y);
        return screenInches;
    }

    /**
     * The list is comma-separated and each entry must equal the model ignoring case, with no
     * trimming: in "A, B" the second entry is " B" and matches no model.
     */
    private static boolean match(String model, String splitWhiteList) {
        if (TextUtils.isEmpty(model)) {
            return false;
        }
        String[] split = splitWhiteList.split(",");
        if (split != null && split.length > 0) {
            for (String whiteItem :
                    split) {
                if (model.equalsIgnoreCase(whiteItem)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String getDeviceTypeAsString() {
        switch (getDeviceType()) {
            case PHONE_IN_WHITE_LIST:
                return "PHONE_IN_WHITE_LIST";
            case PAD_IN_WHITE_LIST:
                return "PAD_IN_WHITE_LIST";
            case PHONE_NORMAL:
                return "PHONE_NORMAL";
            case PAD_NORMAL:
                return "PAD_NORMAL";
            case NG_CONFIG_NOT_SUPPORT_PAD:
                return "NG_CONFIG_NOT_SUPPORT_PAD";
            case UNKNOWN_REASON:
                return "UNKNOWN_REASON";
            default:
                return "ERROR";
        }
    }

    public static boolean isPadDevice() {
        // The debug flag makes the device a pad before any detection runs.
        if (ThingSecurityPreferenceGlobalUtil.getBoolean(DEVICE_AS_PAD)) {
            return true;
        }
        int deviceType = ThingPadUtil.getDeviceType();
        // A device marked foldable is never reported as a pad, whatever its detected type.
        if (ThingSecurityPreferenceGlobalUtil.getBoolean(IS_FOLDABLE_DEVICE)) {
            return false;
        }
        return deviceType == ThingPadUtil.PAD_IN_WHITE_LIST || deviceType == ThingPadUtil.PAD_NORMAL;
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Zero is returned when the platform has no status bar height resource.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static DisplayMetrics getDisplayMetrics(Context context, boolean bUseRealSize) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        if (bUseRealSize) {
            display.getRealMetrics(dm);
        } else {
            display.getMetrics(dm);
        }
        return dm;
    }

    /**
     * Caps the dialog width at the smaller of the popup width and the safe-area width.
     */
    public static int getMaxWidthForDialogOnPad(Context context) {
        DisplayMetrics dm = getDisplayMetrics(context, false);
        int[] popupSize = getPadPopupSizeSpec(context, dm);
        int[] sSafe = getSafeAreaSize(context, dm);
        return Math.min(popupSize[0], sSafe[0]);
    }

    public static boolean isPad() {
        // Reads only the stored UI-style flag, false when unset; it does not call getDeviceType.
        @SuppressLint("ThingSharedPreferencesMigration") boolean isPadMode = ThingSecurityPreferenceGlobalUtil.getBoolean(ThingPadUtil.IS_PAD_MODE, false);

        return isPadMode;
    }

}
