/*
 * Lets the user share one device with a contact, delete contacts and page through them. The device
 * id comes from the launching intent's "SHARE_DEVICE_ID" extra and is kept as a one-item list for
 * share requests. Requests go through SharedModel, which is built with this presenter's handler.
 * Results arrive as messages in handleMessage, which forwards them to the view, shows toasts or
 * records a statistics event. initData runs before the model is built, and onDestroy releases the
 * model.
 */
package com.calverex.smart.sharedevice.presenter;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.device.share.bean.ShareDevicesContactListResultBean;
import com.calverex.smart.sharedevice.model.SharedModel;
import com.calverex.smart.sharedevice.utils.DeviceShareDataHelper;
import com.calverex.smart.sharedevice.utils.StatServiceUtil;
import com.calverex.smart.sharedevice.view.IMoreContractInfoView;
import com.calverex.smart.statapi.StatService;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MoreContactPresenter extends BasePresenter{

    private Activity mActivity;
    private IMoreContractInfoView mMoreContractInfoView;
    private SharedModel mSharedModel;
    private List<String> mDevIdList;
    private StatService mStatService;
    private String mDevId;

    /**
     * Row position of the delete that is in flight, read back when the success message arrives.
     */
    private int deletePosition;

    public MoreContactPresenter(Activity activity, IMoreContractInfoView moreContractInfoView) {
        this.mDevIdList = new ArrayList<>();
        this.mActivity = activity;
        this.mMoreContractInfoView = moreContractInfoView;
        initData();
        mSharedModel = new SharedModel(mActivity, mHandler);

    }

    private void initData() {
        mDevId = mActivity.getIntent().getStringExtra("SHARE_DEVICE_ID");
        // May be null; the share-success case checks it before recording an event.
        mStatService = (StatService)MicroContext.getServiceManager().
                findServiceByInterface(StatService.class.getName());
        mDevIdList.add(mDevId);
    }

    private boolean verify(String toAccount) {
        // Rejects null, empty and whitespace-only names with a toast, so no request is sent for
        // them.
        if (TextUtils.isEmpty(toAccount) || CommonUtil.isStringAllSpace(toAccount)) {
            ToastUtil.showToast(mActivity, R.string.username_phone_is_null);
            return false;
        }
        return true;
    }

    public void addDevsToMember(ShareDevicesContactListResultBean.ContactBean bean){
        long relationId = DeviceShareDataHelper.getCurrentRelationId();
        if (this.verify(bean.getUsername())) {
            // Shares the single device in mDevIdList with the contact's username; the two empty
            // strings are passed as they are.
            mSharedModel.addDevsToMember(relationId, "",
                    bean.getUsername(), mDevIdList, "");
        }
    }

    public void deleteSharedContract(String id, int position){
        // Only one pending delete is tracked. A second call before the reply overwrites the
        // position reported in case WHAT_DELETE_SHARED_CONTRACT_SUCCESS.
        deletePosition = position;
        mSharedModel.deleteSharedContract(id);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every case, and the early return in case WHAT_DEV_SHARE_USER_LIST_SUCCESS, still ends in
        // super.handleMessage.
        switch (msg.what) {
            case SharedModel.WHAT_SHARE_DEV_TO_USER_SUCCESS: {
                mMoreContractInfoView.sharedDeviceSuccess();

                //统计
                Map<String , String> params = StatServiceUtil.getShareTypeParam(mDevId
                        , 0, "1");
                // The parameters are built from the device id with 0 and "1", and the event is
                // skipped when no stat service was found.
                if (mStatService != null) {
                    mStatService.event("thing_xfHCRLi57nUlNkoERyn3i1x3fcmCdgsJ", params);
                }

            }
            break;
            case SharedModel.WHAT_ERROR: {
                // Error messages must carry a Result in obj, and its error text becomes the toast.
                Result result = (Result) msg.obj;
                ToastUtil.showToast(mActivity, result.error);
            }
            break;
            case SharedModel.WHAT_DEV_SHARE_USER_LIST_SUCCESS: {
                Result result = (Result) msg.obj;
                ShareDevicesContactListResultBean resultBean = (ShareDevicesContactListResultBean) result.getObj();
                // A null bean or an empty list leaves the view untouched.
                if (resultBean == null || resultBean.getList().isEmpty()) {
                    return super.handleMessage(msg);
                }
                mMoreContractInfoView.queryDevUserListSuccess(resultBean.getList());
            }
            break;
            case SharedModel.WHAT_DELETE_SHARED_CONTRACT_SUCCESS: {
                mMoreContractInfoView.deleteSharedContractSuccess(deletePosition);
            }
            break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the model's own resources along with the presenter's.
        if (mSharedModel != null) {
            mSharedModel.onDestroy();
        }
    }

    public void refreshMoreContact(final int currentPage) {
        // Asks for 60 contacts per page; the reply comes back as a message to handleMessage.
        mSharedModel.queryContactByPage(60, currentPage);
    }

}
