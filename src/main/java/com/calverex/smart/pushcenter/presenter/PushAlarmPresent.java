package com.calverex.smart.pushcenter.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.pushcenter.R;
import com.calverex.smart.pushcenter.view.IPushAlarmView;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * The alarm screen's "go and see": switches to the home that holds the alarming device, then
 * opens the alarm's link.
 */
public class PushAlarmPresent {

    private Context context;
    private IPushAlarmView view;

    public PushAlarmPresent(Context context, IPushAlarmView view) {
        this.context = context;
        this.view = view;
    }

    public void getFamilyByDevice(String devId, String link) {
        AbsFamilyService familyService = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        HomeBean home = familyService == null ? null : findHome(familyService, devId);
        if (home == null) {
            view.showErrorDialog(context.getString(R.string.push_alarm_device_not_found));
            return;
        }
        view.showLoadingDialog();
        if (home.getHomeId() != familyService.getCurrentHomeId()) {
            familyService.shiftCurrentFamily(home.getHomeId(), home.getName());
        }
        view.dismissLoaddingDialog();
        if (!TextUtils.isEmpty(link) && !"null".equals(link)) {
            UrlRouter.execute(context, link);
        }
        view.finishActivity();
    }

    private static HomeBean findHome(AbsFamilyService familyService, String devId) {
        if (familyService.getCurrentHomeBeanList() == null) {
            return null;
        }
        for (HomeBean home : familyService.getCurrentHomeBeanList()) {
            for (DeviceBean device : ThingHomeSdk.getDataInstance().getHomeDeviceList(home.getHomeId())) {
                if (device.getDevId().equals(devId)) {
                    return home;
                }
            }
        }
        return null;
    }

    public void onDestroy() {
        view = null;
    }
}
