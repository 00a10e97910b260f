package com.calverex.device.base.info.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calverex.device.base.info.activity.IconChooseActivity;
import com.calverex.device.base.info.bean.ChooseIconGridData;
import com.calverex.device.base.info.view.IIconChooseView;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.device.edit.bean.ProductImageBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The icon page's work: the product's icon categories handed in DATA_INTENT become a title row
 * and the icon cells of each category; a tapped icon closes the page with its url (result code
 * RESULT_ICON_CHOSEN, extra "url").
 */
public class IconChoosePresenter extends BasePresenter {
    /** The result code the edit page waits for (its READ_FROM_CLOUD). */
    public static final int RESULT_ICON_CHOSEN = 8;

    private final IIconChooseView mView;
    private final Intent mIntent;

    public IconChoosePresenter(Context context, IIconChooseView view, Intent intent) {
        super(context);
        this.mView = view;
        this.mIntent = intent;
    }

    @SuppressWarnings("unchecked")
    public void getIconList() {
        ArrayList<ChooseIconGridData> list = new ArrayList<>();
        Serializable extra = mIntent.getSerializableExtra(IconChooseActivity.DATA_INTENT);
        if (extra instanceof List) {
            for (ProductImageBean bean : (List<ProductImageBean>) extra) {
                if (bean == null || bean.getUrlList() == null) continue;
                list.add(new ChooseIconGridData(1, bean.getName()));
                for (String url : bean.getUrlList()) {
                    list.add(new ChooseIconGridData(2, url));
                }
            }
        }
        mView.updateIconListView(list);
    }

    public void onItemClick(String url) {
        if (mContext instanceof Activity) {
            Intent data = new Intent();
            data.putExtra("url", url);
            ((Activity) mContext).setResult(RESULT_ICON_CHOSEN, data);
            ((Activity) mContext).finish();
        }
    }
}
