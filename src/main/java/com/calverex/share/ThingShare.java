/*
 * Shows a bottom-sheet share dialog and passes the chosen item to ShareHelper for WeChat chat,
 * WeChat timeline, QQ or SMS, or to a registered listener for copy. As an enum singleton it holds
 * the platform list, icon overrides and copy listener for the whole process. Set platforms with
 * setSharePlatforms before init, because init filters the list then. share later turns the
 * filtered list into icons in a horizontal RecyclerView and maps each click to a share call and a
 * delayed dismissal.
 */
package com.calverex.share;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.calverex.share.adapter.ShareWayDelegate;
import com.calverex.share.core.ExtendShareCallback;
import com.calverex.share.core.ShareCallback;
import com.calverex.share.core.ShareHelper;
import com.calverex.share.core.model.QQShareInfo;
import com.calverex.share.core.model.ShareInfo;
import com.calverex.share.core.model.SharePlatform;
import com.calverex.share.core.model.SmsShareInfo;
import com.calverex.share.core.model.WechatShareInfo;
import com.calverex.share.listener.ShareItemClickListener;
import com.calverex.smart.china.share.R;
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;
import com.calverex.smart.uispec.list.manager.RecyclerViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum ThingShare {
    INSTANCE;
    /**
     * Icon overrides set through setIcon. A missing entry or 0 falls back to the platform's
     * default drawable.
     */
    private final Map<SharePlatform, Integer> mShareIcons = new HashMap<>();
    /**
     * Platforms to show, in display order. init replaces the contents with its filtered copy.
     */
    private final ArrayList<SharePlatform> mSharePlatforms = new ArrayList<>();
    private OnCopyListener mCopyListener;

    public void share(final @NonNull Activity activity, @NonNull ShareInfoWrapper wrapper, final @Nullable ShareCallback callback) {
        // Closes the sheet 500 ms after a platform is picked.
        this.share(activity, wrapper, callback, 500);
    }

    /**
     * delay is passed to dismissDialog after each platform click, while the cancel button always
     * uses 200 ms.
     */
    public void share(final @NonNull Activity activity, @NonNull ShareInfoWrapper shareInfoWrapper, final @Nullable ShareCallback callback, final long delay) {
        final BottomSheetDialog dialog = new BottomSheetDialog(activity);
        // 获取到 Sheet View
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_share, null);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_share);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        List<ShareUIData> shareUIData = getSharePlatformData();
        // Each case starts the share call first and then schedules dismissal, so the dialog is
        // still showing when the platform call begins. onShareClick on an ExtendShareCallback is
        // sent for WECHAT_SESSION, QQ and SMS.
        List<BaseUIDelegate> shareWayDelegate = getDelegates(activity, (view1, sharePlatform) -> {
            switch (sharePlatform) {

                case WECHAT_SESSION:
                    this.shareWeixin(activity, shareInfoWrapper, callback);
                    dismissDialog(view1, dialog, delay);
                    if (callback instanceof ExtendShareCallback) {
                        ((ExtendShareCallback) callback).onShareClick(SharePlatform.WECHAT_SESSION);
                    }
                    break;
                case WECHAT_TIMELINE:
                    this.shareWeixinTimeline(activity, shareInfoWrapper, callback);
                    dismissDialog(view1, dialog, delay);
                    break;
                case QQ:
                    this.shareQQ(activity, shareInfoWrapper, callback);
                    dismissDialog(view1, dialog, delay);
                    if (callback instanceof ExtendShareCallback) {
                        ((ExtendShareCallback) callback).onShareClick(SharePlatform.QQ);
                    }
                    break;
                case SMS:
                    // SMS takes only mobile and content from the wrapper, not the whole wrapper.
                    this.shareSMS(activity, shareInfoWrapper.mobile, shareInfoWrapper.content, callback);
                    dismissDialog(view1, dialog, delay);
                    if (callback instanceof ExtendShareCallback) {
                        ((ExtendShareCallback) callback).onShareClick(SharePlatform.SMS);
                    }
                    break;
                case COPY:
                    // Copy does no sharing here; without a listener the click only closes the
                    // sheet.
                    if (mCopyListener != null) {
                        mCopyListener.onCopy();
                    }
                    dismissDialog(view1, dialog, delay);
                    break;
                default:
                    break;
            }
        });
        // Every row uses the single ShareWayDelegate and its click listener.
        setShareData(recyclerView, shareWayDelegate, shareUIData);
        View cancelBtn = view.findViewById(R.id.btnCancel);
        cancelBtn.setOnClickListener(v -> dismissDialog(v, dialog, 200));

        // 设置View
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Posts to the clicked view's message queue, so dismiss runs on the UI thread delay ms later
     * instead of at once.
     */
    private void dismissDialog(View v, BottomSheetDialog dialog, long delay) {
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, delay);
    }

    /**
     * ShareHelper is set up first, then the platform list is filtered against the same map.
     * Calling init again filters the current list once more.
     */
    public void init(@NonNull Context context, @NonNull Map<SharePlatform, String> sharePlatformMap) {
        ShareHelper.INSTANCE.init(context, sharePlatformMap);
        this.initSharePlatformData(sharePlatformMap);
    }

    /**
     * Returns this so calls can be chained, for example setIcon(QQ, a).setIcon(SMS, b). Storing 0
     * has the same effect as no override.
     */
    public ThingShare setIcon(SharePlatform sharePlatform, int res) {
        mShareIcons.put(sharePlatform, res);
        return this;
    }

    public void setOnCopyListener(OnCopyListener listener) {
        mCopyListener = listener;
    }

    /**
     * Null or empty input leaves the current list unchanged; otherwise the list is replaced in the
     * given order. A list set after init skips the filtering that init does.
     */
    public ThingShare setSharePlatforms(ArrayList<SharePlatform> sharePlatforms) {
        if (sharePlatforms != null && !sharePlatforms.isEmpty()) {
            mSharePlatforms.clear();
            mSharePlatforms.addAll(sharePlatforms);
        }
        return this;
    }

    /**
     * Returns null for any platform without a bundled drawable, which makes getSharePlatformData
     * leave that platform out.
     */
    private Integer getDefaultIconRes(SharePlatform sharePlatform) {
        switch (sharePlatform) {
            case WECHAT_SESSION:
                return R.drawable.thing_social_wechat;
            case WECHAT_TIMELINE:
                return R.drawable.thing_social_wechat_timeline;
            case SMS:
                return R.drawable.thing_social_sms;
            case QQ:
                return R.drawable.thing_social_qq;
            case COPY:
                return R.drawable.thing_social_copy;
            default:
                return null;
        }
    }

    private List<BaseUIDelegate> getDelegates(Context context, ShareItemClickListener imp) {
        ArrayList<BaseUIDelegate> list = new ArrayList<>();
        list.add(new ShareWayDelegate(context, imp));
        return list;
    }


    /**
     * For each platform the override icon is tried first, then the default. A platform with
     * neither, or with only 0, gets no row, and only COPY is marked to follow the theme.
     */
    private List<ShareUIData> getSharePlatformData() {
        ArrayList<ShareUIData> list = new ArrayList<>();
        for (SharePlatform sharePlatform : mSharePlatforms) {
            Integer id = mShareIcons.get(sharePlatform);
            if (id == null || id == 0) {
                id = getDefaultIconRes(sharePlatform);
            }
            if (id == null || id == 0) {
                continue;
            }
            if (SharePlatform.COPY == sharePlatform) {
                list.add(new ShareUIData(sharePlatform, id, true));
            } else {
                list.add(new ShareUIData(sharePlatform, id));
            }

        }
        return list;
    }

    /**
     * With nothing configured, the defaults are WeChat chat, WeChat timeline and QQ. COPY and SMS
     * are always kept, and the rest stay only when the map has a non-empty value for them. For
     * example, [WECHAT_SESSION, QQ, SMS] with a map of WECHAT_SESSION to "k" and QQ to "" becomes
     * [WECHAT_SESSION, SMS]. A null map keeps only COPY and SMS.
     */
    private void initSharePlatformData(Map<SharePlatform, String> sharePlatformMap) {
        if (mSharePlatforms.isEmpty()) {
            mSharePlatforms.add(SharePlatform.WECHAT_SESSION);
            mSharePlatforms.add(SharePlatform.WECHAT_TIMELINE);
            mSharePlatforms.add(SharePlatform.QQ);
        }
        if (sharePlatformMap == null) {
            sharePlatformMap = new HashMap<>();
        }
        final ArrayList<SharePlatform> list = new ArrayList<>();
        for (SharePlatform sharePlatform : mSharePlatforms) {
            if (SharePlatform.COPY == sharePlatform || SharePlatform.SMS == sharePlatform) {
                list.add(sharePlatform);
            } else if (sharePlatformMap.containsKey(sharePlatform) && !TextUtils.isEmpty(sharePlatformMap.get(sharePlatform))) {
                list.add(sharePlatform);
            }
        }
        mSharePlatforms.clear();
        mSharePlatforms.addAll(list);
    }

    private void setShareData(RecyclerView recyclerView, List<BaseUIDelegate> delegates, List<ShareUIData> datas) {
        RecyclerViewManager manager = new RecyclerViewManager();
        manager.init(recyclerView, delegates, recyclerView.getLayoutManager());
        // The list is wrapped read-only before it goes to the manager.
        manager.updateDataNotify(Collections.unmodifiableList(datas));
    }

    private void shareQQ(@NonNull Activity activity, @NonNull ShareInfoWrapper shareInfoWrapper, @Nullable ShareCallback callback) {
        // The QQ page carries appName, title, image URL, summary and target URL from the wrapper.
        ShareInfo qqShareInfo = QQShareInfo.createPageInfo(shareInfoWrapper.appName,
                shareInfoWrapper.title,
                shareInfoWrapper.imgUrl,
                shareInfoWrapper.summary,
                shareInfoWrapper.targetUrl);
        ShareHelper.INSTANCE.shareQQ(activity, qqShareInfo, callback);
    }

    private void shareSMS(@NonNull Activity activity, @NonNull String mobile, String content, @Nullable ShareCallback callback) {
        ShareInfo shareInfo = SmsShareInfo.createPageInfo(mobile, content);
        ShareHelper.INSTANCE.shareSMS(activity, shareInfo, callback);
    }

    private void shareWeixin(@NonNull Activity activity, @NonNull ShareInfoWrapper shareInfoWrapper, @Nullable ShareCallback callback) {
        // Differs from shareWeixinTimeline only in the first argument, false here and true there,
        // and both go through shareWechat.
        ShareInfo wechatShareInfo = WechatShareInfo.createPageInfo(false,
                shareInfoWrapper.title,
                shareInfoWrapper.summary,
                shareInfoWrapper.targetUrl,
                shareInfoWrapper.imgUrl);
        ShareHelper.INSTANCE.shareWechat(activity, wechatShareInfo, callback);
    }

    private void shareWeixinTimeline(@NonNull Activity activity, @NonNull ShareInfoWrapper shareInfoWrapper, @Nullable ShareCallback callback) {
        ShareInfo wechatShareInfo = WechatShareInfo.createPageInfo(true,
                shareInfoWrapper.title,
                shareInfoWrapper.summary,
                shareInfoWrapper.targetUrl,
                shareInfoWrapper.imgUrl);
        ShareHelper.INSTANCE.shareWechat(activity, wechatShareInfo, callback);
    }

    /**
     * Handles the copy item. onCopy receives no data, so the listener must already know what to
     * copy.
     */
    public interface OnCopyListener {
        void onCopy();
    }
}
