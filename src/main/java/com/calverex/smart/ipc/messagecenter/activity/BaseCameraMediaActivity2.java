/*
 * Shows one media message (title, time subtitle, media url and key) taken from the launching
 * Intent, and offers a cloud-storage banner above it. onCreate inflates the binding, makes views,
 * then initData reads the extras, fills the header and wires the delete, back and banner clicks.
 * Subclasses play the media from playUrl and encryptKey, implement deleteMessage, and report
 * results through deleteMessageSuccess, deleteMessageFail, cloudBanner and
 * updateCloudServiceStatus. The banner's visibility depends on the banner bean, on a close time
 * kept in per-device SharedPreferences, and on screen orientation.
 */
package com.calverex.smart.ipc.messagecenter.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean;
import com.calverex.smart.android.common.utils.HexUtil;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.base.utils.StatusBarCompat;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.camera.utils.event.CameraEventSender;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.camera.ui.databinding.CameraActivityMessageMediaNewBinding;
import com.calverex.smart.ipc.messagecenter.banner.CameraCloudBannerBean;
import com.calverex.smart.ipc.messagecenter.helper.CloudHelper;
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.stencil.utils.ActivityUtils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

public abstract class BaseCameraMediaActivity2 extends BaseCameraActivity {
    private static final String TAG = BaseCameraMediaActivity2.class.getSimpleName();
    private TextView tvTitle;
    private TextView tvSubTitle;
    private ImageView ivDelete;
    private ImageView ivBack;
    private SharedPreferencesUtil sharedPreferencesUtil;
    /**
     * True when the Intent flags the media as a message object; such media get no delete button.
     */
    protected boolean isMessage;
    public final static int MESSAGE_DELETE = 0;
    protected final static float PIC_ASPECT_RATIO = 1.77f;
    /**
     * Both stay empty unless the media url holds an '@'; subclasses read them after initData.
     */
    protected String playUrl = "";
    protected String encryptKey = "";

    /**
     * Set by cloudBanner and read later by the banner click and by orientation changes; null until
     * cloudBanner runs.
     */
    private CameraCloudBannerBean cloudBannerBean;
    protected CloudHelper cloudHelper;
    protected CloudStatusBean cloudStatusBean;
    protected CameraActivityMessageMediaNewBinding binding;

