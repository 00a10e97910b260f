package com.calverex.smart.device.net.ui.view;

import android.content.Context;

import androidx.annotation.NonNull;

import com.calverex.smart.device.net.ui.R;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

/**
 * Explains standby networks: the device moves to one of them when its network is lost.
 */
public class NetPoolInstructionsDialog {
    private final Context context;

    public NetPoolInstructionsDialog(@NonNull Context context) {
        this.context = context;
    }

    public void show() {
        FamilyDialogUtils.showConfirmAndCancelDialog(context, context.getString(R.string.thing_net_pool_instructions2),
                context.getString(R.string.thing_net_pool_instructions_detail), context.getString(R.string.thing_net_pool_back),
                null, true, (com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener) null);
    }
}
