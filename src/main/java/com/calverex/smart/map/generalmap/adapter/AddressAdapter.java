/*
 * Lists ThingLatLonAddress items in a RecyclerView, showing one address text per row, and reports
 * row taps through AddressItemClickListener. updateData replaces the whole list, and the adapter
 * shows nothing until it is called. Each view holder is its own row click listener and finds the
 * tapped item in the current list by layout position.
 */
package com.calverex.smart.map.generalmap.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.map.bean.ThingLatLonAddress;
import com.calverex.smart.map.generalmap.R;

import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressInnerViewHolder> {

    private List<ThingLatLonAddress> mAddressList;
    private AddressItemClickListener mClickListener;

    @NonNull
    @Override
    public AddressInnerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View rootView = inflater.inflate(R.layout.recycler_item_map, parent, false);
        return new AddressInnerViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull AddressInnerViewHolder holder, int position) {
        ThingLatLonAddress thingLatLonAddress = this.mAddressList.get(position);
        holder.tvAddress.setText(thingLatLonAddress.getAddress());
    }

    public AddressAdapter(AddressItemClickListener listener) {
        mClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so the adapter can be attached before updateData
        // supplies any data.
        return null != mAddressList ? mAddressList.size() : 0;
    }

    public void updateData(List<ThingLatLonAddress> list) {
        // The list is kept by reference, not copied. notifyDataSetChanged then rebinds every row
        // because no finer change information is given.
        mAddressList = list;
        notifyDataSetChanged();
    }

    public class AddressInnerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView tvAddress;

        public AddressInnerViewHolder(@NonNull View itemView) {
            super(itemView);
            tvAddress = itemView.findViewById(R.id.tv_addreess);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getLayoutPosition();
            // The range check skips taps whose position is invalid, such as NO_POSITION (-1) while
            // the layout is changing, and taps beyond the list's current size.
            if (mClickListener != null && (position >= 0 && position < mAddressList.size())) {
                mClickListener.onAddressItemClick(mAddressList.get(position));
            }
        }

    }

    public interface AddressItemClickListener {

        void onAddressItemClick(ThingLatLonAddress item);

    }
}