    @Override
    public void initSystemBarColor() {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.camera_bg_color));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before setContentView, and initView must run after it, because
        // findViewById only finds views once the content is set; initData then needs those views
        // and cloudHelper.
        binding = CameraActivityMessageMediaNewBinding.inflate(getLayoutInflater());
        cloudHelper = new CloudHelper();
        setContentView(binding.getRoot());
        initView();
        initData();
    }

    private void initData() {
        String devId = getIntent().getStringExtra("extra_camera_uuid");
        // The device id may arrive under either of two extra keys; it names the SharedPreferences
        // store that holds the banner close time.
        if (TextUtils.isEmpty(devId)) {
            devId = getIntent().getStringExtra("devId");
        }
        sharedPreferencesUtil = new SharedPreferencesUtil(this, devId);
        String id = getIntent().getStringExtra("message_media_id");
        isMessage = getIntent().getBooleanExtra("message_obj", false);

        // Delete is offered only for non-message media, and the listener is removed otherwise so a
        // reused view cannot trigger it.
        if (!isMessage) {
            ivDelete.setVisibility(View.VISIBLE);
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showConfirm(id);
                }
            });
        } else {
            ivDelete.setVisibility(View.GONE);
            ivDelete.setOnClickListener(null);
        }

        long timeStamp = getIntent().getLongExtra("message_media_date", 0);
        String title = getIntent().getStringExtra("message_media_title");
        String url = getIntent().getStringExtra("message_media_url");
        // When no plain url is given, a hex-encoded url extra is turned back into bytes and then
        // into a String with the platform charset; an unparsable value leaves url empty.
        if (TextUtils.isEmpty(url)) {
            String hexUrl = getIntent().getStringExtra("hexUrl");
            if (!TextUtils.isEmpty(hexUrl)) {
                byte[] buff = HexUtil.hexStringToBytes(hexUrl);
                if (buff != null) {
                    url = new String(buff);
                }
            }
        }
        // The encryption key follows the last '@' of the media url
        if (!TextUtils.isEmpty(url) && url.contains("@")) {
            // Splitting on the last '@' keeps any earlier '@' in the url: "a@b@c" gives playUrl
            // "a@b" and encryptKey "c".
            playUrl = url.substring(0, url.lastIndexOf('@'));
            encryptKey = url.substring(url.lastIndexOf('@') + 1);
        }
        // The date extra is in seconds, so it is scaled to milliseconds (90 becomes 90000); a
        // missing or zero value leaves the subtitle untouched. The pattern follows the 24-hour
        // setting and the time zone is the device's.
        if (timeStamp > 0) {
            String formatStr = CameraTimeUtil.is24hoursModel() ? "HH:mm:ss" : "hh:mm:ss a";
            SimpleDateFormat dateFormat = new SimpleDateFormat(formatStr, Locale.getDefault());
            dateFormat.setTimeZone(CameraTimeUtil.getTimeZone(mDevId));
            String time = dateFormat.format(timeStamp * 1000);
            tvSubTitle.setText(time);
        }
        tvTitle.setText(title);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.back(BaseCameraMediaActivity2.this);
            }
        });

        binding.ivCloudBannerClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.rlCloudBanner.setVisibility(View.GONE);
                // Stores when the banner was closed; isShowCloudBannerExpired reads it to keep the
                // banner hidden later.
                sharedPreferencesUtil.putLongValue("close_banner_time", System.currentTimeMillis());
            }
        });

        binding.ivCloudBannerBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cloudBannerBean != null) {
                    // Access type 0 starts the cloud storage purchase, 1 opens the bean's url in
                    // the in-app web page; other types and a null bean do nothing.
                    if (cloudBannerBean.getVideoAccessType() == 0) {
                        cloudHelper.buyCloudStorage(BaseCameraMediaActivity2.this, mDevId);
                    } else if (cloudBannerBean.getVideoAccessType() == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putString("bizOwner", "ipc");
                        bundle.putString("Uri", cloudBannerBean.getVideoAccessUrl());
                        UrlRouter.execute(UrlRouter.makeBuilder(AppUtils.getContext(), "thingweb", bundle));
                    }
                }
            }
        });
    }

    private void initView() {
        tvTitle = findViewById(R.id.album_title);
        tvSubTitle = findViewById(R.id.album_subtitle);
        ivDelete = findViewById(R.id.album_delete);
        ivBack = findViewById(R.id.album_back);
    }

    // The banner stays hidden for a day after the user closed it
    private boolean isShowCloudBannerExpired() {
        // -1 means the banner was never closed, so it may show. A stored time at or after now also
        // lets it show, as does a gap of at least 86,400,000 ms; any gap shorter than that keeps
        // it hidden.
        long closeBannerTime = sharedPreferencesUtil.getLongValue("close_banner_time", -1);
        if (closeBannerTime != -1) {
            if (System.currentTimeMillis() <= closeBannerTime) {
                return true;
            }
            if (System.currentTimeMillis() - closeBannerTime >= 24 * 60 * 60 * 1000) {
                return true;
            }
            return false;
        }
        return true;
    }

    private void showConfirm(final String id) {
        CameraDialogUtil.getInstance().getConfirmAndCancelDialog(BaseCameraMediaActivity2.this, getString(R.string.ipc_album_delete_hint), "", getString(R.string.thing_delete), getString(R.string.thing_cancel), getResources().getColor(R.color.orange_58), getResources().getColor(R.color.uispecs_text_color_title_second), true, false, new DialogBuilder.DialogClick() {
            @Override
            public boolean onClick(DialogBuilder dialogBuilder, DialogBuilder.CLICK type) {
                // Only the confirm button deletes; returning true for every button lets the dialog
                // handle dismissal.
                switch (type) {
                    case TYPE_CONFIRM:
                        deleteMessage(id);
                        break;
                    default:
                        break;
                }
                return true;
            }
        }).show();
    }

    /**
     * Called with the message_media_id extra once the user confirms deletion.
     */
    public abstract void deleteMessage(String id);

    /**
     * Broadcasts a delete-message success event carrying previewType "0" and the message id,
     * tagged with this activity's identity hash.
     */
    public void deleteMessageSuccess(String msgId) {
        HashMap<String, String> itemMap = new HashMap<>();
        itemMap.put("previewType", "0");
        itemMap.put("msgId", msgId);
        CameraEventSender.sendSuccessEvent(mDevId, CameraNotifyModel.ACTION.DELETE_MESSAGE
                , CameraNotifyModel.SUB_ACTION.NONE, itemMap, System.identityHashCode(this));
    }

    public void deleteMessageFail() {
        showToast(R.string.fail);
    }

    public void updateCloudServiceStatus(TextView tvCloudService, final CloudStatusBean statusBean) {
        cloudStatusBean = statusBean;
        // The status code 10010 selects the playback service label; any other code selects the
        // general cloud service label. The bean is kept in cloudStatusBean.
        if (statusBean.getStatus() == 10010) {
            tvCloudService.setText(R.string.ipc_cloud_playback_service);
        } else {
            tvCloudService.setText(R.string.ipc_cloud_service);
        }
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only visibility changes here: portrait shows the banner again if the bean asks for it
        // and the close period has passed, and any other orientation hides it.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (cloudBannerBean != null && 1 == cloudBannerBean.getVideoCloudStorageBanner() && isShowCloudBannerExpired()) {
                binding.rlCloudBanner.setVisibility(View.VISIBLE);
            }
        } else {
            binding.rlCloudBanner.setVisibility(View.GONE);
        }
    }

    @Override
    public void finishActivity() {
        // Returns the message id under "id" with result code 0 to the caller before the base class
        // finishes.
        String id = getIntent().getStringExtra("message_media_id");
        Intent intent = new Intent();
        intent.putExtra("id", id);
        setResult(0, intent);
        super.finishActivity();
    }

    public void cloudBanner(CameraCloudBannerBean cloudBannerBean) {
        this.cloudBannerBean = cloudBannerBean;
        // A banner flag of 1 shows the banner only when the close period has passed; any other
        // value hides it.
        if (1 == cloudBannerBean.getVideoCloudStorageBanner()) {
            if (isShowCloudBannerExpired()) {
                binding.rlCloudBanner.setVisibility(View.VISIBLE);
                binding.tvCloudBannerTitle.setText(cloudBannerBean.getVideoBannerTitle());
                binding.tvCloudBannerDetail.setText(cloudBannerBean.getVideoBannerDesc());
                final PipelineDraweeControllerBuilder controller = (PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder()
                        .setOldController(binding.ivCloudBannerBg.getController());
                AbstractDraweeController abstractDraweeController = controller.setControllerListener(new ControllerListener<ImageInfo>() {

                    @Override
                    public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

                    }

                    @Override
                    public void onIntermediateImageFailed(String id, Throwable throwable) {

                    }

                    @Override
                    public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                        if (imageInfo != null) {
                            int imageWidth = imageInfo.getWidth();
                            int imageHeight = imageInfo.getHeight();
                            L.i(TAG, "width=" + imageWidth + ",height=" + imageHeight);

                            WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
                            DisplayMetrics metrics = new DisplayMetrics();
                            windowManager.getDefaultDisplay().getMetrics(metrics);
                            int screenWidth = metrics.widthPixels;
                            int screenHeight = metrics.heightPixels;

                            // The smaller screen side is used as the banner width, so landscape
                            // gives the same width as portrait.
                            if (screenWidth > screenHeight) {
                                screenWidth = screenHeight;
                            }

                            ViewGroup.LayoutParams layoutParams = binding.rlCloudBanner.getLayoutParams();
                            layoutParams.width = screenWidth;
                            // The height keeps the image's aspect ratio with integer math: width
                            // 1080 and an image of 750x300 give 1080*300/750 = 432.
                            layoutParams.height = screenWidth * imageHeight / imageWidth;
                            binding.rlCloudBanner.setLayoutParams(layoutParams);

                            // A zero line height falls back to 20 so the line count below never
                            // divides by zero.
                            int lineHeight = binding.tvCloudBannerDetail.getLineHeight();
                            if (lineHeight == 0) {
                                lineHeight = 20;
                            }
                            int tvCloudBannerDetailHeight = binding.tvCloudBannerDetail.getHeight();
                            if (tvCloudBannerDetailHeight > 0) {
                                // The line count truncates: a 120 px tall detail view with 40 px
                                // lines allows 3 lines, so text does not spill past the view.
                                int lineNum = tvCloudBannerDetailHeight / lineHeight;
                                binding.tvCloudBannerDetail.setMaxLines(lineNum);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {

                    }

                    @Override
                    public void onRelease(String id) {

                    }

                    @Override
                    public void onSubmit(String id, Object callerContext) {

                    }
                }).setUri(cloudBannerBean.getVideoBannerImgUrl()).build();
                binding.ivCloudBannerBg.setController(abstractDraweeController);
            }
        } else {
            binding.rlCloudBanner.setVisibility(View.GONE);
        }
    }

    public boolean isNVRDevice(String devId){
        // Returns true only for devices whose product category is "nvr" or "dvr"; an unknown
        // device id gives false.
        DeviceBean bean=ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        if(bean==null){
            return false;
        }else {
            String catgory=bean.getProductBean().getCategory();
            if(catgory.equals("nvr") || catgory.equals("dvr")){
                return true;
            }else {
                return false;
            }
        }
    }
}
