package com.calverex.smart.camera.middleware.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSONArray;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.camera.camerasdk.bean.ThingVideoSplitInfo;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnDragLocationCallback;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderDirectionCallback;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderZoomListener;
import com.calverex.smart.camera.ipccamerasdk.monitor.AbsMonitorViewProxy;
import com.calverex.smart.camera.ipccamerasdk.monitor.Monitor;
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.calverex.smart.camera.middleware.MonitorSlot;
import com.calverex.smart.camera.middleware.CameraConfigLogger;
import com.calverex.smart.camera.middleware.SplitMonitorView;
import com.calverex.smart.camera.sdk.R;
import com.calverex.smart.camera.utils.chaos.DensityUtil;
import com.calverex.smart.camera.utils.chaos.L;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@Keep
public class ThingMultiCameraView extends ThingCameraView {
    private static final String TAG = "ThingMultiCameraView";

    /**
     * Slots in portrait display order; null until generateMultiVideoView runs, which is why every
     * fan-out method checks for null. The portrait pass may replace it with a list reordered by
     * align groups.
     */
    private List<MonitorSlot> mMonitorList;

    /**
     * Container for the monitor views, the locator and the tips label; stays null if no slots
     * could be built, and then neither orientation layout does anything.
     */
    private RelativeLayout mContentView;

    private ThingVideoSplitInfo mThingVideoSplitInfo;

    /**
     * Replaced by a new instance on every addLocatorView call, so at most one locator sits in the
     * container.
     */
    private CameraPTZLocationView mCameraPTZLocationView;

    /**
     * Set on the first landscape layout and not cleared anywhere here, so every locator built
     * afterwards keeps itself and the tips label hidden.
     */
    private boolean mHasScreenLandscaped;

    /**
     * Last value passed to expandVerticalBinocular, reused whenever the portrait layout rebuilds a
     * two-monitor arrangement.
     */
    private boolean isExpandPortrait = true;

    private boolean mEnableBinocularCameraLinkage;
    private TextView mShowBinocularCameraTipsTV;
    private boolean mShowBinocularCameraTips;
    /**
     * Only handed to locators built after it is set; a locator that already exists keeps the
     * callback it was given.
     */
    private OnDragLocationCallback mOnDragLocationCallback;

    /**
     * Set when the portrait layout finds exactly two monitors and cleared at the start of every
     * orientation change.
     */
    private boolean isBinocularPortrait = false;

    /**
     * Becomes true after the first locator is built or an expand change is requested; from then on
     * a rebuilt locator is not shown automatically, only on a monitor tap or by enabling linkage.
     */
    private boolean isExpanding = false;

    /**
     * Read once at construction; the landscape layout uses screenHeight as the main view's width
     * and screenWidth as its height and sizes the small views from screenWidth.
     */
    int screenWidth;
    int screenHeight;
    /**
     * Basis for every portrait size. The constructor reads getWidth, which is 0 before the view is
     * laid out, so setCameraViewWidth is what supplies a usable value.
     */
    private int cameraViewWidth;

    private AnimatorSet animatorSet1;
    private AnimatorSet animatorSet2;
    private float expandY;
    private float viewHeight;
    /**
     * Copy of the slots for landscape, built on the first landscape pass and then reused; the
     * copies share proxies with mMonitorList, but swaps only edit the copies' index and type.
     */
    private List<MonitorSlot> landMonitorList;
    /**
     * Right-hand column holding the small landscape views; a new one is created on each landscape
     * pass.
     */
    private LinearLayout bgView;

    public ThingMultiCameraView(Context context) {
        super(context);
        initview();
    }

    /**
     * Caches the display size in pixels; cameraViewWidth is taken from getWidth here and is
     * normally 0 at this point.
     */
    private void initview() {
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        cameraViewWidth = getWidth();
    }

