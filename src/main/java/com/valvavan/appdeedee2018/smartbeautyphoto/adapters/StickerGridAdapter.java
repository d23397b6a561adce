/*
 * Displays StickerItem images in a RecyclerView, loading each item's image path with Picasso and
 * passing taps to an OnItemClickListener along with the item position. The listener is set through
 * setItemClickListener and may stay null, in which case taps do nothing.
 */
package com.valvavan.appdeedee2018.smartbeautyphoto.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valvavan.appdeedee2018.smartbeautyphoto.R;
import com.valvavan.appdeedee2018.smartbeautyphoto.models.StickerItem;
import com.squareup.picasso.Picasso;

import java.util.List;

public class StickerGridAdapter extends RecyclerView.Adapter<StickerGridAdapter.StickerViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<StickerItem> stickers;
    private OnItemClickListener itemClickListener;

    public StickerGridAdapter(Context context, List<StickerItem> stickers) {
        this.context = context;
        // Getting the inflater from the layout inflater system service gives the same inflater
        // that LayoutInflater.from returns for this context.
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.stickers = stickers;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_sticker, parent, false);
        return new StickerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StickerViewHolder holder, final int position) {
        StickerItem item = stickers.get(position);
        // fit() delays the load until the cell's ImageView is measured and resizes the image to
        // it, and centerInside keeps the whole sticker visible; item.image must be a URI Picasso
        // can load, such as the asset URIs StickerRepository builds.
        Picasso.with(context).load(item.image).fit().centerInside().into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClicked(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null sticker list gives an empty grid.
        return stickers == null ? 0 : stickers.size();
    }

    class StickerViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        StickerViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.stickerimg);
        }
    }
}
