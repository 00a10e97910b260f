/*
 * Shows a message's media full screen or hands it on to another page, chosen by the media type
 * name in the launching intent. getVideoActivity builds that intent. onCreate inflates the layout,
 * then initView binds the views and close handlers, and only then does initData read the extras
 * and act on them. A single picture loads into the zoomable view, and a JSON list of pictures
 * fills the pager and its dot indicator. Encrypted pictures, videos, encrypted videos and audio
 * are passed through UrlRouter to camera pages, and this activity then finishes.
 */
package com.calverex.smart.video.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.thingpackconfig.PackConfig;
import com.calverex.smart.utils.ViewUtils;
import com.calverex.smart.video.R;
import com.calverex.smart.video.adapter.PicsAdapter;
import com.calverex.smart.video.bean.MediaType;
import com.calverex.smart.video.bean.PicsBean;
import com.calverex.smart.video.utils.StatusBarCompat;
import com.calverex.smart.video.weiget.ThingCirclePageIndicator;
import com.calverex.smart.video.weiget.draweeview.DoubleTapGestureListener;
import com.calverex.smart.video.weiget.draweeview.ZoomableDraweeViewSupport;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.utilscore.config.ThingAppConfig;
import com.calverex.utilscore.config.ThingRegionEnum;

public class VideoActivity extends BaseActivity {

    private static final String TAG = "VideoActivity";

    /**
     * Intent extra keys: the media URL, or for PICS a JSON string, and the MediaType constant name
     * that initData matches by name().
     */
    public static final String MESSAGE_MEDIA_URL = "message_media_url";
    public static final String MESSAGE_MEDIA_TYPE = "message_media_type";

    /**
     * Only one of mIvPic and mLPics is shown: the single zoomable picture or the pager container
     * for several pictures.
     */
    private ZoomableDraweeViewSupport mIvPic;
    private ImageView mIvClose;
    private View mViewGroup;
    private String mType;
    private String mUriString;

    private ViewPager mViewPager;
    private ThingCirclePageIndicator mIndicator;
    private PicsAdapter mPicsAdapter;
    private View mLPics;
    /**
     * Rotation in degrees from the "message_media_rotate" extra, 0 when absent.
     */
    private int mRotate;

