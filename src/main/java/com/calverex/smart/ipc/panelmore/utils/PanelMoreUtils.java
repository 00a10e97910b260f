package com.calverex.smart.ipc.panelmore.utils;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.ipc.panelmore.bean.CameraMotionDesignatedScreenBean;
import com.calverex.stencil.bean.AlarmDpBean;

import java.util.Arrays;

/**
 * Helpers of the settings pages: the device timer page ("newAlarm") for chosen switch data points.
 */
public class PanelMoreUtils {

    /**
     * A switch data point the timer page may set: its id and name, the open and close labels, and
     * its current state (1 open, 0 closed) as the chosen value.
     */
    public static AlarmDpBean alarmParam(String dpId, String dpName, String openText, String closeText, int value) {
        AlarmDpBean bean = new AlarmDpBean();
        bean.setDpId(dpId);
        bean.setDpName(dpName);
        bean.setRangeKeys(Arrays.asList("true", "false"));
        bean.setRangeValues(Arrays.asList(openText, closeText));
        bean.setSelected(value == 1 ? 0 : 1);
        return bean;
    }

    /** Opens the device's timers for the data points (a JSON list of {@link #alarmParam}). */
    public static void startAlarmActivity(Context context, String devId, String dpList, String taskName) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_gwid", devId);
        bundle.putString("extra_devid", devId);
        bundle.putString("extra_dp", dpList);
        bundle.putString("extra_task_name", taskName);
        UrlRouter.execute(UrlRouter.makeBuilder(context, "newAlarm", bundle));
    }

    /**
     * A region in percent of the picture to a frame in view pixels {left, top, right, bottom}:
     * scaleX/scaleY are the picture's pixels per view pixel, unitX/unitY the picture's pixels per
     * percent.
     */
    public static int[] regionToNative(CameraMotionDesignatedScreenBean.Region region, float scaleX, float scaleY, float unitX, float unitY) {
        return new int[]{
                Math.round(region.getX() * unitX / scaleX),
                Math.round(region.getY() * unitY / scaleY),
                Math.round((region.getX() + region.getXlen()) * unitX / scaleX),
                Math.round((region.getY() + region.getYlen()) * unitY / scaleY)};
    }
}
