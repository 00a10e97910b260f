package com.calverex.smart.device.sharedevice.matter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calverex.smart.device.sharedevice.matter.activity.MatterDeviceShareActivity;
import com.calverex.smart.sharedevice.api.AbsMatterDeviceShareService;
import com.calverex.smart.sharedevice.api.matter.ITripartiteMatterWarnCallback;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

/**
 * The Matter share module's entry: the Matter share screen of one device, and the warning before
 * sharing an offline third-party Matter device.
 */
@ThingService("com.calverex.smart.sharedevice.api.AbsMatterDeviceShareService")
public class MatterDeviceShareServiceImpl extends AbsMatterDeviceShareService {

    @Override
    public void gotoMatterShareDevice(Context context, String devId) {
        Intent intent = new Intent(context, MatterDeviceShareActivity.class);
        intent.putExtra("devId", devId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void showTripartiteMatterWarnDialog(Activity activity, ITripartiteMatterWarnCallback callback) {
        FamilyDialogUtils.showConfirmAndCancelDialog(activity, null,
                activity.getString(R.string.thing_matter_fabric_device_offline),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        callback.onContinue();
                    }

                    @Override
                    public void onCancelClick() {
                        callback.onCancel();
                    }
                });
    }
}
