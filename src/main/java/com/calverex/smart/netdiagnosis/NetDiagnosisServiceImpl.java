package com.calverex.smart.netdiagnosis;

import android.content.Context;
import android.os.Bundle;

import com.calverex.netdiagnosis.R;
import com.calverex.netdiagnosis.ui.NetDiagnosisActivity;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.netdiagnosis.api.NetDiagnosisService;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

/**
 * Opens the network diagnosis pages.
 */
@ThingService("com.calverex.smart.netdiagnosis.api.NetDiagnosisService")
public class NetDiagnosisServiceImpl extends NetDiagnosisService {

    @Override
    public void gotoNetDiagnosis(Context context) {
        NetDiagnosisManager.init();
        NetDiagnosisActivity.start(context);
    }

    /**
     * Tells the user the network is unusable and offers the diagnosis.
     */
    @Override
    public void showNetDiagnosisDialog(final Context context) {
        FamilyDialogUtils.showConfirmAndCancelDialog(context,
                context.getString(R.string.network_disconnect_title),
                context.getString(R.string.network_diagnosis_tip),
                context.getString(R.string.network_diagnosis_begin), null,
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object o) {
                        gotoNetDiagnosis(context);
                        return true;
                    }
                });
    }

    @Override
    public void gotoPanelNetDiagnosis(Context context, String devId) {
        Bundle bundle = new Bundle();
        bundle.putString("devId", devId);
        UrlRouter.execute(UrlRouter.makeBuilder(context, "dev_network_check", bundle));
    }
}
