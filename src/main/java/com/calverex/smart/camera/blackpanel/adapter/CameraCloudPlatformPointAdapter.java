/*
 * Lists saved collection points, each with a name and a picture, and reports taps on a point to an
 * optional listener. Pictures load as plain images unless the point's encryption data holds a
 * "key" entry. In that case the key's bytes go to DecryptImageView with the picture address.
 */
package com.calverex.smart.camera.blackpanel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.drawee.view.DecryptImageView;
import com.calverex.smart.android.camera.sdk.bean.CollectionPointBean;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class CameraCloudPlatformPointAdapter extends RecyclerView.Adapter<CameraCloudPlatformPointAdapter.PointViewHolder> {
    private List<CollectionPointBean> points;
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    @SuppressLint("ThingJavaMethodName")
    public CameraCloudPlatformPointAdapter(Context context, List<CollectionPointBean> data) {
        this.mContext = context;
        // A non-null list is kept as is, not copied, so the caller's later changes show after a
        // notify; null becomes an empty list.
        points = data == null ? new ArrayList<CollectionPointBean>() : data;
    }

    @NonNull
    @Override
    public PointViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PointViewHolder(LayoutInflater.from(mContext).inflate(R.layout.camera_fragment_cloud_platform_collection_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PointViewHolder holder, int position) {
        // A null entry binds nothing, so a recycled holder keeps the previous point's text,
        // picture and click handler.
        CollectionPointBean cloudPlatformPointsBean = points.get(position);
        if (cloudPlatformPointsBean != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is optional; taps made before it is set are ignored.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(cloudPlatformPointsBean);
                    }
                }
            });

            holder.collectionTxt.setText(cloudPlatformPointsBean.getName());
            // The encryption value must be null or a fastjson JSONObject; any other type makes
            // this cast throw ClassCastException.
            JSONObject jsonObject = (JSONObject) cloudPlatformPointsBean.getEncryption();

            // When there is no encryption data, or no "key" entry below, the picture loads without
            // a key, and load errors are only printed.
            if (jsonObject == null) {
                try {
                    holder.collectionImg.setImageURI(cloudPlatformPointsBean.getPic());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Any non-null "key" value is converted with toString, so a non-string key is also
                // accepted.
                String key = jsonObject.get("key") != null ? jsonObject.get("key").toString() : null;
                if (key == null) {
                    try {
                        holder.collectionImg.setImageURI(cloudPlatformPointsBean.getPic());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // The key string becomes bytes in the platform default charset before it is
                    // passed for decryption.
                    holder.collectionImg.setImageURI(cloudPlatformPointsBean.getPic(), key.getBytes());
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return points.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(CollectionPointBean bean);
    }

    public class PointViewHolder extends RecyclerView.ViewHolder {
        TextView collectionTxt;
        DecryptImageView collectionImg;

        public PointViewHolder(View view) {
            super(view);
            collectionImg = view.findViewById(R.id.collection_iv);
            collectionTxt = view.findViewById(R.id.collection_tv);
        }
    }
}
