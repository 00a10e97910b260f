/*
 * Shows an invitation to accept a device shared through a short code, rendered as a card added
 * into the host activity's page_container layout rather than as a Dialog window. showDialog starts
 * the flow: it shows a full-page loader and asks the presenter to fetch the share for shortCode.
 * showDeviceInvitationDialog, the view callback receiving the fetched result, removes the loader
 * and builds the card with the sharer's nickname, resource name and optional icon. Accept and
 * reject forward the resource id and share source to the presenter, and accept also passes the
 * home id given to the constructor.
 */
package com.calverex.smart.sharedevice.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.device.share.bean.ShareShortLinkResult;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.presenter.OutsideSharedDevicePresenter;
import com.calverex.smart.sharedevice.view.ISharedDeviceInvitationView;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.uispecs.component.util.Utils;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.utils.PadUtil;

public class SharedDeviceInvitationDialog implements ISharedDeviceInvitationView {

    private static final String TAG = "SharedDeviceInvitationDialog";

    /**
     * Host activity: it supplies page_container, the inflation context and toasts, and is the one
     * finished by finishActivity.
     */
    private final Activity mActivity;
    private final OutsideSharedDevicePresenter mPresenter;

    private final long mCurrentHomeId;
    private final String shortCode;

    public SharedDeviceInvitationDialog(Activity activity, String code, long homeId) {
        mActivity = activity;
        shortCode = code;
        mCurrentHomeId = homeId;
        mPresenter = new OutsideSharedDevicePresenter(activity, this);
    }

    private void destroy() {
        mPresenter.onDestroy();
    }

    /**
     * Turns the numeric share source into the string form the presenter calls take, e.g. 3 becomes
     * "3".
     */
    private String parseToString(int value) {
        return String.valueOf(value);
    }

    @Override
    public void finishActivity() {
        // Skips the call when there is no activity or it is already finishing.
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.finish();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    public void initDialogContentView(FrameLayout pageContainer, final ShareShortLinkResult res) {
        if (pageContainer != null) {
            // Inflated with no parent, so the card's size and position come only from the layout
            // params built below.
            View rootView = LayoutInflater.from(mActivity).inflate(R.layout.sharedevice_dialog_invitation_layout, null);
            TextView textSharer = rootView.findViewById(R.id.device_invitation_dialog_sharer);
            TextView textDevName = rootView.findViewById(R.id.device_invitation_dialog_dev_name);
            Button buttonAccept = rootView.findViewById(R.id.device_invitation_dialog_accept);
            TextView buttonCancel = rootView.findViewById(R.id.device_invitation_dialog_cancel);
            SimpleDraweeView ivDevLogo = rootView.findViewById(R.id.device_invitation_dialog_dev_logo);


            textDevName.setText(res.getResName());
            textSharer.setText(res.getNickName());

            // With an empty or null icon URL the logo view keeps its layout default.
            if (!TextUtils.isEmpty(res.getResIcon())) {
                ivDevLogo.setImageURI(res.getResIcon());
            }

            buttonAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    L.d(TAG, "accept shared device");
                    mPresenter.accept(mCurrentHomeId, shortCode,res.getResId(), parseToString(res.getShareSource()));
                }
            });

            buttonCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    L.d(TAG, "reject shared device");
                    // The card is removed before the reject request is sent, so it disappears
                    // whatever the request's outcome.
                    if (pageContainer != null) {
                        pageContainer.removeAllViews();
                    }
                    mPresenter.rejectInvitation(res.getResId(), parseToString(res.getShareSource()));
                }
            });

            FrameLayout.LayoutParams layoutParams = null;
            // On tablets the card width comes from PadUtil's popup size spec; on phones it fills
            // the width minus 30 dp margins on each side. Either way it is centred in the
            // container.
            if (PadUtil.isPad()){
                int[] padPopSize = PadUtil.getPadPopupSizeSpec(mActivity);
                layoutParams = new FrameLayout.LayoutParams(padPopSize[0], FrameLayout.LayoutParams.WRAP_CONTENT);
            }else {
                layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = Utils.convertDpToPixel(mActivity, 30);
                layoutParams.rightMargin = Utils.convertDpToPixel(mActivity, 30);
            }
            layoutParams.gravity = Gravity.CENTER;
            pageContainer.addView(rootView, layoutParams);
        }
    }

    @Override
    public void showDeviceInvitationDialog(ShareShortLinkResult res) {
        L.d(TAG, "get device data success, show dialog now");
        ProgressUtils.hideLoadingViewFullPage();
        // Requires the host layout to contain page_container; if it does not, findViewById returns
        // null and initDialogContentView adds nothing.
        FrameLayout rootView = mActivity.findViewById(R.id.page_container);
        initDialogContentView(rootView, res);
    }

    public void showDialog() {
        L.d(TAG, "showDialog");
        ProgressUtils.showLoadingViewFullPage(mActivity);
        mPresenter.fetchSharedDevice(shortCode);
    }

    @Override
    public void showToast(String tip) {
        ToastUtil.shortToast(mActivity, tip);
    }

    @Override
    public void showToast(int resId) {

    }

    @Override
    public void showLoading(int resId) {

    }

    @Override
    public void showReceivedSuccessTip() {
        Context context = mActivity;
        ToastUtil.shortToast(context, context.getString(R.string.thing_share_receive_success));
    }


}
