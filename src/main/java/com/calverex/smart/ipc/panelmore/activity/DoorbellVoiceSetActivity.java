/*
 * Shows the doorbell message sounds for one device as a list where the user can preview a sound
 * and pick one. Startup resolves the device id from the intent, shows a full-page loading view,
 * and builds a DoorbellVoiceSetPresenter that does the downloading, playback and selection. The
 * list data and the selected id come in through updateData, and the row whose icon should animate
 * comes in through setAnimAudio. Presenter and adapter stay null when the intent check fails,
 * which is why the lifecycle callbacks test for null before using them.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.camera.audiomanager.show.bean.AudioBean;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.DoorbellVoiceSetPresenter;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * <p>DoorbellVoiceSetActivity class.</p>
 * Doorbell message sound settings
 * @see BaseActivity
 */
public class DoorbellVoiceSetActivity extends BaseActivity {
    private static final String TAG = DoorbellVoiceSetActivity.class.getSimpleName();
    private String mDevId;
    private RecyclerView rvMain;
    private DoorbellVoiceSetPresenter presenter;
    private VoiceListAdapter mVoiceListAdapter;

    /**
     * Returns true only when a device id is known. A non-null "extra_camera_uuid" extra replaces
     * any existing mDevId, but it is rejected when the home data has no device bean for it. Each
     * false path calls ActivityUtils.finishCamera, and two of them also finish this activity.
     */
    private boolean checkIntent() {
        Intent intent = getIntent();
        if (mDevId == null && intent == null) {
            ActivityUtils.finishCamera();
            finish();
            return false;
        }

        String hasDevId = intent.getStringExtra("extra_camera_uuid");
        if (mDevId == null && hasDevId == null) {
            ActivityUtils.finishCamera();
            return false;
        }
        if (hasDevId != null) {
            mDevId = hasDevId;
            if (ThingIPCSdk.getHomeProxy().getDataInstance().
                    getDeviceBean(mDevId) == null) {
                ActivityUtils.finishCamera();
                finish();
                return  false;
            }
        }

        return true;
    }

    /**
     * Hides the RecyclerView when the list is null or empty, and shows it otherwise.
     */
    private void checkIsNoData(List<AudioBean> list) {
        if (list == null || list.size() == 0) {
            rvMain.setVisibility(View.GONE);
        } else {
            rvMain.setVisibility(View.VISIBLE);
        }
    }

    private void findView(){
        rvMain = findViewById(R.id.rv_main);
    }

    /**
     * <p>gotoDoorbellVoiceSetActivityIntent.</p>
     *
     * @param uuid a {@link String} object.
     * @param context a {@link Context} object.
     * @return a {@link Intent} object.
     */
    public static Intent gotoDoorbellVoiceSetActivityIntent(String uuid , Context context) {
        Intent intent = new Intent(context, DoorbellVoiceSetActivity.class);
        intent.putExtra("extra_camera_uuid", uuid);
        return intent;
    }

    private void initListener() {
    }

    private void initTheme() {
        setTheme(CameraUIThemeUtils.getCurrentThemeResId());
    }

    /**
     * <p>initTitleBar.</p>
     */
    private void initTitleBar() {
        initToolbar();
        setTitle(getPageName());
        setDisplayHomeAsUpEnabled(null);
    }

    private void initView() {
        // The adapter is created before it is attached, so setAnimAudio and updateData can reach
        // it as soon as the presenter starts sending data.
        mVoiceListAdapter = new VoiceListAdapter(this);
        rvMain.setLayoutManager(new LinearLayoutManager(this));
        rvMain.setAdapter(mVoiceListAdapter);
        mVoiceListAdapter.setOnItemClickListener(new VoiceListAdapter.OnItemClickListener() {
            @Override
            public void onIconClick(AudioBean bean) {
                // Tapping the icon of the row that is already animating while the presenter
                // reports playback stops the sound. Tapping it otherwise, or tapping another row's
                // icon, asks the presenter to download and play that bean. Beans are compared by
                // reference.
                if (mVoiceListAdapter.getAnimAudioBean() == bean && presenter.isPlaying()) {
                    presenter.stopPlay();
                    return;
                }
                presenter.downloadAndPlay(bean);
            }

            @Override
            public void onItemClick(AudioBean bean) {
                // Selection goes through the presenter first, and the adapter then reads the
                // presenter's resulting check id. The checkmark therefore shows what the presenter
                // accepted, not just the tapped row.
                presenter.chooseAudio(bean.getId());
                mVoiceListAdapter.setCheckId(presenter.getCheckId());
            }
        });
    }

