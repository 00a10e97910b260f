/*
 * Shows the mini app's "more" menu as an arrow popup anchored to a view. Each show rebuilds the
 * rows: system items from GZLMoreDelegate for this page come first, then the app's custom board
 * items, skipping null or hidden ones. Each row shows its icon and title, plus a red dot when the
 * red-dot manager reports a count above zero for that item and page. A click dismisses the popup
 * and passes the item to the delegate.
 */
package com.zenlanex.smart.gzlminiapp.core.more;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.CustomBoardItem;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.widget.MiniAppPopArrow;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;

import java.util.List;

public class GZLDropDownMore {
    private final MiniApp miniApp;
    private final Context mContext;
    private final GZLMoreDelegate gzlMoreDelegate;
    private MiniAppPopArrow popArrow;//小箭头弹窗
    /**
     * Pixel size of one dp, read from resources in initPopWindow before any row is built; row
     * height is 48 of these.
     */
    private int dp1 = 3;
    private LinearLayout layoutMain;
    private final String pagePath;

    public GZLDropDownMore(Context context, MiniApp miniApp,String pagePath) {
        mContext = context;
        this.miniApp = miniApp;
        this.pagePath=pagePath;
        gzlMoreDelegate = new GZLMoreDelegate(context, miniApp);
        initPopWindow(context);
    }

    /**
     * Inflates one row and records the displayed title on the item, so a click on a custom item
     * can report it, then appends the row to layoutMain.
     */
    private void addCustomView(int position, CustomBoardItem item, Drawable drawable, String title, View.OnClickListener clickListener) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_miniapp_drop_down_more, null, false);
        ImageView icon = view.findViewById(R.id.iv_miniapp_drop_down_more_icon);
        icon.setImageDrawable(drawable);
        TextView text = view.findViewById(R.id.tv_miniapp_drop_down_more_title);
        text.setText(title);
        item.setTextValue(title);

        View redMark = view.findViewById(R.id.iv_miniapp_drop_down_more_red_bot_icon);
        int redNum = miniApp.getBoardRedBotManager().getRedBotNum(item.getKey(),pagePath);
        redMark.setVisibility(redNum>0?View.VISIBLE:View.GONE);

        // Row height is 48 dp: with dp1 = 3 pixels this is 144 pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 48 * dp1);
        params.gravity = Gravity.CENTER_VERTICAL;
        layoutMain.addView(view, params);
        view.setOnClickListener(clickListener);
    }

    private void initPopWindow(Context context) {
        popArrow = new MiniAppPopArrow(context);
        View view = LayoutInflater.from(context).inflate(R.layout.gzl_dropdown_more, null);
        popArrow.setDismissIfOutsideTouch(true);
        popArrow.setBackgroundColor(GZLWrapper.INSTANCE.get_B4_Color());
        dp1 = context.getResources().getDimensionPixelSize(R.dimen.miniapp_dp_1);
        int dp12 = context.getResources().getDimensionPixelSize(R.dimen.miniapp_dp_12);
        popArrow.setEdgeProtection(dp12);
        layoutMain = view.findViewById(R.id.miniapp_more_dropdown_container);
        popArrow.setContentView(view);
    }

    private void setData() {
        if(null == miniApp) return;
        // Clearing first keeps repeated show calls from stacking duplicate rows.
        layoutMain.removeAllViews();
        List<CustomBoardItem> itemList = gzlMoreDelegate.getSystemMenuItems(pagePath);
        List<CustomBoardItem> customBoardItems = GZLMiniAppUtil.getCustomBoardItems(miniApp, pagePath);
        if (customBoardItems != null && !customBoardItems.isEmpty()) {
            // Custom items go after the system items; the delegate returns a new ArrayList, so it
            // can be extended here.
            itemList.addAll(customBoardItems);
        }

        for (int i = 0; i < itemList.size(); i++) {
            CustomBoardItem item = itemList.get(i);
            if (item == null || !item.isShow()) {
                continue;
            }
            Drawable drawable = gzlMoreDelegate.getItemDrawable(item);
            String title = gzlMoreDelegate.getItemTitle(item);
            addCustomView(i, item, drawable, title, view -> {
                popArrow.dismiss();
                gzlMoreDelegate.onItemClick(item);
            });
        }

    }


    /**
     * Does nothing for a null anchor; otherwise rebuilds the rows so titles and red dots reflect
     * current state, then shows the popup at v.
     */
    public void show(View v) {
        if (v == null) {
            return;
        }
        setData();
        popArrow.show(v);
    }

}
