package com.calverex.smart.ipc.recognition.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.ipc.recognition.bean.FaceDetailCatalogBean;
import com.calverex.smart.ipc.recognition.bean.FaceRecordAllBean;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/** A person's sightings by day: each day's date over its sightings. Status 101: browsing; 102/103: selecting. */
public class FaceDetailAdapter extends RecyclerView.Adapter<FaceDetailAdapter.Holder> {
    private final Context mContext;
    private final List<FaceDetailCatalogBean> list;
    private final FaceDetailChildAdapter.OnClickListener mListener;
    private int status = 101;

    public FaceDetailAdapter(Context context, List<FaceDetailCatalogBean> list, FaceDetailChildAdapter.OnClickListener listener) {
        mContext = context;
        this.list = list;
        mListener = listener;
    }

    public List<FaceDetailCatalogBean> getList() { return list; }

    public int getStatus() { return status; }

    public void setStatus(int status) {
        this.status = status;
        notifyDataSetChanged();
    }

    private void selectEvery(boolean select) {
        for (FaceDetailCatalogBean day : list) for (FaceRecordAllBean r : day.getList()) r.setSelect(select);
        notifyDataSetChanged();
    }

    /** Selects every sighting; true when there is one to delete. */
    public boolean selectAll() {
        selectEvery(true);
        return checkSelectNum() > 0;
    }

    public void selectNone() { selectEvery(false); }

    public void cancel() {
        status = 101;
        selectEvery(false);
    }

    public int checkSelectNum() {
        int count = 0;
        for (FaceDetailCatalogBean day : list) for (FaceRecordAllBean r : day.getList()) if (r.isSelect()) count++;
        return count;
    }

    public boolean checkAll() {
        for (FaceDetailCatalogBean day : list) for (FaceRecordAllBean r : day.getList()) if (!r.isSelect()) return false;
        return true;
    }

    /** Takes the selected sightings out of the list (a day left empty goes too); their ids. */
    public Set<String> deleteSelected() {
        Set<String> ids = new HashSet<>();
        for (Iterator<FaceDetailCatalogBean> days = list.iterator(); days.hasNext(); ) {
            FaceDetailCatalogBean day = days.next();
            for (Iterator<FaceRecordAllBean> it = day.getList().iterator(); it.hasNext(); ) {
                FaceRecordAllBean r = it.next();
                if (r.isSelect()) {
                    ids.add(r.getId());
                    it.remove();
                }
            }
            if (day.getList().isEmpty()) days.remove();
        }
        notifyDataSetChanged();
        return ids;
    }

    @Override
    public int getItemCount() { return list.size(); }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView date = new TextView(mContext);
        RecyclerView records = new RecyclerView(mContext);
        records.setLayoutManager(new LinearLayoutManager(mContext));
        row.addView(date);
        row.addView(records);
        return new Holder(row, date, records);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        FaceDetailCatalogBean day = list.get(position);
        holder.date.setText(day.getDate());
        holder.records.setAdapter(new FaceDetailChildAdapter(mContext, day.getList(), this, mListener));
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView date;
        final RecyclerView records;

        Holder(View itemView, TextView date, RecyclerView records) {
            super(itemView);
            this.date = date;
            this.records = records;
        }
    }
}
