/*
 * RecyclerView version of the search list. It binds each ISearchBean's show name into a text row
 * and, when a click listener is set, reports taps with the row view and its layout position.
 * setDatas replaces the adapter's own copy of the list and redraws every row.
 */
package com.calverex.smart.uispecs.component.searchview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.uispecs.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索列表的RecyclerView Adapter
 */
public class SearchViewAdapter extends RecyclerView.Adapter<SearchViewAdapter.SearchViewHolder> {

    private List<ISearchBean> datas = new ArrayList<>();
    private Context mContext;
    private ListOnItemClickListener mOnItemClickListener;

    public SearchViewAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SearchViewHolder holder, int position) {
        ISearchBean data = datas.get(position);

        if (data != null) {
            holder.tv_name.setText(data.getShowName());
        } else {
            holder.tv_name.setText("");
        }

        // The click handler is attached only if a listener is already set at bind time. Rows bound
        // before setListOnItemClickListener get no handler until they are bound again.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped row's background is reset to the normal item shape before the
                    // listener is called.
                    holder.itemView.setBackgroundResource(R.drawable.uispecs_shape_search_item_bg_normal);
                    // The position is read from the holder at click time, not taken from the bind
                    // call, so it follows rows that moved after binding.
                    int position = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    @NonNull
    @Override
    public SearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated without a parent, so layout params on the item layout's root are not
        // applied against the RecyclerView.
        return new SearchViewHolder(View.inflate(mContext, R.layout.uispesc_item_search_view, null));
    }


    public void setDatas(List<ISearchBean> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    public void setListOnItemClickListener(ListOnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface ListOnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class SearchViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;

        public SearchViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
