/*
 * Binds a flat list of GrideData into a RecyclerView in which view type 0 is a section title and
 * any other type is a device card built from a CategoryLevelThirdBean. setItemConfig picks the big
 * or small card layout and whether cards get a background drawable. Both flags are read when
 * holders are created and bound. The first bind of the adapter ends a page-timing measurement
 * once. Tapping a card uploads tracking events, then hands the bean to IHandClickCallBack with
 * either its pid or, failing that, its category.
 */
package com.calverex.smart.activator.home.entrance.devicelist.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean;
import com.calverex.smart.activator.home.entrance.R;
import com.calverex.smart.activator.home.entrance.devicelist.interfaces.IHandClickCallBack;
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit;
import com.calverex.smart.activator.ui.kit.bean.GrideData;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.homepage.exposure.api.AbsPageCountService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivatorAllHandRightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<GrideData> grideDataList;
    private IHandClickCallBack iHandClickCallBack;
    /**
     * Looked up from MicroServiceManager in the constructor and may be null, so its use is guarded
     * by a null check.
     */
    private AbsPageCountService absPageCountService;
    /**
     * Flips to true on the first bind, so the timing end is reported once per adapter instance.
     */
    private boolean isFirst = false;
    private boolean isShowBackground;
    private boolean isBigCard;

    public ActivatorAllHandRightAdapter(Context context, List<GrideData> dataList, IHandClickCallBack iHandClickCallBack) {
        this.mContext = context;
        this.grideDataList = dataList;
        this.iHandClickCallBack = iHandClickCallBack;
        absPageCountService = (AbsPageCountService) MicroServiceManager.getInstance().findServiceByInterface(AbsPageCountService.class.getName());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 comes from getItemViewType, so holder classes match the casts in
        // onBindViewHolder.
        if (viewType == 0){
            return new TitleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.activator_hand_right, null));
        }
        // isBigCard is read here at creation, so holders made before a setItemConfig change keep
        // the old card layout.
        if (isBigCard){
            return new ContentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.activator_item_hand_right_big,null));
        }
        return new ContentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.activator_item_hand_right,null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The first time any row is bound, this ends the "active_page_start_click" measurement and
        // logs the current time, marking the list as rendered.
        if (!isFirst){
            isFirst = true;
            if (null != absPageCountService) {
                absPageCountService.processEnd("active_page_start_click");
            }
            L.d("activator_page_count","active_page_render_finish = "+System.currentTimeMillis());
        }
        GrideData gridData = grideDataList.get(position);
        // A title holder only shows the section name and skips the content setup, content
        // description and click listener below.
        if (gridData.getViewType() == 0){
            ((TitleViewHolder)holder).config_right_item_type_name.setText(gridData.getTitle());
            return;
        }
        ContentViewHolder contentViewHolder = ((ContentViewHolder)holder);
        CategoryLevelThirdBean thirdBean = gridData.getCategoryLevelThirdBean();
        if (thirdBean != null){
            // The background is set only when enabled; otherwise the layout's own background is
            // left as it is.
            if (isShowBackground){
                if (isBigCard){
                    contentViewHolder.ll_bg.setBackgroundResource(R.drawable.activator_device_item_big_bg);
                }else {
                    contentViewHolder.ll_bg.setBackgroundResource(R.drawable.activator_device_item_small_bg);
                }
            }
            contentViewHolder.config_right_item_tv.setText(thirdBean.getName());
            // A description "Wi-Fi" shows as "(Wi-Fi)"; an empty or null one clears the text, so a
            // reused holder does not keep an old value.
            if (!TextUtils.isEmpty(thirdBean.getActivatorDes())) {
                contentViewHolder.config_right_item_category.setText("(" + thirdBean.getActivatorDes()+")");
            } else {
                contentViewHolder.config_right_item_category.setText("");
            }
            // An empty or null icon sets an empty Uri, so a reused holder does not keep the
            // previous icon.
            if (!TextUtils.isEmpty(thirdBean.getIcon())){
                Uri uri = Uri.parse(thirdBean.getIcon());
                contentViewHolder.config_right_item_img.setImageURI(uri);
            }else {
                contentViewHolder.config_right_item_img.setImageURI(Uri.parse(""));
            }
        }
        // Reached only by content rows, since title rows returned above.
        holder.itemView.setContentDescription(mContext.getString(R.string.auto_test_catalog_mode2_list));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A content row whose bean is null still gets a listener, but tapping it does
                // nothing.
                if (thirdBean != null){
                    fillingPoint(holder.itemView, thirdBean);
                    // Prefer the pid (type 1); fall back to the category (type 0)
                    String pid = thirdBean.getPid();
                    int type =0;
                    if(TextUtils.isEmpty(pid)){
                        pid = thirdBean.getCategory();
                    } else{
                        type =1;
                    }
                    // If both pid and category are empty, the callback is skipped, though
                    // fillingPoint has already uploaded its tracking. Example: an empty pid with
                    // category "lamp" gives type 0 and "lamp", while pid "p1" gives type 1 and
                    // "p1".
                    if (!TextUtils.isEmpty(pid)) {
                        iHandClickCallBack.rightClick(thirdBean,type,pid);
                    }
                }
            }
        });
    }

    /**
     * Attaches tracking data to the view and uploads the click events.
     */
    private void fillingPoint(View v, CategoryLevelThirdBean thirdBean) {
        // Either value may be null, which HashMap accepts.
        Map<String,String> map = new HashMap<>();
        map.put("category",thirdBean.getCategory());
        map.put("pid",thirdBean.getPid());
        v.setTag(R.id.network_config_track_business,map);
        ThingActivatorEventPointsUploadKit.getInstance().thirdCategoryUpload(thirdBean.getCategory(),thirdBean.getPid());
        ThingActivatorEventPointsUploadKit.getInstance().eventEntryTypeUpload("manual",thirdBean.getCategory());

    }

    @Override
    public int getItemCount() {
        // Counts titles and cards together, since both live in the same list.
        return grideDataList.size();
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder{
        private TextView config_right_item_type_name;

        public TitleViewHolder(View itemView) {
            super(itemView);
            config_right_item_type_name = itemView.findViewById(R.id.tv_config_type_name_text);
        }
    }

    public class ContentViewHolder extends RecyclerView.ViewHolder{
        private ImageView config_right_item_img;
        private TextView config_right_item_tv;
        private TextView config_right_item_category;
        private LinearLayout ll_bg;

        public ContentViewHolder(View itemView) {
            super(itemView);
            config_right_item_img = itemView.findViewById(R.id.config_right_item_img);
            config_right_item_tv = itemView.findViewById(R.id.tv_config_right_item);
            config_right_item_category = itemView.findViewById(R.id.tv_config_right_item_category);
            ll_bg = itemView.findViewById(R.id.ll_bg);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return grideDataList.get(position).getViewType();
    }

    /**
     * Does not call notifyDataSetChanged, so rows already bound keep their old look until rebound;
     * call it before the list is laid out.
     */
    public void setItemConfig(boolean isShowBackground, boolean isBigCard){
        this.isShowBackground = isShowBackground;
        this.isBigCard = isBigCard;
    }
}