    public ThingMultiCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initview();
    }

    public ThingMultiCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initview();
    }

    /**
     * Sends the angle to each slot's proxy instead of a single monitor; does nothing before the
     * slots exist.
     */
    @Override
    public void setRotateAngle(float angle) {
        if (mMonitorList != null) {
            for (MonitorSlot holder : mMonitorList) {
                holder.proxy.setRotateAngle(angle);
            }
        }
    }

    /**
     * Clears and refills the container for the new orientation; values other than 0 and 1 only
     * reset isBinocularPortrait. Landscape also sets the sticky flag that keeps later locators
     * hidden.
     */
    public void setScreenOrientation(int orientation) {
        CameraConfigLogger.log("setScreenOrientation ", orientation, TAG);
        isBinocularPortrait = false;
        // 0: portrait, 1: landscape
        if (orientation == 0) {
            // Both branches reuse the same container and do nothing while it is null.
            generatePortraitVideoView(mContentView);
        } else if (orientation == 1) {
            mHasScreenLandscaped = true;
            generateLandscapeVideView(mContentView);
        }
    }

    /**
     * Pauses each slot's proxy; with no slots yet, nothing happens.
     */
    @Override
    public void onPause() {
        if (mMonitorList != null) {
            for (MonitorSlot holder : mMonitorList) {
                holder.proxy.onPause();
            }
        }
    }

    /**
     * Resumes each slot's proxy, mirroring onPause.
     */
    @Override
    public void onResume() {
        if (mMonitorList != null) {
            for (MonitorSlot holder : mMonitorList) {
                holder.proxy.onResume();
            }
        }
    }

    /**
     * The value is not stored, so it only reaches slots that already exist when it is called.
     */
    @Override
    public void setScalable(boolean scalable) {
        if (mMonitorList != null) {
            for (MonitorSlot holder : mMonitorList) {
                holder.proxy.setScalable(scalable);
            }
        }
    }

    /**
     * Must be set before createVideoView, because createMonitorViewHolder builds the slots from
     * its split entries and returns an empty list without it. The portrait layout also reads its
     * align info on every pass.
     */
    public void setThingVideoSplitInfo(ThingVideoSplitInfo info) {
        mThingVideoSplitInfo = info;
    }

    /**
     * Like setScalable, the listener is not kept and reaches only slots that already exist.
     */
    @Override
    public void setZoomListener(OnRenderZoomListener listener) {
        if (mMonitorList != null) {
            for (MonitorSlot holder : mMonitorList) {
                holder.proxy.setZoomListener(listener);
            }
        }
    }

    /**
     * Attaches the callback to every proxy only for providers 2 and 3, through the parent's
     * per-proxy overload; a null callback is ignored.
     */
    @Override
    public void supportRenderDirection(OnRenderDirectionCallback callback) {
        if (mMonitorList != null && callback != null) {
            if (2 == mProvider || 3 == mProvider) {
                for (MonitorSlot holder : mMonitorList) {
                    supportRenderDirection(holder.proxy, callback);
                }
            }
        }
    }

    /**
     * Stored for labels built by later locators and applied at once to the current label, if there
     * is one.
     */
    public void setShowBinocularCameraTips(boolean showBinocularCameraTips) {
        mShowBinocularCameraTips = showBinocularCameraTips;
        updateBinocularCameraTipsView(showBinocularCameraTips);
    }

    /**
     * Stored for later locators; enabling also shows the current locator, while disabling only
     * turns it off and leaves its visibility alone.
     */
    public void setEnableBinocularCameraLinkage(boolean enableBinocularCameraLinkage) {
        mEnableBinocularCameraLinkage = enableBinocularCameraLinkage;
        updateBinocularCameraLinkageView(enableBinocularCameraLinkage);
    }

    public void setDragLocationCallback(OnDragLocationCallback dragLocationCallback) {
        mOnDragLocationCallback = dragLocationCallback;
    }

    /**
     * Sizes a locator from the monitors' measured sizes. The width is the sum of their widths,
     * taken as cameraViewWidth when it is 0 or larger; the height is the first monitor's height,
     * capped at 16:9 of that width. Example: cameraViewWidth 1080 and two unmeasured monitors give
     * width 1080 and height 1080*9/16 = 607. An empty or null list adds nothing.
     */
    private void addLocatorView(List<Monitor> views) {
        if (null == views || views.size() == 0) {
            return;
        }
        int dx = 0;
        int height = 0;
        for (int i = 0; i < views.size(); i++) {
            if (i == 0) {
                height = views.get(i).getHeight();
            }
            dx += views.get(i).getWidth();
        }

        if (dx == 0 || dx > cameraViewWidth) {
            dx = cameraViewWidth;
        }
        if (height == 0 || height > dx * 9 / 16) {
            height = dx * 9 / 16;
        }
        addLocatorView(views, dx, height);
    }

    /**
     * Single-monitor form of the auto-sized overload.
     */
    private void addLocatorView(Monitor view) {
        List<Monitor> views = new ArrayList<>();
        views.add(view);
        addLocatorView(views);
    }

    /**
     * Single-monitor form with an explicit size.
     */
    private void addLocatorView(Monitor view, int width, int height) {
        List<Monitor> views = new ArrayList<>();
        views.add(view);
        addLocatorView(views, width, height);
    }

    /**
     * Builds the locator overlay and the tips label for the given monitors; callers must pass a
     * non-empty list whose first monitor already has an id, as the layout methods assign with
     * generateViewId.
     */
    private void addLocatorView(final List<Monitor> views, int width, int height) {
        // Drops the previous locator so only one overlay stays in the container.
        int index = mContentView.indexOfChild(mCameraPTZLocationView);
        if (index != -1) {
            mContentView.removeViewAt(index);
        }
        mCameraPTZLocationView = new CameraPTZLocationView(mContext);
        mContentView.addView(mCameraPTZLocationView);
        // The overlay gets an explicit size and is pinned to the first monitor's top-left corner,
        // so with several monitors it extends right over the following ones.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.ALIGN_TOP, views.get(0).getId());
        params.addRule(RelativeLayout.ALIGN_LEFT, views.get(0).getId());
        mCameraPTZLocationView.setLayoutParams(params);
        mCameraPTZLocationView.setChildViews(views);
        mCameraPTZLocationView.setEnable(mEnableBinocularCameraLinkage);
        // Starts hidden; it is shown only in portrait, with linkage enabled and before any earlier
        // build or expand request has set isExpanding.
        mCameraPTZLocationView.setVisibility(View.GONE);
        if (mHasScreenLandscaped) {
            mCameraPTZLocationView.setVisibility(View.GONE);
        } else if (mEnableBinocularCameraLinkage) {
            if (!isExpanding) {
                mCameraPTZLocationView.show();
            }
        }
        for (Monitor view : views) {
            // Each tap resets that monitor's scale factor to 1 and shows whichever locator the
            // field holds at the time of the tap.
            view.setOnMonitorClickListener(() -> {
                view.setScaleFactor(1.0f);
                mCameraPTZLocationView.show();
            });
        }
        mCameraPTZLocationView.setDragLocationCallback(this.mOnDragLocationCallback);
        // Hiding the locator hides the tips label along with it.
        mCameraPTZLocationView.setHidenListener(() -> {
            if (mShowBinocularCameraTipsTV != null) {
                mShowBinocularCameraTipsTV.setVisibility(View.GONE);
            }
        });
        int padding = DensityUtil.dip2px(10);
        int top = DensityUtil.dip2px(25);
        // The label is reused while it is still in the container; after a layout clears the
        // container, a new one is created.
        if (mContentView.indexOfChild(mShowBinocularCameraTipsTV) == -1) {
            mShowBinocularCameraTipsTV = new TextView(mContext);
            mContentView.addView(mShowBinocularCameraTipsTV);
        }
        // Centered horizontally, 25dp below the top, with 10dp padding on every side.
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params.topMargin = top;
        mShowBinocularCameraTipsTV.setLayoutParams(params);
        mShowBinocularCameraTipsTV.setPadding(padding, padding, padding, padding);
        mShowBinocularCameraTipsTV.setText(R.string.dual_lens_cooperate_tips);
        mShowBinocularCameraTipsTV.setBackgroundResource(R.drawable.binocular_camera_tip_bg);
        mShowBinocularCameraTipsTV.setTextColor(Color.WHITE);
        mShowBinocularCameraTipsTV.setVisibility(View.GONE);
        // The label is shown only in portrait and only when the tips flag is set.
        if (mHasScreenLandscaped) {
            mShowBinocularCameraTipsTV.setVisibility(View.GONE);
        } else if (mShowBinocularCameraTips) {
            mShowBinocularCameraTipsTV.setVisibility(View.VISIBLE);
        }
        // Marks the first build so later rebuilds do not show the locator by themselves.
        isExpanding = true;
    }

    /**
     * The provider, looked up from the device bean, decides which slots can be built and whether
     * render direction is supported.
     */
    @Override
    public void createVideoView(String devId) {
        mDevId = devId;
        mProvider = CameraConstant.getSdkProvider(
                ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(mDevId));
        generateMultiVideoView();
    }

    /**
     * If no slots can be built, it logs and returns before creating the container, so orientation
     * changes have nothing to lay out. Otherwise it adds a centered container, lays it out for
     * portrait and reports each slot view to mCallback.
     */
    private void generateMultiVideoView() {
        List<MonitorSlot> monitorList = createMonitorViewHolder(mProvider);
        mMonitorList = monitorList;
        if (null == mMonitorList || mMonitorList.size() <= 0) {
            L.i(TAG, "createMonitorViewHolder failed, provider: " + mProvider);
            return;
        }
        mContentView = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mContentView.setLayoutParams(params);
        addView(mContentView);
        generatePortraitVideoView(mContentView);
        for (int i = 0; i < mMonitorList.size(); i++) {
            View view = mMonitorList.get(i).proxy.getView();
            if (mCallback != null) {
                L.i(TAG, "createVideoView " + view);
                mCallback.onCreated(view);
            }
        }

    }

    /**
     * Call only after createVideoView; while mMonitorList is null this throws
     * NullPointerException. It returns the views in the current slot order.
     */
    public List<View> createdViews() {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < mMonitorList.size(); i++) {
            View view = mMonitorList.get(i).proxy.getView();
            views.add(view);
        }
        return views;
    }

    /**
     * Orders and places the monitors for portrait. Three monitors with align info use one of two
     * mixed layouts, two monitors use the binocular layout, and any other case shows only the
     * first monitor at full width.
     */
    private void generatePortraitVideoView(RelativeLayout contentView) {
        if (contentView == null || mMonitorList == null || mMonitorList.size() == 0) {
            return;
        }
        L.i(TAG, "generatePortraitVideoView enter");
        // Slots are appended in the order their indexes appear across the align groups. Slots
        // listed in no group are dropped, and an index listed twice adds its slot twice. Example:
        // groups [[0],[1,2]] over slots with indexes 2,1,0 give the order 0,1,2.
        if (mThingVideoSplitInfo != null && mThingVideoSplitInfo.getAlign_info() != null) {
            // Reorder the monitors to follow the align groups
            List<MonitorSlot> mList = new ArrayList<>();

            JSONArray array = mThingVideoSplitInfo.getAlign_info().getAlign_group();
            for (int k = 0; k < array.size(); k++) {
                JSONArray align_group = array.getJSONArray(k);
                for (int m = 0; m < align_group.size(); m++) {
                    int index = align_group.getIntValue(m);
                    for (MonitorSlot slot : mMonitorList) {
                        if (index == slot.index) {
                            mList.add(slot);
                            break;
                        }
                    }
                }
            }

            mMonitorList = mList;
        }
        // Pushes each slot's index and type into its proxy so the view matches its slot after
        // reordering.
        for (MonitorSlot slot : mMonitorList) {
            if (slot.proxy != null) {
                slot.proxy.setMultiIndex(slot.index);
                slot.proxy.setType(slot.type);
            }
        }
        // Detaches every monitor from its previous parent, because Android throws when adding a
        // view that still has a parent.
        resetMonitorsParent(mMonitorList);
        // Empties nested groups such as the landscape column before the container itself is
        // cleared.
        for (int i = 0; i < contentView.getChildCount(); i++) {
            if (contentView.getChildAt(i) instanceof ViewGroup) {
                ((ViewGroup) contentView.getChildAt(i)).removeAllViews();
            }
        }
        contentView.removeAllViews();
        // 16:9 height of the full width, using integer division: a width of 1080 gives 607.
        int height = cameraViewWidth * 9 / 16;
        boolean isMultiLinkage = false;
        if (mThingVideoSplitInfo != null) {
            isMultiLinkage = mThingVideoSplitInfo.isSupportMultiLinkage();
        }
        int size = mMonitorList.size();
        if (mThingVideoSplitInfo.getAlign_info() != null && size == 3) {
            int alignType = mThingVideoSplitInfo.getAlign_info().getAlign_type();
            JSONArray align_group = mThingVideoSplitInfo.getAlign_info().getAlign_group();
            // These cases return after the container has been cleared, leaving it empty.
            if (align_group == null || align_group.size() == 3 || alignType == 30) {
                L.i(TAG, "no support multi protocol");
                return;
            }
            // main, one and two are the first three slots in the reordered list.
            View main = mMonitorList.get(0).proxy.getView();
            View one = mMonitorList.get(1).proxy.getView();
            View two = mMonitorList.get(2).proxy.getView();
            RelativeLayout.LayoutParams params;
            // Align type 31 puts main at full width on top with one and two side by side beneath
            // it; the other type puts main and one side by side on top with two at full width
            // below.
            if (alignType == 31) {
                params = new RelativeLayout.LayoutParams(cameraViewWidth, height);
                main.setId(View.generateViewId());
                main.setLayoutParams(params);
                if (mContentView.indexOfChild(main) == -1) {
                    mContentView.addView(main);
                }

                // Evaluated left to right: 1080/2 = 540, then 540*9/16 = 303, so each half view is
                // 540x303 under a 1080x607 main view.
                int mh = cameraViewWidth / 2 * 9 / 16;
                params = new RelativeLayout.LayoutParams(cameraViewWidth / 2, mh);
                params.addRule(RelativeLayout.BELOW, main.getId());
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                one.setId(View.generateViewId());
                one.setLayoutParams(params);
                if (mContentView.indexOfChild(one) == -1) {
                    mContentView.addView(one);
                }

                params = new RelativeLayout.LayoutParams(cameraViewWidth / 2, mh);
                params.addRule(RelativeLayout.BELOW, main.getId());
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                two.setId(View.generateViewId());
                two.setLayoutParams(params);

                if (mContentView.indexOfChild(two) == -1) {
                    mContentView.addView(two);
                }
            } else {
                // main and one carry no vertical rule, so both sit at the top of the container,
                // left and right.
                int mh = cameraViewWidth / 2 * 9 / 16;
                params = new RelativeLayout.LayoutParams(cameraViewWidth / 2, mh);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                main.setId(View.generateViewId());
                main.setLayoutParams(params);
                if (mContentView.indexOfChild(main) == -1) {
                    mContentView.addView(main);
                }

                params = new RelativeLayout.LayoutParams(cameraViewWidth / 2, mh);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                one.setId(View.generateViewId());
                one.setLayoutParams(params);
                if (mContentView.indexOfChild(one) == -1) {
                    mContentView.addView(one);
                }

                mh = cameraViewWidth * 9 / 16;
                params = new RelativeLayout.LayoutParams(cameraViewWidth, mh);
                params.addRule(RelativeLayout.BELOW, main.getId());
                two.setId(View.generateViewId());
                two.setLayoutParams(params);
                if (mContentView.indexOfChild(two) == -1) {
                    mContentView.addView(two);
                }
            }
            // The new layout params only take effect on the next layout pass.
            mContentView.requestLayout();

            // Posting delays the locator until after layout, when the monitors have ids and sizes;
            // it runs only with multi-linkage and a localizer group.
            JSONArray multiJSONArray = mThingVideoSplitInfo.getAlign_info().getLocalizer_group();
            if (multiJSONArray != null && isMultiLinkage) {
                mContentView.post(() -> applyLocatorGroup(this, multiJSONArray, align_group, alignType, main, one, two));
            }
        } else if (size == 2) {
            isBinocularPortrait = true;
            expandVerticalBinocular(isExpandPortrait);
        } else {
            // Reached also when there are three slots but no align info; only the first slot's
            // view is added, and only if it is a Monitor.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(cameraViewWidth, height);
            View view = mMonitorList.get(0).proxy.getView();
            if (view instanceof Monitor) {
                view.setId(View.generateViewId());
                ((Monitor) view).setScaleFactor(-1.0f);
                view.setLayoutParams(params);
                contentView.addView(view);
            }
        }
    }

    /**
     * When expanded, the views are stacked at full width unless the align type is 21, which keeps
     * them side by side; when collapsed, they are always side by side. Views already in the
     * container are reused with new params instead of being removed.
     */
    public void expandVerticalBinocular(boolean isExpandPortrait) {
        this.isExpandPortrait = isExpandPortrait;
        if (isExpandPortrait) {
            boolean tilted = mThingVideoSplitInfo != null && mThingVideoSplitInfo.getAlign_info() != null && mThingVideoSplitInfo.getAlign_info().getAlign_type() == 21;
            generatePortraitBinocularView(!tilted);
        } else {
            generatePortraitBinocularView(false);
        }
    }

    /**
     * Sets isExpanding first so a locator rebuilt after the change is not shown automatically.
     */
    public void changeExpandVertical(boolean isExpandPortrait) {
        isExpanding = true;
        expandVerticalBinocular(isExpandPortrait);
    }

    /**
     * Has an effect only once a locator build has created the label.
     */
    private void updateBinocularCameraTipsView(boolean showBinocularCameraTips) {
        if (mShowBinocularCameraTipsTV != null) {
            mShowBinocularCameraTipsTV.setVisibility(showBinocularCameraTips ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Turning linkage on also shows the locator; turning it off only disables it.
     */
    private void updateBinocularCameraLinkageView(boolean enableBinocularCameraLinkage) {
        if (mCameraPTZLocationView != null) {
            mCameraPTZLocationView.setEnable(enableBinocularCameraLinkage);
        }
        if (enableBinocularCameraLinkage) {
            if (mCameraPTZLocationView != null) {
                mCameraPTZLocationView.show();
            }
        }
    }

    /**
     * Requires exactly two slots, otherwise nothing changes. Stacked mode gives both views full
     * width at 16:9 with the second below the first; side-by-side mode gives each half width,
     * vertically centered at the left and right edges.
     */
    private void generatePortraitBinocularView(boolean isTiltedDistribution) {
        boolean isMultiLinkage = mThingVideoSplitInfo != null && mThingVideoSplitInfo.isSupportMultiLinkage();

        if (mMonitorList != null && mMonitorList.size() == 2) {
            View one = mMonitorList.get(0).proxy.getView();
            View two = mMonitorList.get(1).proxy.getView();
            RelativeLayout.LayoutParams params;
            if (isTiltedDistribution) {
                int width = cameraViewWidth;
                int height = width * 9 / 16;
                params = new RelativeLayout.LayoutParams(width, height);
                one.setId(View.generateViewId());
                // Clears any translation or scale an earlier animation left, because new layout
                // params do not reset them.
                resetViewAnim(one);
                one.setLayoutParams(params);
                if (mContentView.indexOfChild(one) == -1) {
                    mContentView.addView(one);
                }

                params = new RelativeLayout.LayoutParams(width, height);
                params.addRule(RelativeLayout.BELOW, one.getId());
                two.setId(View.generateViewId());
                two.setLayoutParams(params);
                resetViewAnim(two);
                if (mContentView.indexOfChild(two) == -1) {
                    mContentView.addView(two);
                }
            } else {
                int width = cameraViewWidth / 2;
                int height = width * 9 / 16;
                params = new RelativeLayout.LayoutParams(width, height);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                // A fresh id is generated on each pass; the BELOW rule is always built from the id
                // just assigned.
                one.setId(View.generateViewId());
                one.setLayoutParams(params);
                if (mContentView.indexOfChild(one) == -1) {
                    mContentView.addView(one);
                }

                params = new RelativeLayout.LayoutParams(width, height);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                two.setId(View.generateViewId());
                two.setLayoutParams(params);
                if (mContentView.indexOfChild(two) == -1) {
                    mContentView.addView(two);
                }
                mContentView.requestLayout();
            }

            if (isMultiLinkage) {
                ThingVideoSplitInfo.AlignInfo alignInfo = mThingVideoSplitInfo.getAlign_info();
                // Always true here, since this block runs only when isMultiLinkage is set.
                final boolean showLocator = isMultiLinkage;
                final boolean isTilted = isTiltedDistribution;
                // Posted on the second view so the locator is sized after the layout pass.
                two.post(() -> applyAlignLocator(this, alignInfo, showLocator, isTilted, one, two));
            }
        }
    }

    /**
     * Places the binocular locator from the align info. Without align info, it builds a locator
     * for each monitor of type 2 in turn, and because each build replaces the last, only the last
     * such monitor keeps one.
     */
    public static void applyAlignLocator(ThingMultiCameraView view, ThingVideoSplitInfo.AlignInfo alignInfo,
                                         boolean showLocator, boolean isTilted, View one, View two) {
        if (alignInfo == null) {
            for (int i = 0; i < view.mMonitorList.size(); i++) {
                if (showLocator) {
                    Monitor m = (Monitor) view.mMonitorList.get(i).proxy.getView();
                    if (m.getType() == 2) {
                        view.addLocatorView((Monitor) view.mMonitorList.get(i).proxy.getView());
                    }
                }
            }
            return;
        }

        JSONArray localize_group = alignInfo.getLocalizer_group();
        JSONArray align_group = alignInfo.getAlign_group();
        try {
            // With one localizer index, the locator covers whichever of one and two has that multi
            // index, falling back to two. It is 1080x607 when stacked or 540x303 side by side, for
            // a 1080 width.
            if (localize_group.size() == 1) {
                if (isTilted) {
                    Monitor m = ((Monitor) one).getMultiIndex() == localize_group.getIntValue(0) ? (Monitor) one : (Monitor) two;
                    view.addLocatorView(m, view.cameraViewWidth, view.cameraViewWidth * 9 / 16);
                } else {
                    Monitor m = ((Monitor) one).getMultiIndex() == localize_group.getIntValue(0) ? (Monitor) one : (Monitor) two;
                    view.addLocatorView(m, view.cameraViewWidth / 2,
                            view.cameraViewWidth / 2 * 9 / 16);
                }
            } else if (localize_group.size() == 2) {
                if (align_group.size() >= 2) {
                    Monitor m = (Monitor) view.mMonitorList.get(0).proxy.getView();
                    view.addLocatorView(m, view.cameraViewWidth,
                            view.cameraViewWidth * 9 / 16);
                } else if (align_group.size() == 1) {
                    // The group is copied so retainAll does not change the align info's own array;
                    // what is left is the set of localizer indexes found in the first align group.
                    JSONArray jsonArray = new JSONArray(new ArrayList<Object>(align_group.getJSONArray(0)));
                    jsonArray.retainAll(localize_group);
                    List<Monitor> mList = new ArrayList<>(2);
                    if (jsonArray.size() == 2) {
                        mList.add((Monitor) view.mMonitorList.get(0).proxy.getView());
                        mList.add((Monitor) view.mMonitorList.get(1).proxy.getView());
                        // Both monitors matched, so one locator spans both side-by-side views:
                        // 1080 wide and 303 high for a 1080 width.
                        view.addLocatorView(mList, view.cameraViewWidth,
                                view.cameraViewWidth / 2 * 9 / 16);
                    } else if (jsonArray.size() == 1) {
                        if (view.mMonitorList.get(0).index == jsonArray.getIntValue(0)) {
                            Monitor m = (Monitor) view.mMonitorList.get(0).proxy.getView();
                            view.addLocatorView(m, view.cameraViewWidth / 2,
                                    view.cameraViewWidth / 2 * 9 / 16);
                        } else {
                            Monitor m = (Monitor) view.mMonitorList.get(1).proxy.getView();
                            view.addLocatorView(m, view.cameraViewWidth / 2,
                                    view.cameraViewWidth / 2 * 9 / 16);
                        }
                    }
                }

            }
        } catch (Exception e) {
            L.e(TAG, "locator init failed ");
        }
    }

    /**
     * Returns the view to its untransformed state so layout params alone decide its size and
     * place.
     */
    private void resetViewAnim(View view) {
        view.setTranslationX(0);
        view.setTranslationY(0);
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
    }

    /**
     * Grows the view's layout size from its current params to full-width 16:9 over 300 ms.
     * Example: from 540x303 toward 1080x607, the factor 0.5 gives 810x455. The new params object
     * drops the old rules, and only at the end does the view get a BELOW rule for preView.
     */
    private void setChangeViewAnim1(View view, View preView) {
        int videoWidth = cameraViewWidth;
        int videoHeight = videoWidth * 9 / 16;
        int originWidth = view.getLayoutParams().width;
        int originHeight = view.getLayoutParams().height;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(originWidth, originHeight);
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(300);
        animator.addUpdateListener(animation -> {
            float factor = (float) animation.getAnimatedValue();
            params.width = (int) (originWidth + (videoWidth - originWidth) * factor);
            params.height = (int) (originHeight + (videoHeight - originHeight) * factor);
            if (factor == 1 && preView != null) {
                params.addRule(RelativeLayout.BELOW, preView.getId());
            }

            view.setLayoutParams(params);
        });

        animator.start();
    }

    /**
     * Moves a view with scale and translation instead of layout changes, adding it to the
     * container first if needed. The pivot at the top-left keeps that corner fixed while it
     * scales.
     */
    private void setChangeViewAnim(View view, final AnimatorSet animatorSet, int gravity) {
        if (mContentView.indexOfChild(view) == -1) {
            mContentView.addView(view);
        }
        int videoWidth = cameraViewWidth / 2;
        int videoHeight = videoWidth * 9 / 16;

        view.setPivotX(0f);
        view.setPivotY(0f);

        ObjectAnimator scaleAnimX;
        ObjectAnimator scaleAnimY;
        ObjectAnimator moveToCenterX;
        ObjectAnimator moveToCenterY;

        if (gravity == RelativeLayout.ALIGN_PARENT_LEFT) {
            // The left case scales the view to the half-width 16:9 size relative to its measured
            // size and moves it down by one small height. Example: a 1080x607 view scales to 0.5
            // and about 0.499 and moves down 303.
            scaleAnimX = ObjectAnimator.ofFloat(view, "scaleX", videoWidth * 1.0f / view.getWidth());
            scaleAnimY = ObjectAnimator.ofFloat(view, "scaleY", videoHeight * 1.0f / view.getHeight());
            moveToCenterX = ObjectAnimator.ofFloat(view, "translationX", 0f);
            moveToCenterY = ObjectAnimator.ofFloat(view, "translationY", videoHeight);
        } else {
            // Any other gravity shrinks the view to 0.9, moves it right by half the width and
            // moves it up by one small height.
            scaleAnimX = ObjectAnimator.ofFloat(view, "scaleX", 0.9f);
            scaleAnimY = ObjectAnimator.ofFloat(view, "scaleY", 0.9f);
            moveToCenterX = ObjectAnimator.ofFloat(view, "translationX", videoWidth);
            moveToCenterY = ObjectAnimator.ofFloat(view, "translationY", -videoHeight);
        }

        animatorSet.playTogether(scaleAnimX, scaleAnimY, moveToCenterX,
                moveToCenterY);
        AtomicInteger atomicBoolean = new AtomicInteger(0);
        // The listener requests a layout when the set ends so the container updates after the
        // transforms.
        animatorSet.addListener(new ChangeViewAnimListener());
        animatorSet.setDuration(300);
        animatorSet.start();
    }

    /**
     * Builds the landscape arrangement: the slot with order 1 fills the screen, and every slot
     * with a higher order becomes a small draggable view in a column on the right.
     */
    private void generateLandscapeVideView(RelativeLayout contentView) {
        if (contentView == null) {
            return;
        }
        // Built only once, then reused by every later landscape pass, so index and type swaps made
        // here survive orientation changes.
        if (landMonitorList == null) {
            landMonitorList = new ArrayList<>(mMonitorList.size());
            for (MonitorSlot slot : mMonitorList) {
                MonitorSlot nSlot = new MonitorSlot();
                nSlot.type = slot.type;
                nSlot.index = slot.index;
                nSlot.order = slot.order;
                nSlot.proxy = slot.proxy;
                landMonitorList.add(nSlot);
            }
            // Sorting by order puts the first split entry at the head, which swapLandscapeMonitor
            // treats as the main view.
            Collections.sort(landMonitorList, ThingMultiCameraView::compareByIndex);
        }

        for (MonitorSlot slot : landMonitorList) {
            if (slot.proxy != null) {
                slot.proxy.setMultiIndex(slot.index);
                slot.proxy.setType(slot.type);
            }
        }

        // Clears nested groups, such as the previous column, before clearing the container.
        for (int i = 0; i < contentView.getChildCount(); i++) {
            if (contentView.getChildAt(i) instanceof ViewGroup) {
                ((ViewGroup) contentView.getChildAt(i)).removeAllViews();
            }
        }

        contentView.removeAllViews();
        L.i(TAG, "generateLandscapeVideView screenWidth=" + screenWidth + " screenHeight=" + screenHeight);
        for (int i = 0; i < landMonitorList.size(); i++) {
            // createMonitorViewHolder numbers orders from 1, so the first split entry becomes the
            // full-screen view. The loop stops at the first match.
            if (landMonitorList.get(i).order == 1) {
                View view = landMonitorList.get(i).proxy.getView();
                contentView.addView(view);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenHeight, screenWidth);
                view.setId(View.generateViewId());
                view.setLayoutParams(params);
                ((Monitor) view).setScaleFactor(-2);
                L.i(TAG, "generateLandscapeVideView 全屏 monitorView width=" + view.getWidth() + " monitorView height=" + view.getHeight());
                landMonitorList.get(i).proxy.setOnMonitorClickListener(() -> {
                    if (mCallback != null) {
                        mCallback.videoViewClick();
                    }
                });
                break;
            }
        }
        // 308dp wide, full height, on the right edge, with its children centered vertically.
        bgView = new LinearLayout(mContext);
        RelativeLayout.LayoutParams bgParam = new RelativeLayout.LayoutParams(
                DensityUtil.dip2px(308),
                screenWidth);
        bgParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bgView.setBackgroundResource(R.drawable.multi_camera_landscape_bg);
        bgView.setOrientation(LinearLayout.VERTICAL);
        bgView.setGravity(Gravity.CENTER_VERTICAL);
        bgView.setLayoutParams(bgParam);
        contentView.addView(bgView);
        // Small views are half of screenWidth at 16:9; a screenWidth of 1080 gives 540x303.
        int videoWidth = screenWidth / 2;
        int videoHeight = videoWidth * 9 / 16;
        int vertical = 0;
        for (int i = 0; i < landMonitorList.size(); i++) {
            if (landMonitorList.get(i).order > 1) {
                L.i(TAG, "generateLandscapeVideView 小屏 videoWidth=" + videoWidth + " videoHeight=" + videoHeight);
                MonitorSlot slot = landMonitorList.get(i);
                AbsMonitorViewProxy proxy = slot.proxy;
                View view = proxy.getView();
                PositioningDragView drayView = createSmallMonitorView(view);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(videoWidth, videoHeight);
                param.leftMargin = DensityUtil.dip2px(10);
                vertical++;
                // Every small view gets a 10dp left margin, and each one after the first also gets
                // a 15dp top margin.
                if (vertical > 1) {
                    param.topMargin = DensityUtil.dip2px(15);
                }
                drayView.setLayoutParams(param);
                bgView.addView(drayView);
                // A tap does not move any view; it swaps which index and type the tapped proxy and
                // the main proxy carry.
                drayView.setMOnClickListener((v) -> swapLandscapeMonitor(this, view, proxy, slot, v));
            }
        }

        requestLayout();
    }

    /**
     * Hiding the column also pauses every small proxy, and showing it resumes them; before the
     * first landscape layout bgView is null and nothing happens.
     */
    public void setSmallWindowHide(boolean hide) {
        if (bgView != null) {
            if (hide) {
                bgView.setVisibility(GONE);
            } else {
                bgView.setVisibility(VISIBLE);
            }
            for (int i = 0; i < landMonitorList.size(); i++) {
                if (landMonitorList.get(i).order > 1) {
                    MonitorSlot slot = landMonitorList.get(i);
                    AbsMonitorViewProxy proxy = slot.proxy;
                    if (proxy != null) {
                        if (hide) {
                            proxy.onPause();
                        } else {
                            proxy.onResume();
                        }
                    }
                }
            }
        }
    }

    /**
     * Detaches the monitor and wraps it, with a fresh id, in a drag view that it fills completely;
     * the drag frame is added after the monitor.
     */
    private PositioningDragView createSmallMonitorView(View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        PositioningDragView drayView = new PositioningDragView(getContext());
        drayView.setId(View.generateViewId());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setId(View.generateViewId());
        view.setLayoutParams(params);
        drayView.addView(view);
        drayView.addDragFrame();
        return drayView;
    }

    /**
     * Exchanges multi index and type between the tapped slot and the head of landMonitorList, on
     * both the proxies and the slots. Example: tapped 2/type 1 and head 0/type 2 become 0/type 2
     * and 2/type 1.
     */
    public static void swapLandscapeMonitor(ThingMultiCameraView view, View monitor, AbsMonitorViewProxy proxy,
                                            MonitorSlot slot, View v) {
        if (monitor instanceof Monitor) {
            int index = proxy.getMultiIndex();
            int type = proxy.getType();

            int newIndex = view.landMonitorList.get(0).proxy.getMultiIndex();
            // The chained assignment also writes the head's type into the tapped slot.
            int newType = slot.type = view.landMonitorList.get(0).proxy.getType();
            slot.index = newIndex;
            proxy.setType(newType);
            proxy.setMultiIndex(newIndex);
            view.landMonitorList.get(0).proxy.setMultiIndex(index);
            view.landMonitorList.get(0).proxy.setType(type);
            view.landMonitorList.get(0).index = index;
            view.landMonitorList.get(0).type = type;
        }
    }

    /**
     * Creates one slot, with a new SplitMonitorView, per split entry, in list order, with orders
     * counting from 1. Providers 1 and 4, or missing split info, give an empty list. After an
     * exception, it returns whatever slots were built before the failure.
     */
    private List<MonitorSlot> createMonitorViewHolder(int sdkProvider) {
        List<MonitorSlot> mlist = null;
        try {
            mlist = new ArrayList<>();
            if (1 == sdkProvider || 4 == sdkProvider) {
                L.e(TAG, "tutk or eapil do not support multi camera view");
                return mlist;
            }
            if (null == mThingVideoSplitInfo || mThingVideoSplitInfo.getSplit_info() == null) {
                return mlist;
            }
            int k = 0;
            for (ThingVideoSplitInfo.SplitInfo info : mThingVideoSplitInfo.getSplit_info()) {
                MonitorSlot monitorSlot = new MonitorSlot();
                monitorSlot.index = info.getIndex();
                monitorSlot.type = info.getType();
                monitorSlot.order = ++k;
                SplitMonitorView monitorView = new SplitMonitorView(mContext);
                monitorView.setType(info.getType());
                monitorView.setMultiIndex(info.getIndex());
                monitorSlot.proxy = monitorView;
                mlist.add(monitorSlot);
            }
        } catch (Exception e) {
            e.printStackTrace();
            L.e(TAG, "ThingCameraView not found");
        }
        return mlist;
    }

    /**
     * Removes each slot's view from its current parent so it can be added elsewhere.
     */
    private void resetMonitorsParent(List<MonitorSlot> monitorViewHolders) {
        for (MonitorSlot holder : monitorViewHolders) {
            AbsMonitorViewProxy proxy = holder.proxy;
            View view = proxy.getView();
            ViewGroup parent = (ViewGroup) view.getParent();
            if (null != parent) {
                parent.removeView(view);
            }
        }
    }

    /**
     * Affects only layouts and locators built after it is called, so it belongs before
     * createVideoView.
     */
    public void setCameraViewWidth(int cameraViewWidth) {
        this.cameraViewWidth = cameraViewWidth;
    }

    /**
     * Compares by the order field despite the name: orders 3 and 1 give 2, so order 1 sorts first.
     */
    public static int compareByIndex(MonitorSlot o1, MonitorSlot o2) {
        return (o1.order - o2.order);
    }

    /**
     * Places the locator for the three-monitor layouts. One localizer index covers the matching
     * slot; with several matches each build replaces the last, so the last match wins. Two indexes
     * pick a monitor or pair from the align groups, depending on the layout type.
     */
    public static void applyLocatorGroup(ThingMultiCameraView view, JSONArray localize_group, JSONArray align_group,
                                         int alignType, View main, View one, View two) {
        try {
            if (localize_group.size() == 1) {
                for (MonitorSlot slot : view.mMonitorList) {
                    if (slot.index == localize_group.getIntValue(0)) {
                        view.addLocatorView((Monitor) slot.proxy.getView());
                    }
                }
            } else if (localize_group.size() == 2) {
                JSONArray j0 = align_group.getJSONArray(0);
                JSONArray j1 = align_group.getJSONArray(1);
                int v0 = localize_group.getIntValue(0);
                int v1 = localize_group.getIntValue(1);

                // In layout 31, either index in the first group puts the locator on main; both in
                // the second group make it span one and two at full width and half-width 16:9
                // height.
                if (alignType == 31) {
                    if (j0.contains(v0) || j0.contains(v1)) {
                        view.addLocatorView((Monitor) main);
                    } else if (j1.contains(v0) && j1.contains(v1)) {
                        List<Monitor> mList = new ArrayList<>(2);
                        mList.add((Monitor) one);
                        mList.add((Monitor) two);
                        view.addLocatorView(mList, view.cameraViewWidth,
                                view.cameraViewWidth / 2 * 9 / 16);
                    }
                } else {
                    // In the other layout, either index in the second group puts it on two; both
                    // in the first group span main and one, sized from their measured widths.
                    if (j1.contains(v0) || j1.contains(v1)) {
                        view.addLocatorView((Monitor) two);
                    } else if (j0.contains(v0) && j0.contains(v1)) {
                        List<Monitor> mList = new ArrayList<>(2);
                        mList.add((Monitor) main);
                        mList.add((Monitor) one);
                        view.addLocatorView(mList);

                    }
                }
            }
        } catch (Exception e) {
            L.e(TAG, "locator init failed ");
        }
    }

    /**
     * Only the end callback acts: it requests a layout of the container so positions follow the
     * finished transforms.
     */
    private class ChangeViewAnimListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            mContentView.requestLayout();
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }
}
