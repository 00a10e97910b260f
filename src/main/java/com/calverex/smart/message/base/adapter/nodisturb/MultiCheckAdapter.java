/*
 * Keeps a multi-select list of labels with one checked flag per row and renders each row as a
 * label plus a checkbox. A tap on a row goes through isOnlyOneChoose, which checks the other rows'
 * flags. When another row is checked, the tapped row's flag flips in place, OnItemClickListener
 * hears about it and only that row rebinds. When no other row is checked, the flags stay as they
 * are and OnOnlyOneCheckListener gets the current state instead.
 */
package com.calverex.smart.message.base.adapter.nodisturb;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.message.R;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;

public class MultiCheckAdapter extends RecyclerView.Adapter<MultiCheckAdapter.VH> {

    private String[] items;

    /**
     * Checked state per row, indexed like items. The constructor stores the caller's own array, so
     * every toggle is written straight into it and the caller can read the choices from it. It
     * must be at least as long as items, because binding reads checkItems[position] for every
     * position below items.length.
     */
    private boolean[] checkItems;

    private OnItemClickListener listener;

    /**
     * Package-private and set through setOnOnlyOneItemClickListener; while it is null, a tap on a
     * row with no other checked row has no effect.
     */
    OnOnlyOneCheckListener onOnlyOneCheckListener;

    private Context mContext;

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(View.inflate(mContext, R.layout.personal_item_nodisturb_mult_choice, null));
    }

    public MultiCheckAdapter(String[] items, boolean[] checkItems, Context mContext) {
        this.items = items;
        this.checkItems = checkItems;
        this.mContext = mContext;
    }

    /**
     * Returns true when no entry other than truePosition is checked, whatever the value at
     * truePosition itself. For {false, true, false}, position 1 gives true and position 0 gives
     * false because index 1 is set. An array with nothing checked gives true for every position.
     */
    private static boolean isOnlyOneChoose(boolean[] checkItems, int truePosition) {
        for (int i = 0; i < checkItems.length; i++) {
            if (i == truePosition) {
                continue;
            }
            if (checkItems[i] == true) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, final int position) {

        holder.mTv.setText(items[position]);

        if (checkItems[position]) {
            holder.mTv.setTextColor(
                    ThingTheme.INSTANCE.getColor(mContext, R.color.thing_theme_color_b6_n1));
            holder.mCheckImg.setChecked(true, false);

        } else {
            holder.mTv.setTextColor(
                    ThingTheme.INSTANCE.getColor(mContext, R.color.thing_theme_color_b6_n1));
            holder.mCheckImg.setChecked(false, false);
        }


        holder.mRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than taken from the bound position,
                // which can be stale after rows move; a negative value means the holder is no
                // longer bound to a row.
                int p = holder.getAdapterPosition();
                if (checkItems.length < p) {
                    return;
                }
                if (p < 0) {
                    return;
                }

                // When no other row is checked, the array is left as it is and the listener gets
                // the current flag, so the adapter never clears the last checked row by itself.
                // Example: with {false, true, false}, tapping row 1 reports (1, true) and nothing
                // toggles, while tapping row 0 flips it to true.
                if (isOnlyOneChoose(checkItems, p)) {
                    if (onOnlyOneCheckListener != null) {
                        onOnlyOneCheckListener.onOnlyOneClick(p, checkItems[p]);
                    }
                } else {
                    if (checkItems[p]) {
                        checkItems[p] = false;
                    } else {
                        checkItems[p] = true;
                    }
                    if (listener != null) {
                        listener.onItemClick(v, p, checkItems[p]);
                    }
                    // Rebinds only this row, so its checkbox shows the flipped value.
                    notifyItemChanged(p);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    public class VH extends RecyclerView.ViewHolder {

        public RelativeLayout mRl;
        public TextView mTv;
        public CheckBoxWithAnim mCheckImg;

        public VH(View itemView) {
            super(itemView);
            mRl = itemView.findViewById(R.id.rl);
            mTv = itemView.findViewById(R.id.tv);
            mCheckImg = itemView.findViewById(R.id.checkimg);
            // Stops the checkbox from taking the tap, so the row listener on mRl handles every
            // click.
            mCheckImg.setClickable(false);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position, boolean check);
    }

    public void setOnOnlyOneItemClickListener(OnOnlyOneCheckListener listener) {
        this.onOnlyOneCheckListener = listener;
    }

    public interface OnOnlyOneCheckListener {
        public void onOnlyOneClick(int position, boolean oldCheck);
    }
}
