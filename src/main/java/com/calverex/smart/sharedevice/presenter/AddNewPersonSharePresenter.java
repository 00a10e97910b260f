package com.calverex.smart.sharedevice.presenter;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.model.SharedModel;
import com.calverex.smart.sharedevice.utils.DeviceShareDataHelper;
import com.calverex.smart.sharedevice.view.IAddNewPersonShareView;
import com.calverex.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the new-share screen: the account typed (or picked from the phone's contacts, with
 * its country) gets the devices or the group of the launching intent.
 */
public class AddNewPersonSharePresenter extends BasePresenter {
    private static final int REQUEST_COUNTRY = 1;
    private static final int REQUEST_CONTACT = 2;
    /** What the add-share screen reads as "shared". */
    private static final int RESULT_SHARED = 101;

    private final Activity mActivity;
    private IAddNewPersonShareView mView;
    private final SharedModel mSharedModel;
    private String countryCode = "";

    public AddNewPersonSharePresenter(Activity activity, IAddNewPersonShareView view) {
        super(activity);
        mActivity = activity;
        mView = view;
        mSharedModel = new SharedModel(activity, mHandler);
    }

    public void getCountry() {
        User user = DeviceShareDataHelper.getCurrentUser();
        countryCode = user == null || user.getPhoneCode() == null ? "" : user.getPhoneCode();
        mView.setCountry("+" + countryCode, countryCode);
    }

    public void selectCountry() {
        UrlRouter.execute(UrlRouter.makeBuilder(mActivity, "country_list").setRequestCode(REQUEST_COUNTRY));
    }

    public void gotoPickContact() {
        mActivity.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), REQUEST_CONTACT);
    }

    private String account() {
        String account = mView.getMobile();
        if (TextUtils.isEmpty(account) || account.trim().isEmpty()) {
            ToastUtil.showToast(mActivity, R.string.username_phone_is_null);
            return null;
        }
        return account.trim();
    }

    public void addDevsToMember(List<String> devIds, String gwId) {
        String account = account();
        if (account == null) return;
        ArrayList<String> ids = devIds == null ? new ArrayList<>() : new ArrayList<>(devIds);
        if (!TextUtils.isEmpty(gwId) && !ids.contains(gwId)) {
            ids.add(0, gwId);
        }
        mSharedModel.addDevsToMember(DeviceShareDataHelper.getCurrentRelationId(), "", account, ids, countryCode);
    }

    public void addGroupToMember(long groupId) {
        String account = account();
        if (account == null) return;
        mSharedModel.addGroupToMember(DeviceShareDataHelper.getCurrentRelationId(), "", account, groupId);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null || mView == null) return;
        if (requestCode == REQUEST_COUNTRY) {
            String code = data.getStringExtra("PHONE_CODE");
            if (!TextUtils.isEmpty(code)) {
                countryCode = code;
                String name = data.getStringExtra("COUNTRY_NAME");
                mView.setCountry(TextUtils.isEmpty(name) ? "+" + code : name, code);
            }
        } else if (requestCode == REQUEST_CONTACT && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            if (uri == null) return;
            try (Cursor cursor = mActivity.getContentResolver().query(uri,
                    new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    mView.setMobile(cursor.getString(0));
                }
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case SharedModel.WHAT_SHARE_DEV_TO_USER_SUCCESS:
                mActivity.setResult(RESULT_SHARED);
                mActivity.finish();
                break;
            case SharedModel.WHAT_ERROR:
            case SharedModel.WHAT_USER_DIFFIENT_COUNTRY:
                ToastUtil.showToast(mActivity, ((Result) msg.obj).getError());
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mView = null;
        mSharedModel.onDestroy();
    }
}
