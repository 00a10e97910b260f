package com.calverex.smart.message.base.presenter.line;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.message.R;
import com.calverex.smart.message.base.view.ILineNotifyView;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.personal.message.core.bean.LinePushDeviceBean;
import com.calverex.smart.personal.message.core.business.LinePushDeviceManagerBusiness;
import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the LINE notify screen: the LINE push switch, its authorisation and the count of
 * devices that push to LINE.
 */
public class LineNotifyPresenter extends BasePresenter {
    /** The push switch type of LINE notifications. */
    private static final int PUSH_TYPE_LINE = 4;

    private final ILineNotifyView mView;
    private final LinePushDeviceManagerBusiness mBusiness = new LinePushDeviceManagerBusiness();

    public LineNotifyPresenter(Context context, ILineNotifyView view) {
        super(context);
        mView = view;
    }

    /** The region of the logged-in account, or null when it has none. */
    public String getUserRegion() {
        User user = ThingHomeSdk.getUserInstance().getUser();
        if (user == null || user.getDomain() == null) {
            return null;
        }
        return user.getDomain().getRegionCode();
    }

    public void refresh() {
        List<MenuBean> list = new ArrayList<>();
        MenuBean status = new MenuBean();
        status.setTag("LINE_CHECK_STATUS_TAG");
        status.setTitle(mContext.getString(R.string.thing_line_notify_service));
        status.setSwitchMode(2);
        list.add(status);
        MenuBean count = new MenuBean();
        count.setTag("LINE_COUNT_TAG");
        count.setTitle(mContext.getString(R.string.thing_line_notify_devices_management));
        list.add(count);
        mView.updateList(list);
    }

    public void getPushSwitchStatusByType() {
        mBusiness.getPushSwitchStatusByType(PUSH_TYPE_LINE, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                NetworkErrorHandler.showErrorTip(mContext, response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean open, String apiName) {
                mView.upDateSwitchStatus(Boolean.TRUE.equals(open));
            }
        });
    }

    public void getPushedDeviceCount() {
        mBusiness.getCheckedPushDeviceList(new Business.ResultListener<ArrayList<LinePushDeviceBean>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<LinePushDeviceBean> result, String apiName) {
                NetworkErrorHandler.showErrorTip(mContext, response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<LinePushDeviceBean> devices, String apiName) {
                mView.upDateCheckedDevice(devices == null ? 0 : devices.size());
            }
        });
    }

    /** Asks the cloud for the state that identifies this account's LINE authorisation. */
    public void getEncryptUUid(String nativeUrl, int appId) {
        User user = ThingHomeSdk.getUserInstance().getUser();
        mBusiness.getLineUUid(user == null ? "" : user.getUid(), nativeUrl, appId, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse response, String result, String apiName) {
                mView.upDateSwitchStatus(false);
                NetworkErrorHandler.showErrorTip(mContext, response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, String uuid, String apiName) {
                mView.upDateLineState(uuid);
            }
        });
    }

    /**
     * Switching on opens LINE's authorisation page; switching off closes the LINE push in the
     * cloud.
     */
    public void onSwitchChecked(boolean isChecked, String redirectUri) {
        if (isChecked) {
            Bundle bundle = new Bundle();
            bundle.putString("Uri", redirectUri);
            UrlRouter.execute(UrlRouter.makeBuilder(mContext, "thingweb", bundle));
            return;
        }
        // The flag is isClose, so true turns the LINE push off.
        mBusiness.setPushSwitchByType(PUSH_TYPE_LINE, true, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                mView.upDateSwitchStatus(true);
                NetworkErrorHandler.showErrorTip(mContext, response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                mView.upDateSwitchStatus(false);
            }
        });
    }

    public void onItemClick() {
        mView.jumpToLineDeviceActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBusiness.onDestroy();
    }
}
