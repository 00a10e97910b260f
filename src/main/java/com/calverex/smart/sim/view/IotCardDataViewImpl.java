package com.calverex.smart.sim.view;

import android.content.Context;

import com.calverex.smart.sim.R;
import com.calverex.smart.sim.contract.IotCardContract;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.utilscore.ui.ThingToastUtil;

/**
 * The IoT SIM card prompts: the card is out of data, real-name certification is needed, a toast.
 */
public class IotCardDataViewImpl implements IotCardContract.IIotCardDataView {

    private final Context mContext;

    private final IotCardContract.IIotCardPresenter mPresenter;

    public IotCardDataViewImpl(Context context, IotCardContract.IIotCardPresenter presenter) {
        mContext = context;
        mPresenter = presenter;
    }

    @Override
    public void showRechargeTip(String devId, boolean isShared) {
        FamilyDialogUtils.showConfirmAndCancelDialog(mContext, null, mContext.getString(R.string.thing_iot_card_flow_out_tip),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        if (!isShared) {
                            mPresenter.requestValueAddedUrl(devId);
                        }
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
    }

    @Override
    public void showCertificationTip(String authUrl) {
        FamilyDialogUtils.showConfirmAndCancelDialog(mContext, null, mContext.getString(R.string.thing_iot_card_real_name_tip),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        mPresenter.gotoCertification(authUrl);
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
    }

    @Override
    public void showToast(String message) {
        ThingToastUtil.show(mContext, message);
    }

    @Override
    public void showErrorTip(String errorCode, String errorMessage) {
        ThingToastUtil.show(mContext, errorMessage);
    }
}
