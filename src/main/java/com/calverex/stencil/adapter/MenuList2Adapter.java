package com.calverex.stencil.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.uispecs.component.SwitchButton;
import com.calverex.stencil.R;
import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu list: each MenuBean row shows its title and subtitle, a switch when switchMode is 1 (on)
 * or 2 (off), and takes clicks when click is "1".
 */
public class MenuList2Adapter extends RecyclerView.Adapter<MenuList2Adapter.MenuViewHolder> {

    public interface OnItem2ClickListener {
        void onItemClick(MenuBean menuBean);
    }

    public interface OnSwitchButtonCheckedListener {
        void onChecked(MenuBean menuBean, boolean isChecked);
    }

    private final LayoutInflater mInflater;
    private final List<MenuBean> mData = new ArrayList<>();
    private OnItem2ClickListener mOnItemClickListener;
    private OnSwitchButtonCheckedListener mOnSwitchCheckedListener;

    public MenuList2Adapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<MenuBean> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public MenuBean getItem(int position) {
        return mData.get(position);
    }

    public void setOnItem2ClickListener(OnItem2ClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnSwitchCheckedListener(OnSwitchButtonCheckedListener listener) {
        mOnSwitchCheckedListener = listener;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @NonNull
    @Override
    public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MenuViewHolder(mInflater.inflate(R.layout.stencil_menu_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MenuViewHolder holder, int position) {
        final MenuBean bean = mData.get(position);
        holder.title.setText(bean.getTitle());
        holder.subTitle.setText(bean.getSubTitle());
        holder.subTitle.setVisibility(TextUtils.isEmpty(bean.getSubTitle()) ? View.GONE : View.VISIBLE);
        holder.itemView.setContentDescription(bean.getItemContentDesc());
        holder.switchButton.setVisibility(bean.getSwitchMode() == 0 ? View.GONE : View.VISIBLE);
        holder.switchButton.setCheckedNoEvent(bean.getSwitchMode() == 1);
        holder.switchButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (mOnSwitchCheckedListener != null) {
                mOnSwitchCheckedListener.onChecked(bean, isChecked);
            }
        });
        if ("1".equals(bean.getClick())) {
            holder.itemView.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(bean);
                }
            });
        } else {
            holder.itemView.setOnClickListener(null);
            holder.itemView.setClickable(false);
        }
    }

    public static class MenuViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView subTitle;
        final SwitchButton switchButton;

        MenuViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.menu_list_title);
            subTitle = itemView.findViewById(R.id.menu_list_sub_title);
            switchButton = itemView.findViewById(R.id.sb_subtitle);
        }
    }
}
