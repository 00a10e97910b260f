package com.calverex.netdiagnosis.panel.bean;

import android.content.Context;

import com.calverex.netdiagnosis.R;
import com.calverex.netdiagnosis.model.UploadLogBusiness;
import com.calverex.netdiagnosis.panel.view.INetworkCheck;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.panel.usecase.panelmore.bean.DevInfoBean;
import com.calverex.smart.panel.usecase.panelmore.bean.RssiExtremityBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the device network check (0 device/internet, 1 device Wi-Fi signal, 2 cloud connection)
 * and the cloud's answers the check reads.
 */
public class NetworkCheckModel implements INetworkCheck.INetworkCheckModelView {
    private final Context mContext;
    private final UploadLogBusiness business = new UploadLogBusiness();

    public NetworkCheckModel(Context context) {
        mContext = context;
    }

    @Override
    public List<NetworkCheckBean> getCheckData() {
        List<NetworkCheckBean> list = new ArrayList<>();
        list.add(new NetworkCheckBean(mContext.getString(R.string.thing_dndr_check_device_network), R.drawable.panel_check_net_good));
        list.add(new NetworkCheckBean(mContext.getString(R.string.thing_dndr_check_device_signal), R.drawable.panel_check_net_good));
        list.add(new NetworkCheckBean(mContext.getString(R.string.thing_dndr_check_cloud), R.drawable.panel_check_net_good));
        return list;
    }

    @Override
    public void getRssiExtremity(String devId, final INetworkCheck.GetRssiExtremityCallback callback) {
        business.getRssiExtremity(devId, new Business.ResultListener<RssiExtremityBean>() {
            @Override
            public void onFailure(BusinessResponse response, RssiExtremityBean bean, String apiName) {
                if (callback != null) callback.getRssiExtremityFailure();
            }

            @Override
            public void onSuccess(BusinessResponse response, RssiExtremityBean bean, String apiName) {
                if (callback != null) callback.getRssiExtremitySuccess(bean);
            }
        });
    }

    /** The checked device's network as the cloud knows it: its Wi-Fi with strength, and the cloud row. */
    @Override
    public void getCheckResultData(String devId, final INetworkCheck.CheckResultCallback callback) {
        business.queryDevInfo(devId, new Business.ResultListener<DevInfoBean>() {
            @Override
            public void onFailure(BusinessResponse response, DevInfoBean bean, String apiName) {
                callback.onGetCheckResultFailure();
            }

            @Override
            public void onSuccess(BusinessResponse response, DevInfoBean bean, String apiName) {
                List<NetworkCheckBean> rows = getCheckData();
                rows.remove(0);
                rows.get(0).setResultCheckName(bean == null || bean.getDevNetName() == null ? ""
                        : bean.getDevNetName() + " " + bean.getDevStrength());
                rows.get(1).setResultCheckName(mContext.getString(com.calverex.smart.base.R.string.thing_dndr_network_normal));
                for (NetworkCheckBean row : rows) {
                    row.setChecked(true);
                    row.setFinishedCheck(true);
                }
                callback.onGetCheckResultSuccess(rows);
            }
        });
    }
}
