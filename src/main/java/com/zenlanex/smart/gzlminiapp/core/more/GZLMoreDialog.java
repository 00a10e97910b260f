/*
 * Bottom-anchored "more" board for a running mini app, made of a header with title and icon, a row
 * of system menu entries, a row of custom entries, and a cancel button. The constructor builds the
 * view tree and registers three bus observers that update the title, the icon and the header
 * visibility; dismiss unregisters those same observer instances. Each show fills the title, icon
 * and both rows from the mini app and the delegate. Every row's click dismisses the dialog before
 * handing the item to the delegate. All rows go through one builder that picks the icon source,
 * shrinks overflowing labels and shows a red dot from the app's counter manager.
 */
package com.zenlanex.smart.gzlminiapp.core.more;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Layout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.CustomBoardItem;
import com.zenlanex.smart.gzlminiapp.core.event.BoardEventHideModel;
import com.zenlanex.smart.gzlminiapp.core.event.BoardEventIconModel;
import com.zenlanex.smart.gzlminiapp.core.event.BoardEventModel;
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppBoardEvent;
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppBoardHideEvent;
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppBoardIconEvent;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.utils.DrawableUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.calverex.android.eventbus.ThingLiveBus;

import java.io.File;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class GZLMoreDialog extends GZLBaseDialog {

    public static final String TAG = "GZLMoreDialog";
    private LinearLayout layout_nav_container;
    private View line_top;
    /**
     * Supplies the system menu items with their icons and titles, and handles clicks on both
     * system and custom rows.
     */
    private final GZLMoreDelegate gzlMoreDelegate;
    private SimpleDraweeView imageAppIcon;
    private TextView textAppTitle;
    private LinearLayout layoutSystemMain;
    private LinearLayout layoutCustom;
    /**
     * Page the board was opened from; it selects which system and custom items appear and which
     * red-dot counts apply.
     */
    private final String pagePath;


    public GZLMoreDialog(@NonNull @NotNull Context context, MiniApp miniApp, String pagePath) {
        super(context, miniApp);
        this.pagePath = pagePath;
        gzlMoreDelegate = new GZLMoreDelegate(getOwnerActivity(), miniApp);

        initView(context);

        // Each registration is posted to the main thread. The observer fields are final and
        // already set here, because field initializers run before the constructor body. So the
        // instances registered here are the same ones dismiss removes later.
        ThreadPoolManager.runOnMainThread(() -> ThingLiveBus.of(MiniAppBoardEvent.class).onEvent().observeForever(mMiniAppBoardObserver));
        ThreadPoolManager.runOnMainThread(() -> ThingLiveBus.of(MiniAppBoardIconEvent.class).onEvent().observeForever(mMiniAppBoardIconObserver));
        ThreadPoolManager.runOnMainThread(() -> ThingLiveBus.of(MiniAppBoardHideEvent.class).onEvent().observeForever(mMiniAppBoardHideObserver));
    }

    /**
     * Replaces the header title whenever a board event is posted, overriding what setData chose.
     */
    private final Observer<BoardEventModel> mMiniAppBoardObserver = model -> {
        if (textAppTitle != null) {
            textAppTitle.setText(model.getTitle());
        }
    };

    /**
     * Sends a posted icon path through setBoardIcon, so a path without a scheme resolves against
     * the package directory.
     */
    private final Observer<BoardEventIconModel> mMiniAppBoardIconObserver = model -> setBoardIcon(model.getIcon());

    /**
     * Shows or hides the header and its divider on demand, overriding the choice initView made
     * from isHideBoardTitleIcon.
     */
    private final Observer<BoardEventHideModel> mMiniAppBoardHideObserver = model -> {
        if (model.getHide()) {
            layout_nav_container.setVisibility(View.GONE);
            line_top.setVisibility(View.GONE);
        } else {
            layout_nav_container.setVisibility(View.VISIBLE);
            line_top.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public void dismiss() {
        // Removal is posted to the main thread like registration was. Without it, the
        // forever-observers would keep receiving events after the dialog closes.
        super.dismiss();
        ThreadPoolManager.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mMiniAppBoardObserver != null) {
                    ThingLiveBus.of(MiniAppBoardEvent.class).onEvent().removeObserver(mMiniAppBoardObserver);
                }
                if (mMiniAppBoardIconObserver != null) {
                    ThingLiveBus.of(MiniAppBoardIconEvent.class).onEvent().removeObserver(mMiniAppBoardIconObserver);
                }
                if (mMiniAppBoardHideObserver != null) {
                    ThingLiveBus.of(MiniAppBoardHideEvent.class).onEvent().removeObserver(mMiniAppBoardHideObserver);
                }
            }
        });

    }

    /**
     * 显示Dialog
     */
    @Override
    public void show() {
        // setData runs before super.show so the title, icon and rows are in place when the dialog
        // appears; rows are added to the containers each time it runs.
        setShowGravity(Gravity.BOTTOM);
        setData();
        super.show();
    }

    /**
     * Inflates one board row for an item. A non-null drawable goes on the image button and the
     * drawee is hidden. With no drawable, only an icon path starting with "https" is loaded into
     * the drawee, and the button turns invisible; any other path leaves both icon views as the
     * layout declares them. Returns null only for a null item.
     */
    private View getCustomView(CustomBoardItem item, Drawable drawable, String text, View.OnClickListener clickListener) {
        if (item == null) {
            return null;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.dialog_miniapp_more_item, null, false);
        ImageButton imageButton = view.findViewById(R.id.gzl_dialog_miniapp_more_item_icon);
        SimpleDraweeView imageView = view.findViewById(R.id.gzl_dialog_miniapp_more_item_icon_drawee);
        TextView textView = view.findViewById(R.id.gzl_dialog_miniapp_more_item_text);
        if (drawable == null) {
            String path2Tmp = item.getIconPath();
            if (path2Tmp != null && path2Tmp.startsWith("https")) {
                //加载网络图片
                imageView.setImageURI(Uri.parse(path2Tmp));
                imageButton.setVisibility(View.INVISIBLE);
                imageView.setVisibility(View.VISIBLE);
            }
        } else {
            imageButton.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            imageButton.setImageDrawable(drawable);
        }

        // The resolved label is stored on the item as well as shown in the row.
        item.setTextValue(text);
        setTextWithResetSize(textView, text);


        View redView = view.findViewById(R.id.gzl_dialog_miniapp_more_red_bot_icon);
        // A missing red-dot manager surfaces as a NullPointerException, which is logged. The count
        // then stays 0 and the dot stays hidden; any count above 0, for example 2, shows the dot.
        int redBotNum = 0;
        try {
            redBotNum = miniApp.getBoardRedBotManager().getRedBotNum(item.getKey(), this.pagePath);
        } catch (NullPointerException e) {
            GZLLog.w(TAG, e.getMessage());
        }
        redView.setVisibility(redBotNum > 0 ? View.VISIBLE : View.GONE);

        view.setOnClickListener(clickListener);
        return view;
    }


    /**
     * Builds the static part of the dialog once; the rows are filled later by setData when the
     * dialog is shown.
     */
    private void initView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_miniapp_more, null);
        setContentView(contentView);

        layout_nav_container = contentView.findViewById(R.id.layout_nav_container);
        line_top = contentView.findViewById(R.id.line_top);

        layoutSystemMain = findViewById(R.id.gzl_layout_system);
        imageAppIcon = contentView.findViewById(R.id.miniapp_more_app_icon);
        textAppTitle = contentView.findViewById(R.id.miniapp_more_app);
        TextView textCancel = contentView.findViewById(R.id.miniapp_more_cancel);
        layoutCustom = contentView.findViewById(R.id.gzl_layout_custom);
        // The header and divider start hidden when there is no mini app or the app asks to hide
        // the board title and icon; the hide-event observer can change this later.
        if (miniApp == null || miniApp.isHideBoardTitleIcon()) {
            layout_nav_container.setVisibility(View.GONE);
            line_top.setVisibility(View.GONE);
        } else {
            layout_nav_container.setVisibility(View.VISIBLE);
            line_top.setVisibility(View.VISIBLE);
        }
        textCancel.setOnClickListener(v -> {
            dismiss();
        });
        // The cancel label comes from the mini app's language strings under the
        // MINI_PLATFORM_CANCEL key.
        textCancel.setText(GZLMiniAppUtil.getLangStringByKey(miniApp, "MINI_PLATFORM_CANCEL"));
    }

    /**
     * 自定义设置
     */
    private void setCustomConfig(List<CustomBoardItem> miniAppTabItemList) {
        // A null or empty list hides the custom container. A non-empty list shows it, even if
        // every item is skipped because isShow is false.
        if (miniAppTabItemList == null || miniAppTabItemList.isEmpty()) {
            layoutCustom.setVisibility(View.GONE);
        } else {
            layoutCustom.setVisibility(View.VISIBLE);
            for (CustomBoardItem tabItem : miniAppTabItemList) {
                if (!tabItem.isShow()) {
                    continue;
                }
                // Dismisses the dialog first, then lets the delegate handle the tapped item.
                View.OnClickListener onClickListener = v -> {
                    dismiss();
                    gzlMoreDelegate.onItemClick(tabItem);
                };
                // The custom icon is turned into a drawable from its path. When that yields null,
                // getCustomView falls back to loading an https path remotely. The label text is
                // looked up as an i18n key.
                View cv = getCustomView(tabItem,
                        DrawableUtil.file2DrawableMiniApp(getContext(), tabItem.getIconPath(), miniApp),
                        GZLMiniAppUtil.getLangStringByI18nKey(miniApp, tabItem.getText()), onClickListener);
                if (cv != null) {
                    layoutCustom.addView(cv);
                }
            }
        }
    }

    /**
     * 根据当前MiniApp初始化数据
     */
    private void setData() {
        // Without a mini app nothing is filled, so the title, icon and rows stay as initView left
        // them.
        MiniApp miniApp = this.miniApp;
        if (miniApp == null) {
            return;
        }

        //Title
        String titleName;
        // Title precedence is: a non-empty board title, else the panel name looked up by extra and
        // group id for dev type 3, else the localized app name. A non-empty channel id on the app
        // info then overrides all of these with the mini program name. For example, a board title
        // of "Lamp" with a channel id set still shows the program name.
        if (!TextUtils.isEmpty(miniApp.getBoardTitle())) {
            titleName = miniApp.getBoardTitle();
        } else {
            if (miniApp.getDevType() == 3) {
                titleName = GZLWrapper.INSTANCE.getPanelName(miniApp.getExtraId(), miniApp.getGroupId());
            } else {
                titleName = GZLMiniAppUtil.getLangMiniAppName(miniApp);
            }
        }
        if (miniApp.getMiniAppInfo() != null && !TextUtils.isEmpty(miniApp.getMiniAppInfo().getChannelId())) {
            titleName = miniApp.getMiniAppInfo().getMiniProgramName();
        }

        textAppTitle.setText(titleName);

        //Icon
        if (miniApp != null && miniApp.getDevType() == 3) {
            imageAppIcon.setVisibility(View.GONE);
        } else {
            imageAppIcon.setVisibility(View.VISIBLE);
            String iconPath = miniApp.getBoardIcon();
            if (TextUtils.isEmpty(iconPath)) {
                iconPath = miniApp.getMiniAppIcon();

            }
            if (!TextUtils.isEmpty(iconPath)) {
                setBoardIcon(iconPath);
            }
        }


        // System rows come from the delegate for this page. Null items and items with isShow false
        // are skipped, and each row's icon and title come from the delegate rather than the item.
        List<CustomBoardItem> systemTabItemList = gzlMoreDelegate.getSystemMenuItems(pagePath);
        for (CustomBoardItem item : systemTabItemList) {
            if (item == null || !item.isShow()) {
                continue;
            }
            View.OnClickListener clickListener = v -> {
                dismiss();
                gzlMoreDelegate.onItemClick(item);
            };
            Drawable drawable = gzlMoreDelegate.getItemDrawable(item);
            String itemTitle = gzlMoreDelegate.getItemTitle(item);
            View cv = getCustomView(item, drawable, itemTitle, clickListener);
            if (cv != null) {
                layoutSystemMain.addView(cv);
            }
        }

        //自定义设置
        setCustomConfig(GZLMiniAppUtil.getCustomBoardItems(miniApp, this.pagePath));
    }


    /**
     * Sets the label on the main thread, then posts a check that runs after layout. If the last
     * line was cut with an ellipsis, the text size drops to the miniapp_text_ellipsis_size
     * dimension in pixels. With no layout yet the check is skipped, and any exception from the
     * query is printed and ignored.
     */
    private void setTextWithResetSize(TextView textView, String text) {
        if (textView == null) {
            return;
        }

        ThreadPoolManager.runOnMainThread(() -> {
            //设置后判断文本是否超出长度
            textView.setText(text);
            textView.post(() -> {
                final Layout layout = textView.getLayout();
                if (null != layout) {
                    try {
                        if (layout.getEllipsisCount(textView.getLineCount() - 1) > 0) {
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                    getContext().getResources().getDimension(R.dimen.miniapp_text_ellipsis_size));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        });

    }

    /**
     * A path with a scheme, such as an https or file URI, is used as is. A bare path like
     * img/logo.png becomes file:<package dir>/img/logo.png under the mini app's package directory.
     * Nothing happens until initView has set the icon view.
     */
    private void setBoardIcon(String iconPath) {
        if (imageAppIcon != null) {
            Uri imageUri = Uri.parse(iconPath);
            if (TextUtils.isEmpty(imageUri.getScheme())) {
                imageUri = new Uri.Builder()
                        .scheme("file")
                        .path(GZLMiniAppPackage.getMiniAppPackageDirPath(miniApp.getMiniAppInfo()) + File.separator + iconPath)
                        .build();
            }
            imageAppIcon.setImageURI(imageUri);
        }
    }
}
