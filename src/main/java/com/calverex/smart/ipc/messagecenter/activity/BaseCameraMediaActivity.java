/*
 * Base screen that shows one camera-message media item and lets the user delete it.
 * getMediaActivity builds the launch intent by choosing a subclass from the media type and the
 * player flag and attaching the extras. onCreate inflates the layout, then reads those extras to
 * fill the title and time, split the URL into playUrl and encryptKey for subclasses, and set up
 * delete and back. Subclasses implement deleteMessage and report through deleteMessageSuccess or
 * deleteMessageFail. finishActivity always returns the message id to the caller.
 */
package com.calverex.smart.ipc.messagecenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean;
import com.calverex.smart.android.common.utils.HexUtil;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.base.utils.StatusBarCompat;
import com.calverex.smart.camera.devicecontrol.mode.CameraFlipMode;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.event.CameraEventSender;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.camera.ui.databinding.CameraActivityMessageMediaBinding;
import com.calverex.smart.ipc.messagecenter.banner.CameraCloudBannerBean;
import com.calverex.smart.ipc.messagecenter.utils.ThingConfigUtils;
import com.calverex.smart.ipc.messagecenter.utils.TypeParseUtil;
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;
import com.calverex.stencil.utils.ActivityUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public abstract class BaseCameraMediaActivity extends BaseCameraActivity {
    private static final String TAG = "VideoActivity";

    private TextView tvTitle;
    private TextView tvSubTitle;
    private ImageView ivDelete;
    private ImageView ivBack;

    /**
     * Protected for subclasses; 1.77 is close to 16/9 (about 1.778).
     */
    protected static final float PIC_ASPECT_RATIO = 1.77f;

    protected CameraActivityMessageMediaBinding binding;

    /**
     * Both stay "" unless the media URL contains '@'. initData sets them.
     */
    protected String playUrl = "";
    protected String encryptKey = "";

    /**
     * Used as the result code in finishActivity. Its value 0 equals Activity.RESULT_CANCELED.
     */
    public static final int MESSAGE_DELETE = 0;

    /**
     * true hides the delete button. It comes from the "message_obj" extra and defaults to false.
     */
    protected boolean isMessage;

    /**
     * Types other than video, audio and MJPEG fall to the photo screen, which also gets share and
     * download enabled and customRes. Old-style video turns share and download off. cameraFlipMode
     * must be non-null, because its data-point value is always put into the intent.
     */
    public static Intent getMediaActivity(String url, int type, String representation, Context context, String uuid,
                                          boolean messageObj, String title, long date, final String msgId, int[] customRes, CameraFlipMode cameraFlipMode) {
        Intent intent = null;
        boolean support = ThingConfigUtils.isSupportVideoMessageMediaPlayerByNG();
        switch (type) {
            case TypeParseUtil.TYPE_VIDEO:
                if (support) {
                    intent = new Intent(context, CameraVideoActivity2.class);
                } else {
                    intent = new Intent(context, CameraVideoActivity.class);
                    intent.putExtra("showShare", false);
                    intent.putExtra("showDownload", false);
                }
                break;
            case TypeParseUtil.TYPE_AUDIO:
                if (support) {
                    intent = new Intent(context, CameraAudioActivity2.class);
                } else {
                    intent = new Intent(context, CameraAudioActivity.class);
                }
                break;
            case TypeParseUtil.TYPE_MJEPG:
                intent = new Intent(context, CameraMJEPGActivity.class);
                break;
            default:
                if (support) {
                    intent = new Intent(context, CameraPhotoActivity2.class);
                } else {

                    intent = new Intent(context, CameraPhotoActivity.class);
                }
                intent.putExtra("showShare", true);
                intent.putExtra("showDownload", true);
                intent.putExtra("customRes", customRes);
                break;
        }
        intent.putExtra("ipc_player_flip", cameraFlipMode.getDpValue());
        intent.putExtra("message_media_url", url);
        intent.putExtra("message_media_scheme", representation);
        intent.putExtra("extra_camera_uuid", uuid);
        intent.putExtra("message_obj", messageObj);
        intent.putExtra("message_media_title", title);
        intent.putExtra("message_media_date", date);
        intent.putExtra("message_media_id", msgId);
        intent.putExtra("message_media_type", type);
        return intent;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initView looks up views, and initView must run
        // before initData uses them.
        binding = CameraActivityMessageMediaBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
        initData();
    }

    private void initData() {
        final String msgId = getIntent().getStringExtra("message_media_id");
        isMessage = getIntent().getBooleanExtra("message_obj", false);
        if (isMessage) {
            ivDelete.setVisibility(View.GONE);
            ivDelete.setOnClickListener(null);
        } else {
            ivDelete.setVisibility(View.VISIBLE);
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showConfirm(msgId);
                }
            });
        }
        long date = getIntent().getLongExtra("message_media_date", 0);
        String title = getIntent().getStringExtra("message_media_title");
        String url = getIntent().getStringExtra("message_media_url");
        if (TextUtils.isEmpty(url)) {
            String hexUrl = getIntent().getStringExtra("hexUrl");
            if (!TextUtils.isEmpty(hexUrl)) {
                // The hex extra is only used when no plain URL was given. The bytes are decoded
                // with the platform default charset.
                byte[] bytes = HexUtil.hexStringToBytes(hexUrl);
                if (bytes != null) {
                    url = new String(bytes);
                }
            }
        }
        // The decrypt key, if any, follows the last '@' of the media URL
        if (!TextUtils.isEmpty(url) && url.contains("@")) {
            playUrl = url.substring(0, url.lastIndexOf('@'));
            encryptKey = url.substring(url.lastIndexOf('@') + 1);
        }

        // The date is in seconds, so it is multiplied by 1000 (60 becomes 60000 ms). A missing or
        // zero date leaves the subtitle unchanged.
        if (date > 0) {
            String timePattern;
            if (CameraTimeUtil.is24hoursModel()) {
                timePattern = "HH:mm:ss";
            } else {
                timePattern = "hh:mm:ss a";
            }
            SimpleDateFormat format = new SimpleDateFormat(timePattern, Locale.getDefault());
            // Formats in the time zone that CameraTimeUtil gives for this device, rather than the
            // phone's default.
            format.setTimeZone(CameraTimeUtil.getTimeZone(mDevId));
            String dateStr = format.format(new Date(date * 1000l));

            tvSubTitle.setText(dateStr);
        }
        tvTitle.setText(title);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.back(BaseCameraMediaActivity.this);
            }
        });
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.album_title);
        tvSubTitle = (TextView) findViewById(R.id.album_subtitle);
        ivDelete = (ImageView) findViewById(R.id.album_delete);
        ivBack = (ImageView) findViewById(R.id.album_back);
    }

    @Override
    public void initSystemBarColor() {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.camera_bg_color));
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    /**
     * Only the confirm button calls deleteMessage; cancel just closes the dialog.
     */
    private void showConfirm(final String msgId) {
        CameraDialogUtil.getInstance().getConfirmAndCancelDialog(BaseCameraMediaActivity.this,
                getString(R.string.ipc_album_delete_hint), "", getString(R.string.thing_delete), getString(R.string.thing_cancel),
                getResources().getColor(R.color.orange_58), getResources().getColor(R.color.uispecs_text_color_title_second), true, false, new DialogBuilder.DialogClick() {
                    @Override
                    public boolean onClick(DialogBuilder dialogBuilder, DialogBuilder.CLICK click) {
                        switch (click) {
                            case TYPE_CONFIRM:
                                deleteMessage(msgId);
                                break;
                            default:
                                break;
                        }
                        return true;
                    }
                }).show();
    }

    /**
     * Sends a DELETE_MESSAGE success event with the message id, tagged with this activity's
     * identity hash. It does not close the screen.
     */
    public void deleteMessageSuccess(String msgId) {
        HashMap<String, Object> eventMap = new HashMap<>();
        eventMap.put("previewType", "0");
        eventMap.put("msgId", msgId);
        CameraEventSender.sendSuccessEvent(mDevId, CameraNotifyModel.ACTION.DELETE_MESSAGE, CameraNotifyModel.SUB_ACTION.NONE, eventMap, System.identityHashCode(this));
    }

    public abstract void deleteMessage(String msgId);

    public void deleteMessageFail() {
        showToast(R.string.fail);
    }

    /**
     * Empty hook; subclasses override it to react to cloud status.
     */
    public void cloudServiceStatus(CloudStatusBean cloudStatusBean) {

    }

    public void cloudBanner(CameraCloudBannerBean bean) {

    }

    @Override
    public void finishActivity() {
        // The id is returned with MESSAGE_DELETE on every finish, whether or not a delete
        // happened.
        String msgId = getIntent().getStringExtra("message_media_id");
        Intent intent = new Intent();
        intent.putExtra("id", msgId);
        setResult(MESSAGE_DELETE, intent);
        super.finishActivity();
    }
}
