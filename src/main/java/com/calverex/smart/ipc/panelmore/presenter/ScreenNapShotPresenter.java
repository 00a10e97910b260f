/*
 * Shows a stored camera snapshot with a selection area drawn over it. The constructor first draws
 * the local snapshot file, then asks the model for the saved area. Code 10002 is handled as that
 * read: the region is checked, converted to view coordinates by PanelMoreUtils.regionToNative and
 * placed on the view. publishSnapshot and cancelSnapshot pass the user's choice to the model, and
 * code 10001 closes the screen.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;

import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.ImageEncryptionUtil;
import com.calverex.smart.camera.utils.ImageUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.bean.CameraMotionDesignatedScreenBean;
import com.calverex.smart.ipc.panelmore.model.IScreenNapShotModel;
import com.calverex.smart.ipc.panelmore.model.ScreenNapShotModel;
import com.calverex.smart.ipc.panelmore.utils.PanelMoreUtils;
import com.calverex.smart.ipc.panelmore.view.IScreenNapShotView;

/**
 * @Descreption 画面截取界面逻辑处理
 **/
public class ScreenNapShotPresenter extends BasePanelMorePresenter {

    private static final String TAG = "ScreenNapShotPresenter";

    private IScreenNapShotView mView;
    private IScreenNapShotModel mModel;
    private final Context mContext;

    public ScreenNapShotPresenter(Context context, String devId, IScreenNapShotView view) {
        super(context);
        mContext = context;
        mView = view;
        // The model gets mHandler. renderBitmap reads the device id from the model, so it has to
        // run after this line.
        mModel = new ScreenNapShotModel(context, devId, mHandler);
        setmModel(mModel);
        renderBitmap();
        mModel.getScreenNapShot();
    }

    private void changeDesignedArea(CameraMotionDesignatedScreenBean bean) {
    }

    private CameraMotionDesignatedScreenBean.Region getDefaultRegion() {
        // Fallback region with origin 0,0 and both lengths 100, used when the saved region is
        // invalid or could not be read.
        CameraMotionDesignatedScreenBean.Region region = new CameraMotionDesignatedScreenBean.Region();
        region.setX(0f);
        region.setY(0f);
        region.setYlen(100f);
        region.setXlen(100f);
        return region;
    }

    private void handleScreenGet(Message msg) {
        // Only arg1 0 together with a bean counts as a good read. Any other message goes to the
        // default branch.
        if (msg.arg1 == 0 && msg.obj instanceof CameraMotionDesignatedScreenBean) {
            CameraMotionDesignatedScreenBean giveBean = (CameraMotionDesignatedScreenBean) msg.obj;
            CameraMotionDesignatedScreenBean.Region region = giveBean.getRegion0();
            // For example, a saved region with x = -5 fails the check and is replaced by the
            // default before conversion.
            if (!verifyDataLegality(region)) {
                L.e(TAG, "region data is not legal");
                region = getDefaultRegion();
            }
            //根据camera view组件坐标定义转换Region
            int[] mScreenNapArea = PanelMoreUtils.regionToNative(region, DensityUtil.getScaleX(), DensityUtil.getScaleY(), 19.2f, 10.8f);
            // In this branch the region, saved or defaulted, is only drawn and is not passed back
            // to the model.
            mView.setNapShotView(mScreenNapArea[0], mScreenNapArea[1], mScreenNapArea[2], mScreenNapArea[3]);
        } else {
            //根据camera view组件坐标定义转换Region
            int[] mScreenNapArea = PanelMoreUtils.regionToNative(getDefaultRegion(), DensityUtil.getScaleX(), DensityUtil.getScaleY(), 19.2f, 10.8f);
            mView.setNapShotView(mScreenNapArea[0], mScreenNapArea[1], mScreenNapArea[2], mScreenNapArea[3]);
            // When no region could be read, the default is both drawn and handed to
            // setScreenNapShot on the model.
            setScreenSnapShot(mScreenNapArea[0], mScreenNapArea[1], mScreenNapArea[2], mScreenNapArea[3]);
        }
    }

    private void handleScreenSet(Message msg) {
        // Any message with code 10001 closes the screen, whatever it carries.
        mView.finish();
    }

    /**
     * 校验选区数据合法性
     */
    private boolean verifyDataLegality(CameraMotionDesignatedScreenBean.Region region) {
        // Only negative values fail. Zero passes, so a region with a zero length still counts as
        // legal.
        return !(region.getX() < 0) &&
                !(region.getXlen() < 0) &&
                !(region.getY() < 0) &&
                !(region.getYlen() < 0);
    }

    public void cancelSnapshot() {
        mModel.cancelSnapshot();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 10002:
                handleScreenGet(msg);
                break;
            case 10001:
                handleScreenSet(msg);
                break;
            default:
                break;
        }

        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        // Base teardown runs before the model is released here.
        super.onDestroy();
        ((BaseModel) mModel).onDestroy();
    }

    public void publishSnapshot() {
        mModel.publishScreenNapshot();
    }

    public void renderBitmap() {
        // Prefer the encrypted snapshot, fall back to the plain one
        Bitmap bitmap = ImageEncryptionUtil.decryptImage(IPCCameraUtils.silenceSnapshotPath(mModel.getDevId()) + "encrypt_thing_camera.jpg", ImageEncryptionUtil.getK(mModel.getDevId()));
        // A null from decryptImage leads to reading the plain file from the same directory.
        if (bitmap == null) {
            bitmap = ImageUtils.getImage(IPCCameraUtils.silenceSnapshotPath(mModel.getDevId()) + "thing_camera.jpg");
        }

        // With no image from either file, the view gets nothing and a toast shows
        // ipc_privacy_zone_set_no_pic_tip.
        if (bitmap != null) {
            mView.renderBitmap(bitmap);
        } else {
            CameraToastUtil.shortToast(mContext, R.string.ipc_privacy_zone_set_no_pic_tip);
        }
    }

    public void setScreenSnapShot(int x, int y, int width, int height) {
        // Arguments follow the array from regionToNative: indices 0 to 3 are x, y, width and
        // height.
        mModel.setScreenNapShot(x, y, width, height);
    }
}
