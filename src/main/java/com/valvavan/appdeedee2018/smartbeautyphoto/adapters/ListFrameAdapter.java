/*
 * Binds a list of FrameEntity objects to RecyclerView cells, loading each frame's image from its
 * path with Picasso and reporting taps through an OnItemClickListener. The listener is read when a
 * click happens, so it can be set or replaced at any time, and while it is null taps are ignored.
 */
package com.valvavan.appdeedee2018.smartbeautyphoto.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valvavan.appdeedee2018.smartbeautyphoto.R;
import com.valvavan.appdeedee2018.smartbeautyphoto.models.FrameEntity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ListFrameAdapter extends RecyclerView.Adapter<ListFrameAdapter.ListFrameViewHolder> {
    private Context context;
    private List<FrameEntity> frames;
    private LayoutInflater inflater;
    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public ListFrameAdapter(Context context, List<FrameEntity> frames) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.frames = frames;
    }

    @Override
    public ListFrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = inflater.inflate(R.layout.item_frame, parent, false);
        return new ListFrameViewHolder(root);
    }

    @Override
    public void onBindViewHolder(ListFrameViewHolder holder, final int position) {
        FrameEntity frame = frames.get(position);
        // fit() waits until the ImageView has been measured and scales the image to its bounds,
        // and centerInside keeps the whole frame visible without cropping; frame.path must be a
        // URI Picasso can load, such as the asset URIs FrameLoader builds.
        Picasso.with(context).load(frame.path).fit().centerInside().into(holder.thumbnail);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position reported is the one captured when this holder was last bound.
                    itemClickListener.onItemClicked(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return frames == null ? 0 : frames.size();
    }

    class ListFrameViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;

        ListFrameViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.imgvFrameThumb);
        }
    }
}