    /**
     * <p>getPageName.</p>
     *
     * @return a {@link String} object.
     */
    @Override
    public String getPageName() {
        return getString(R.string.doorbell_vmsg_select);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void hideLoading() {
        ProgressUtils.hideLoadingViewFullPage();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void initSystemBarColor() {
        int barColor;
        // theme id 1 is the dark theme
        boolean isLightTheme = CameraUIThemeUtils.getCurrentThemeId() != 1;
        // The light theme gets a white bar and the dark theme a fixed dark grey. isLightTheme is
        // also passed to CommonUtil, presumably to choose the status bar icon style.
        if (isLightTheme){
            barColor=  Color.WHITE;
        }else {
            barColor=  Color.parseColor("#161616");
        }
        CommonUtil.initSystemBarColor(this, barColor,true , isLightTheme);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void initToolbar() {
        mToolBar = findViewById(R.id.toolbar_top_view);
        setDisplayHomeAsUpEnabled(null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setTheme runs before setContentView so that the layout inflates with the current camera
        // theme.
        initTheme();
        ActivityUtils.attachActivity(this);
        setContentView(R.layout.camera_activity_doorbell_set_manager);
        // When the intent check fails, the view lookup, presenter and adapter are all skipped,
        // leaving presenter, rvMain and mVoiceListAdapter null.
        if (!checkIntent()){
            return;
        }
        findView();
        initTitleBar();
        showLoading();
        // The presenter is built before initView because the adapter's click callbacks call it
        // directly.
        presenter = new DoorbellVoiceSetPresenter(this, this, mDevId);
        initView();
        initListener();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityUtils.detachActivity(this);
        if (presenter != null){
        presenter.onDestroy();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            // Stops any preview sound when the screen leaves the foreground, so audio does not
            // keep playing in the background.
            presenter.stopPlay();
        }
    }

    /**
     * <p>setAnimAudio.</p>
     *
     * @param bean a {@link AudioBean} object.
     */
    public void setAnimAudio(AudioBean bean) {
        if (mVoiceListAdapter != null) {
            mVoiceListAdapter.setAnimAudioBean(bean);
        }
    }

    /**
     * <p>setDisplayHomeAsUpEnabled.</p>
     *
     * @param l a {@link android.view.View.OnClickListener} object.
     */
    @Override
    public void setDisplayHomeAsUpEnabled(@Nullable View.OnClickListener l) {
        // A null listener falls back to onBackPressed, so the navigation icon behaves like the
        // system back button.
        if (mToolBar != null) {
            mToolBar.setNavigationContentDescription(getResources().getString(R.string.auto_test_toolbar_navigation));
            if (l != null) {
                mToolBar.setNavigationOnClickListener(l);
            } else {
                mToolBar.setNavigationOnClickListener(v -> onBackPressed());
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void showLoading() {
        ProgressUtils.showLoadingViewFullPage(this);
    }

    /**
     * <p>updateData.</p>
     *
     * @param list doorbell audio list.
     * @param checkId a long.
     */
    public void updateData(List<AudioBean> list, long checkId) {
        if (mVoiceListAdapter != null) {
            // Sets the list before the check id, so that notifyDataSetChanged rebinds the rows and
            // setCheckId then refreshes their checkmarks. The empty check runs even when the
            // adapter is absent.
            mVoiceListAdapter.setAudioBeanList(list);
            mVoiceListAdapter.setCheckId(checkId);
        }
        checkIsNoData(list);
    }

    /**
     * Doorbell message sound adapter
     * @see RecyclerView.Adapter
     */
    public static class VoiceListAdapter extends RecyclerView.Adapter<VoiceListAdapter.ViewHolder> {
        /**
         * Holds the bean whose icon animation should run, or null when none. Rows match it by
         * reference, not by id.
         */
        private AudioBean animAudioBean;
        private List<AudioBean> mAudioBeanList;
        private LayoutInflater inflate;
        private OnItemClickListener onItemClickListener;

        /**
         * A value of -1 means nothing is selected unless some bean's id is also -1.
         */
        private long checkId = -1;
        /**
         * Tracks the holders that are currently bound, so animation and checkmark changes can
         * update visible rows in place without rebinding the whole list. Holders are added on bind
         * and removed when recycled.
         */
        private Set<ViewHolder> mViewHolderSet = new HashSet<>();

        public VoiceListAdapter(Context context) {
            inflate = LayoutInflater.from(context);
        }

        public AudioBean getAnimAudioBean() {
            return animAudioBean;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public int getItemCount() {
            if (mAudioBeanList == null) {
                return 0;
            }
            return mAudioBeanList.size();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void onBindViewHolder(@NonNull VoiceListAdapter.ViewHolder holder, int position) {
            // A HashSet keeps a holder only once even when it is bound again for another position.
            mViewHolderSet.add(holder);
            holder.setAudioBean(mAudioBeanList.get(position));
        }

        @NonNull
        @Override
        public VoiceListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View root = inflate.inflate(R.layout.camera_doorbell_audio_set_list_item, parent, false);
            return new ViewHolder(root);
        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            super.onViewRecycled(holder);
            mViewHolderSet.remove(holder);
        }

        public void setAnimAudioBean(AudioBean audioBean) {
            animAudioBean = audioBean;
            // Only bound holders are refreshed. Rows bound later pick up the new value in
            // setAudioBean.
            for (ViewHolder viewHolder : mViewHolderSet) {
                L.d(TAG, "setAnimAudioBean: name: " + viewHolder.mAudioBean.getName() + " animAudioBean: " + (animAudioBean == null ? "null" : animAudioBean.getName()));
                viewHolder.updateAnimAudio();
            }
        }

        public void setAudioBeanList(List<AudioBean> list) {
            if (list != null) {
                // The list is copied into a new ArrayList, so later changes to the caller's list
                // do not alter what the adapter shows until it is set again.
                mAudioBeanList = new ArrayList<>(list);
            } else {
                mAudioBeanList = null;
            }
            notifyDataSetChanged();
        }

        public void setCheckId(long checkId) {
            this.checkId = checkId;
            for (ViewHolder viewHolder : mViewHolderSet) {
                viewHolder.updateCheckedStatus();
            }
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        public interface OnItemClickListener {
            void onIconClick(AudioBean bean);

            void onItemClick(AudioBean bean);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView ivIcon;
            private TextView tvTitle;
            private ImageView ivChecked;
            private AudioBean mAudioBean;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                findView();
                initListener();
            }

            private void findView() {
                ivIcon = itemView.findViewById(R.id.iv_icon);
                tvTitle = itemView.findViewById(R.id.tv_title);
                ivChecked = itemView.findViewById(R.id.iv_checked);
            }

            private void initListener() {
                // Both clicks go through RXClickUtils and report the bean bound at the time of the
                // click. The icon and the whole row are separate targets, for preview and for
                // selection.
                RXClickUtils.clickView(ivIcon, view -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onIconClick(mAudioBean);
                    }
                });
                RXClickUtils.clickView(itemView, view -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(mAudioBean);
                    }
                });
            }

            public static final int DURATION = 400;
            /**
             * Both the animation and the checkmark are refreshed here because a recycled holder
             * may still show the state of the bean it held before.
             */
            public void setAudioBean(AudioBean audioBean) {
                mAudioBean = audioBean;
                updateAnimAudio();
                updateCheckedStatus();
                tvTitle.setText(audioBean.getName());
            }

            public void updateAnimAudio(){
                // Assumes the icon's drawable in the item layout is an AnimationDrawable.
                // Non-matching rows are reset to frame 0 before stopping, so they rest on the
                // first frame instead of a mid-animation frame.
                AnimationDrawable animationDrawable = (AnimationDrawable) ivIcon.getDrawable();
                L.d(TAG, "setAudioBean: audioBean: " + mAudioBean.getName() + " animAudioBean: " + (animAudioBean == null ? "null" : animAudioBean.getName()));
                if (animAudioBean == mAudioBean) {
                    animationDrawable.start();
                } else {
                    animationDrawable.selectDrawable(0);
                    animationDrawable.stop();
                }
            }

            public void updateCheckedStatus() {
                boolean isChecked = false;
                if (mAudioBean != null) {
                    isChecked = mAudioBean.getId() == checkId;
                }
                // INVISIBLE rather than GONE keeps the check icon's space, so row layout does not
                // shift when the selection moves.
                ivChecked.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }
}
