/*
 * Shows a grid of selectable icons grouped under category titles, built from ChooseIconGridData
 * items. An item's type decides everything else: type 1 is a title row and type 2 is an icon cell,
 * and the type is used as the view type, the holder class and the span size. A title's value is
 * shown as text. An icon's value is parsed as a URI and loaded into a SimpleDraweeView, and a
 * click hands that same value string to the ItemClickListener. setData copies the items into the
 * adapter's own list and refreshes the whole grid.
 */
package com.calverex.device.base.info.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.device.base.info.R;
import com.calverex.device.base.info.bean.ChooseIconGridData;
import com.calverex.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.List;

public class IconChooseAdapter extends RecyclerView.Adapter {
    /**
     * Owned by the adapter. setData copies into it, so later changes to the caller's list are not
     * seen.
     */
    private List<ChooseIconGridData> data = new ArrayList();
    private ItemClickListener listener;
    private Context mContext;

    public class ContentViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivMark;
        private SimpleDraweeView sdIcon;

        public ContentViewHolder(View view) {
            super(view);
            this.sdIcon = (SimpleDraweeView) view.findViewById(R.id.sd_panel_choose_icon);
            this.ivMark = (ImageView) view.findViewById(R.id.iv_choose_icon);
        }
    }

    public interface ItemClickListener {
        void onClickItem(String value);
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView tvCategory;

        public TitleViewHolder(View view) {
            super(view);
            this.tvCategory = (TextView) view.findViewById(R.id.tv_icon_category);
        }
    }

    public IconChooseAdapter(Context context) {
        this.mContext = context;
    }

    public int getItemCount() {
        return this.data.size();
    }

    /**
     * The item type is returned unchanged, so onCreateViewHolder receives 1 for titles and 2 for
     * icons.
     */
    public int getItemViewType(int position) {
        return this.data.get(position).getType();
    }

    /**
     * Example: a title item returns 5 and an icon item returns 1, so a title takes as many spans
     * as five icons. Any other type gets 0.
     */
    public int getSpanSize(int position) {
        ChooseIconGridData chooseIconGridData = this.data.get(position);
        if (chooseIconGridData.getType() == 1) {
            return 5;
        }
        return chooseIconGridData.getType() == 2 ? 1 : 0;
    }

    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        final ChooseIconGridData chooseIconGridData = this.data.get(position);
        if (chooseIconGridData.getType() == 1) {
            ((TitleViewHolder) viewHolder).tvCategory.setText(chooseIconGridData.getValue());
            // The title text is also logged under the tag "tvCategory" each time it is bound.
            L.i("tvCategory", chooseIconGridData.getValue());
        } else if (chooseIconGridData.getType() == 2) {
            ContentViewHolder contentViewHolder = (ContentViewHolder) viewHolder;
            // For icon items the value is both the image URI and the string passed to the listener
            // on click.
            contentViewHolder.sdIcon.setImageURI(Uri.parse(chooseIconGridData.getValue()));
            contentViewHolder.sdIcon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The listener is read when the click happens, so a listener set after binding
                    // still receives clicks.
                    if (IconChooseAdapter.this.listener != null) {
                        IconChooseAdapter.this.listener.onClickItem(chooseIconGridData.getValue());
                    }
                }
            });
            // Both are set explicitly so a recycled icon never keeps a stale mark.
            contentViewHolder.ivMark.setVisibility(chooseIconGridData.isSelected() ? View.VISIBLE : View.GONE);
        }
    }

    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Each view type maps to its own layout and holder, matching the casts in
        // onBindViewHolder.
        if (viewType == 1) {
            return new TitleViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.panel_recycle_item_icons_title, null));
        }
        if (viewType == 2) {
            return new ContentViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.panel_recycle_item_choose_item, null));
        }
        return null;
    }

    /**
     * A null list clears the grid. notifyDataSetChanged then rebinds every position, because no
     * finer change is tracked.
     */
    public void setData(List<ChooseIconGridData> list) {
        this.data.clear();
        if (list != null) {
            this.data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setListener(ItemClickListener itemClickListener) {
        this.listener = itemClickListener;
    }
}
