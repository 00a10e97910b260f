/*
 * Shows a list of titles, each with a check mark driven by the boolean array passed in. The
 * adapter flips that array in place on tap, so the caller's array holds the current selection. A
 * tap normally toggles its entry, notifies the item-click listener and rebinds that row. When no
 * other entry is checked and an only-one listener is set, the tap goes to that listener instead
 * and nothing is toggled.
 */
package com.calverex.smart.ipc.panelmore.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.uiview.utils.ViewUtils;
import com.calverex.smart.ipc.camera.ui.R;

public class CameraReceiverNoDisturbMultiCheckAdapter extends RecyclerView.Adapter<CameraReceiverNoDisturbMultiCheckAdapter.VH> {
    private final String[] items;
    private final boolean[] checkItems;
    private final Context mContext;
    private OnItemClickListener listener;
    OnOnlyOneCheckListener onOnlyOneCheckListener;

    /**
     * items and checkItems are indexed by the same position, so checkItems needs at least as many
     * entries as items. The array reference is kept, not copied.
     */
    public CameraReceiverNoDisturbMultiCheckAdapter(String[] items, boolean[] checkItems, Context context) {
        this.items = items;
        this.checkItems = checkItems;
        this.mContext = context;
    }


    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(View.inflate(mContext, R.layout.camera_newui_recycle_item_checkable, null));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.mTvTitle.setText(items[position]);
        if (checkItems[position]) {
            ViewUtils.setViewVisible(holder.mIvChecked);
        } else {
            ViewUtils.setViewInvisible(holder.mIvChecked);
        }
        holder.itemView.setOnClickListener(v -> {
            int adapterPosition = holder.getBindingAdapterPosition();
            // The non-negative test skips taps on rows that are no longer bound, which report -1.
            if (checkItems.length >= adapterPosition && adapterPosition >= 0) {
                if (isOnlyOneChoose(checkItems, adapterPosition) && onOnlyOneCheckListener != null) {
                    // The entry's current, untoggled state is reported here.
                    onOnlyOneCheckListener.onOnlyOneClick(adapterPosition, checkItems[adapterPosition]);
                } else {
                    // The entry is toggled before the listener is notified, so the listener
                    // receives the new state.
                    checkItems[adapterPosition] = !checkItems[adapterPosition];
                    if (listener != null) {
                        listener.onItemClick(v, adapterPosition, checkItems[adapterPosition]);
                    }
                    notifyItemChanged(adapterPosition);
                }
            }
        });
    }

    /**
     * Returns true when every entry other than idx is unchecked, whatever idx itself holds.
     * {true,false,false} with idx 0 gives true; {true,false,true} with idx 0 gives false because
     * entry 2 is checked. An all-false array also gives true.
     */
    private static boolean isOnlyOneChoose(boolean[] sources, int idx) {
        for (int i = 0; i < sources.length; i++) {
            if (i != idx && sources[i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.length;
    }

    public static class VH extends RecyclerView.ViewHolder {
        TextView mTvTitle;
        ImageView mIvChecked;

        public VH(View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.menu_list_title);
            mIvChecked = itemView.findViewById(R.id.iv_checked);

        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnOnlyOneItemClickListener(OnOnlyOneCheckListener listener) {
        this.onOnlyOneCheckListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos, boolean isChecked);
    }

    public interface OnOnlyOneCheckListener {
        void onOnlyOneClick(int position, boolean isChecked);
    }
}