    /**
     * Extras are added first, so the URL and type written after them replace any same-keyed values
     * in extras. A null type throws at type.name().
     */
    public static Intent getVideoActivity(String picUri, MediaType type, Bundle extras, Context mContext) {
        Intent intent = new Intent(mContext, VideoActivity.class);
        intent.putExtras(extras);
        intent.putExtra(MESSAGE_MEDIA_URL, picUri);
        intent.putExtra(MESSAGE_MEDIA_TYPE, type.name());
        return intent;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_activity_message_vedio);
        hideToolBarView();
        // initView must run first, because initData uses mIvPic, mLPics and mPicsAdapter, which
        // initView assigns.
        initView();
        initData();
    }


    @Override
    public String getPageName() {
        return TAG;
    }


    private void initData() {
        mUriString = getIntent().getStringExtra(MESSAGE_MEDIA_URL);
        mType = getIntent().getStringExtra(MESSAGE_MEDIA_TYPE);
        mRotate = getIntent().getIntExtra("message_media_rotate", 0);
        // Only exactly 90, 180 or 270 force that rotation. Any other value, e.g. 0 or 45, lets
        // Fresco rotate automatically at render time.
        RotationOptions rotationOptions = (mRotate == 90) ? RotationOptions.forceRotation(90) : (mRotate == 180) ? RotationOptions.forceRotation(180) : (mRotate == 270) ? RotationOptions.forceRotation(270) : RotationOptions.autoRotateAtRenderTime();
        if (MediaType.PIC.name().equals(mType)) {
            mUriString = getIntent().getStringExtra(MESSAGE_MEDIA_URL);
            ViewUtils.setViewVisible(mIvPic);
            ViewUtils.setViewGone(mLPics);
            WindowManager wm = this.getWindowManager();
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            // Sizes the zoomable view to the full display in pixels, e.g. 1080 by 2340, rather
            // than leaving it at its layout size.
            mIvPic.setLayoutParams(new FrameLayout.LayoutParams(dm.widthPixels, dm.heightPixels));
            mIvPic.setAllowTouchInterceptionWhileZoomed(true);
            mIvPic.setIsLongpressEnabled(false);
            // Long press is off, and taps go to a DoubleTapGestureListener bound to this same
            // view.
            mIvPic.setTapListener(new DoubleTapGestureListener(mIvPic));
            ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(mUriString))
                    .setRotationOptions(rotationOptions);
            AbstractDraweeController mController = Fresco.newDraweeControllerBuilder().setImageRequest(builder.build()).build();
            mIvPic.setController(mController);
        } else if (MediaType.ENCRYPT_PIC.name().equals(mType)) {
            // Rebuilds a bundle with defaults for missing extras: an empty camera uuid, scheme
            // "https", message_obj true, an empty title and date 0.
            Bundle bundle = new Bundle();
            bundle.putString("message_media_url", mUriString);
            bundle.putString("extra_camera_uuid", TextUtils.isEmpty(getIntent().getStringExtra("extra_camera_uuid")) ? "" : getIntent().getStringExtra("extra_camera_uuid"));
            bundle.putString("message_media_scheme", !TextUtils.isEmpty(getIntent().getStringExtra("message_media_scheme")) ? getIntent().getStringExtra("message_media_scheme") : "https");
            bundle.putBoolean("message_obj", getIntent().getBooleanExtra("message_obj", true));
            bundle.putString("message_media_title", !TextUtils.isEmpty(getIntent().getStringExtra("message_media_title")) ? getIntent().getStringExtra("message_media_title") : "");
            bundle.putLong("message_media_date", getIntent().getLongExtra("message_media_date", 0));
            bundle.putInt("message_media_type", 102);
            // The route is resolved with the application context, and finish() removes this
            // activity so only the routed page remains.
            UrlRouter.execute(UrlRouter.makeBuilder(MicroContext.getApplication(), "camera_photo_panel", bundle));
            finish();
        } else if (MediaType.VIDEO.name().equals(mType)) {
            // Plain video forwards only the URL and no camera, scheme or title extras.
            Bundle bundle = new Bundle();
            bundle.putString("message_media_url", mUriString);
            UrlRouter.execute(UrlRouter.makeBuilder(MicroContext.getApplication(), "camera_video_view", bundle));
            finish();
        } else if (MediaType.ENCRYPT_VIDEO.name().equals(mType)) {
            Bundle bundle = new Bundle();
            bundle.putString("message_media_url", mUriString);
            bundle.putString("extra_camera_uuid", TextUtils.isEmpty(getIntent().getStringExtra("extra_camera_uuid")) ? "" : getIntent().getStringExtra("extra_camera_uuid"));
            bundle.putString("message_media_scheme", !TextUtils.isEmpty(getIntent().getStringExtra("message_media_scheme")) ? getIntent().getStringExtra("message_media_scheme") : "https");

            // The message_obj default depends on the region check: false when it returns true,
            // true otherwise. A value the caller set in the intent wins either way.
            if (isSupportVideoMessageMediaPlayerByNG()) {
                bundle.putBoolean("message_obj", getIntent().getBooleanExtra("message_obj", false));
            } else {
                bundle.putBoolean("message_obj", getIntent().getBooleanExtra("message_obj", true));
            }

            bundle.putString("message_media_title", !TextUtils.isEmpty(getIntent().getStringExtra("message_media_title")) ? getIntent().getStringExtra("message_media_title") : "");
            bundle.putLong("message_media_date", getIntent().getLongExtra("message_media_date", 0));
            // Each routed type sends its own fixed code: 102 for encrypted pictures, 100 here and
            // 101 for audio.
            bundle.putInt("message_media_type", 100);
            UrlRouter.execute(UrlRouter.makeBuilder(MicroContext.getApplication(), "camera_video_panel", bundle));
            finish();
        } else if (MediaType.AUDIO.name().equals(mType)) {

            Bundle bundle = new Bundle();
            bundle.putString("message_media_url", mUriString);
            bundle.putString("extra_camera_uuid", TextUtils.isEmpty(getIntent().getStringExtra("extra_camera_uuid")) ? "" : getIntent().getStringExtra("extra_camera_uuid"));
            bundle.putString("message_media_scheme", !TextUtils.isEmpty(getIntent().getStringExtra("message_media_scheme")) ? getIntent().getStringExtra("message_media_scheme") : "https");
            bundle.putBoolean("message_obj", getIntent().getBooleanExtra("message_obj", true));
            bundle.putString("message_media_title", !TextUtils.isEmpty(getIntent().getStringExtra("message_media_title")) ? getIntent().getStringExtra("message_media_title") : "");
            bundle.putLong("message_media_date", getIntent().getLongExtra("message_media_date", 0));
            bundle.putInt("message_media_type", 101);
            UrlRouter.execute(UrlRouter.makeBuilder(MicroContext.getApplication(), "camera_audio_panel", bundle));
            finish();

        } else if (MediaType.PICS.name().equals(mType)) {
            // For PICS the URL extra holds JSON that fastjson maps to PicsBean. A null result or
            // an empty URL list closes the activity at once.
            PicsBean picsBean = JSON.parseObject(mUriString, PicsBean.class);
            if (picsBean == null || picsBean.getUrls().size() == 0) {
                finish();
            } else {
                ViewUtils.setViewGone(mIvPic);
                ViewUtils.setViewVisible(mLPics);
                // notifyDataSetChanged makes the pager rebuild its pages from the new URL list
                // before the current item is set.
                mPicsAdapter.setData(picsBean.getUrls());
                mPicsAdapter.notifyDataSetChanged();
                if (picsBean.getSelectIndex() < mUriString.length()) {
                    mViewPager.setCurrentItem(picsBean.getSelectIndex());
                }
            }
        }

    }

    /**
     * Finds the views, links the pager to the adapter and the indicator, and makes the root view
     * and the close icon finish the activity on click.
     */
    private void initView() {
        mViewGroup = findViewById(R.id.ll);
        mViewGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mIvPic = (ZoomableDraweeViewSupport) findViewById(R.id.iv_pic);
        mViewPager = (ViewPager) findViewById(R.id.pager);
        mIndicator = (ThingCirclePageIndicator) findViewById(R.id.indicator);
        mLPics = findViewById(R.id.ll_pics);
        mPicsAdapter = new PicsAdapter();
        mViewPager.setAdapter(mPicsAdapter);
        mIndicator.setViewPager(mViewPager);
        mIvClose = (ImageView) findViewById(R.id.iv_close);
        // Tints the close icon white so it shows against the dark screen.
        mIvClose.setColorFilter(ContextCompat.getColor(this, R.color.white));
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initMenu() {
        setDisplayHomeAsUpEnabled();
    }

    @Override
    public void initSystemBarColor() {
        // Sets a fixed dark status bar color in place of the base activity's.
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#1B1B1B"));
    }

    /**
     * Returns true in every region except INTERNATION. There it reads the
     * "video_message_media_player" pack setting, which falls back to the bundled boolean resource.
     */
    public static boolean isSupportVideoMessageMediaPlayerByNG() {
        if (ThingRegionEnum.INTERNATION == ThingAppConfig.getRegionType()) {
            boolean defValue = MicroContext.getApplication().getResources().getBoolean(R.bool.video_message_media_player);
            return PackConfig.getBoolean("video_message_media_player", defValue);
        }
        return true;
    }
}
