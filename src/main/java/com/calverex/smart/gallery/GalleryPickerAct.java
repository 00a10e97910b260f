/*
 * Hosts a media picker: it reads its launch extras, asks for the media read permissions that fit
 * the API level, then adds a GalleryFragment to the gallery container. Picks are kept in the
 * shared GalleryPickManager and VideoPickManager instances, whose listeners this activity
 * registers to update the confirm label, open an image preview or handle a picked video.
 * Confirming returns the picked image URIs with their orientations. A picked video becomes a
 * one-element JSON array with a first-frame thumbnail and either comes back at once or goes
 * through the "videocutter" route first. Choosing another album swaps in a fragment for that
 * bucket id.
 */
package com.calverex.smart.gallery;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.gallery.bean.GalleryBean;
import com.calverex.smart.gallery.fragment.AlbumListFragment;
import com.calverex.smart.gallery.fragment.GalleryFragment;
import com.calverex.smart.gallery.fragment.ImageDetailFragment;
import com.calverex.smart.gallery.fragment.manager.GalleryPickManager;
import com.calverex.smart.gallery.fragment.manager.VideoPickManager;
import com.calverex.smart.gallery.util.ImageUtil;
import com.calverex.stencil.base.activity.BaseActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GalleryPickerAct extends BaseActivity {
    /**
     * MIME filter handed to every GalleryFragment and to the album list; it stays null unless the
     * "all_img" extra is true.
     */
    private ArrayList<String> mImgSelectType;
    private int mMaxPickerCount;
    private int mSpanCount;

    private TextView mConfirmBtn;

    private View mMoreAlbumLy;
    private TextView mMoreAlbumTv;

    private static final int CODE_REQUEST_VIDEO_CUT = 0x1001;
    /**
     * Overwritten in parseIntentArgs with the same default; it is only forwarded to the fragments
     * and the album list.
     */
    private int mVideoMaxLength = 100_000;
    private Boolean mIsShowImage = false;
    private Boolean mIsShowVideo = false;
    private Boolean mIsSkipCutter = false;

    /**
     * Starts as "-1", the bucket id showContent uses, so choosing the album whose id is "-1" first
     * changes nothing.
     */
    private String mCurrentBuckId = "-1";

    /**
     * Obtained through getInstance, so picks outlive this activity unless onDestroy clears them.
     */
    private final GalleryPickManager mGalleryPickManager = GalleryPickManager.getInstance();

    private final VideoPickManager mVideoPickManager = VideoPickManager.getInstance();

    @Override
    public String getPageName() {
        return "GalleryPickerAct";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_main_ly);
        // Must run before initSetting, which reads the parsed count, span and flags.
        parseIntentArgs();
        initSetting();
    }

    private void initSetting() {
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(getResources().getString(R.string.thing_gallery_title));
        mGalleryPickManager.setMaxCunt(mMaxPickerCount);
        initView();
        initListener();
        // Sized for at most two entries, the two media permissions on Android 13 and later.
        List<String> permissionNeeds = new ArrayList<>(2);
        // From Android 13 on, the media read permissions are checked and requested instead of
        // READ_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_DENIED) {
                permissionNeeds.add(Manifest.permission.READ_MEDIA_IMAGES);
            }
            if (checkSelfPermission(Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_DENIED) {
                permissionNeeds.add(Manifest.permission.READ_MEDIA_VIDEO);
            }
        } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            permissionNeeds.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        // If nothing is missing, the grid is shown at once and onRequestPermissionsResult is never
        // involved.
        if (permissionNeeds.size() > 0) {
            requestPermissions(permissionNeeds.toArray(new String[0]), 19);
        } else {
            showContent();
        }
    }

    private void initListener() {
        mGalleryPickManager.setImagePickListener(new GalleryPickManager.GalleryPickListener() {
            @Override
            public void onItemCheckClick() {
                int pickerCount = mGalleryPickManager.getPickerSize();
                // With three picks the label becomes the confirm string followed by "(3)"; with
                // zero it is the bare string.
                String text = pickerCount > 0
                        ? String.format(getResources().getString(R.string.thing_confirm) + "(%d)", pickerCount)
                        : getResources().getString(R.string.thing_confirm);
                mConfirmBtn.setText(text);
            }

            @Override
            public void onItemClick(GalleryBean beans) {
                // Opens a preview of the tapped item using its own orientation, without changing
                // the pick set.
                new ImageDetailFragment().showImage(getSupportFragmentManager(), beans.getImgUri(), beans.getOrientation());
            }
        });
        // Every video pick from a fragment ends up in getVideoPickResult; onDestroy removes this
        // listener again.
        mVideoPickManager.setVideoPickListener(this::getVideoPickResult);
        mMoreAlbumLy.setOnClickListener(view -> {
            AlbumListFragment albumListFragment = new AlbumListFragment(mImgSelectType, mVideoMaxLength, mIsShowImage, mIsShowVideo);
            albumListFragment.show(getSupportFragmentManager(), "AlbumList");
            // Set after show; the callback gets the chosen bucket id and the name shown in the
            // album label.
            albumListFragment.setItemClickListener((bucketId, bucketName) -> {


                        albumListFragment.dismiss();

                        //判断是否与当前选择同一个相册
                        if (bucketId.equals(mCurrentBuckId)) {
                            return;
                        }
                        //更换相册
                        Fragment fragment = new GalleryFragment();
                        // Keys and values match showContent except for the bucket id, so the new
                        // grid keeps the same filter, span and flags.
                        Bundle b = new Bundle();
                        b.putStringArrayList("bundle_image_type_select_list", mImgSelectType);
                        b.putInt("span_count", mSpanCount);
                        b.putString("bundle_bucket_id", bucketId);
                        b.putInt("videoMaxLength", mVideoMaxLength);
                        b.putBoolean("isShowImage", mIsShowImage);
                        b.putBoolean("isShowVideo", mIsShowVideo);
                        b.putBoolean("isSkipCutter", mIsSkipCutter);

                        fragment.setArguments(b);
                        // Replace, unlike the add in showContent, so only one grid stays in the
                        // container.
                        getSupportFragmentManager().beginTransaction().replace(R.id.gallery_container, fragment).commit();
                        mMoreAlbumTv.setText(bucketName);
                        // Updated only after the swap, so choosing the same album again returns
                        // early in the check above.
                        mCurrentBuckId = bucketId;
                    }
            );
        });
        // The two lists are built in one loop over the pick map, so index i of "orientations"
        // belongs to index i of "pickImgs".
        mConfirmBtn.setOnClickListener(view -> {
            Intent result = new Intent();
            ArrayList<String> strings = new ArrayList<>();
            ArrayList<Integer> ints = new ArrayList<>();
            Set<Map.Entry<String, GalleryBean>> entries = mGalleryPickManager.getPickSet().entrySet();
            for (Map.Entry<String, GalleryBean> entry : entries) {
                strings.add(entry.getValue().getImgUri().toString());
                ints.add(entry.getValue().getOrientation());
            }
            result.putStringArrayListExtra("pickImgs", strings);
            result.putIntegerArrayListExtra("orientations", ints);
            setResult(Activity.RESULT_OK, result);
            finish();
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so any non-null data from the cutter request finishes
        // this activity with its "videoListJson".
        if (requestCode == CODE_REQUEST_VIDEO_CUT && data != null) {
            backAndResult(data.getStringExtra("videoListJson"));
        }
    }

    /**
     * Builds one JSON object (thumbnail file URI, video URI, size, seconds), wraps it in an array
     * and either returns it or sends it to the cutter.
     */
    private void getVideoPickResult(@NonNull GalleryBean judge) {
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            // The URI path is used as a file path for the metadata retriever.
            Uri uri = Uri.parse(judge.getVideoUri().toString());
            String path = uri.getPath();
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            File file;
            try {
                media.setDataSource(path);
                // The frame at time zero is turned by ImageUtil.getFile into the thumbnail file
                // stored under "path".
                file = ImageUtil.getFile(GalleryPickerAct.this, media.getFrameAtTime(0));
            } finally {
                try {
                    media.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            jsonObject.put("path", Uri.fromFile(file));
            jsonObject.put("videoUri", judge.getVideoUri().toString());
            jsonObject.put("size", judge.getSize());
            // Integer division truncates: a duration of 15999 gives 15, which is not above 15 and
            // returns directly, while 16000 gives 16 and goes to the cutter.
            int vidioTime = judge.getDuration() / 1000;
            jsonObject.put("duration", vidioTime);

            jsonArray.put(jsonObject);

            if (vidioTime > 15 && !mIsSkipCutter) {
                UrlBuilder mUrlBuilder = new UrlBuilder(this, "videocutter");
                mUrlBuilder.setRequestCode(CODE_REQUEST_VIDEO_CUT);

                Bundle bundle = new Bundle();
                bundle.putString("videoListJson", jsonArray.toString());
                // The cutter gets the same JSON array; its answer comes back through
                // onActivityResult with CODE_REQUEST_VIDEO_CUT.
                mUrlBuilder.params = bundle;
                UrlRouter.execute(mUrlBuilder);
            } else {
                backAndResult(jsonArray.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared end point for the direct video path and the cutter result; the caller gets the array
     * under "videoListJson".
     */
    private void backAndResult(String content) {
        Intent result = new Intent();
        result.putExtra("videoListJson", content);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    private void initView() {
        mMoreAlbumTv = findViewById(R.id.more_album);
        mMoreAlbumLy = findViewById(R.id.more_album_ly);
        mConfirmBtn = findViewById(R.id.pick_confirm_btn);
    }

    private void parseIntentArgs() {
        Intent intent = getIntent();
        boolean typeBoolean = intent.getBooleanExtra("all_img", false);
        if (typeBoolean) {
            ArrayList<String> imgTypeList = intent.getStringArrayListExtra("imge_type_list");
            if (imgTypeList == null || imgTypeList.isEmpty()) {
                // An absent or empty "imge_type_list" falls back to PNG and JPEG only.
                mImgSelectType = new ArrayList<>(Arrays.asList("image/png", "image/jpeg"));
            } else {
                mImgSelectType = imgTypeList;
            }
        }
        // Defaults when the extras are absent: nine picks and four grid columns.
        mMaxPickerCount = intent.getIntExtra("max_picker", 9);
        mSpanCount = intent.getIntExtra("span_count", 4);
        mVideoMaxLength = intent.getIntExtra("videoMaxLength", 100_000);
        mIsShowImage = intent.getBooleanExtra("isShowImage", false);
        mIsShowVideo = intent.getBooleanExtra("isShowVideo", false);
        mIsSkipCutter = intent.getBooleanExtra("isSkipCutter", false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mGalleryPickManager.clear();
        mVideoPickManager.setVideoPickListener(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @androidx.annotation.NonNull String[] permissions, @androidx.annotation.NonNull int[] grantResults) {
        // The request code is not checked. A storage or media read grant shows the grid at once.
        int i = 0;
        // The first granted storage or media read permission shows the grid and stops; permissions
        // and grantResults are read by the same index.
        while (i < permissions.length) {
            String permission = permissions[i];
            if ((Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)
                    || Manifest.permission.READ_MEDIA_IMAGES.equals(permission)
                    || Manifest.permission.READ_MEDIA_VIDEO.equals(permission))
                    && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                showContent();
                return;
            }
            i++;
        }
        // With no grant, the grid is still shown if image or video display was asked for;
        // otherwise the screen stays empty.
        if (!mIsShowImage && !mIsShowVideo) {
            return;
        }
        showContent();
    }

    /**
     * Initial grid for bucket "-1", added to the container; later album choices replace it.
     */
    private void showContent() {
        Fragment fragment = new GalleryFragment();
        Bundle b = new Bundle();
        b.putStringArrayList("bundle_image_type_select_list", mImgSelectType);
        b.putInt("span_count", mSpanCount);
        b.putString("bundle_bucket_id", "-1");
        b.putInt("videoMaxLength", mVideoMaxLength);
        b.putBoolean("isShowImage", mIsShowImage);
        b.putBoolean("isShowVideo", mIsShowVideo);
        b.putBoolean("isSkipCutter", mIsSkipCutter);
        fragment.setArguments(b);
        getSupportFragmentManager().beginTransaction().add(R.id.gallery_container, fragment).commit();
    }
}
