/*
 * Shows photos in a plain grid for single selection, with only a thumbnail per cell.
 * onBindViewHolder gives the row's PhotoItem to the holder's setPhoto, which has Picasso load the
 * file at its path, then attaches a click handler that passes the bound position to an optional
 * listener. The list is held by reference and read on every bind.
 */
package com.mirolin.photopicker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mirolin.photopicker.LibConfig;
import com.mirolin.photopicker.R;
import com.mirolin.photopicker.model.PhotoItem;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class PhotosAdapter extends RecyclerView.Adapter<PhotosAdapter.PhotoViewHolder> {

    private Context context;

    private LayoutInflater inflater;

    /**
     * This is the same list object the caller passes in, so clearing or refilling it changes what
     * the grid shows.
     */
    private List<PhotoItem> photos;

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener){
        this.onItemClickListener = listener;
    }

    public PhotosAdapter(Context context, List<PhotoItem> list) {
        this.context = context;
        this.photos = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_single_photo, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder photoViewHolder, final int position) {
        // The image is loaded before the click handler is attached; both are redone on each rebind
        // of a recycled holder.
        photoViewHolder.setPhoto(photos.get(position));

        photoViewHolder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Taps are ignored while no listener is set.
                if (null != onItemClickListener) {
                    onItemClickListener.onItemClicked(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {

        // A null list counts as zero rows.
        return photos == null ? 0 : photos.size();
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgThumb;

        /**
         * Picasso shows the placeholder, then scales the file to thumbW by thumbH from LibConfig
         * and crops the center to fill the cell.
         */
        public void setPhoto(PhotoItem item) {
            File file = new File(item.path);
            Picasso.with(context)
                    .load(file)
                    .placeholder(R.drawable.ic_place_holder)
                    .resize(LibConfig.getInstance().thumbW, LibConfig.getInstance().thumbH)
                    .centerCrop()
                    .into(imgThumb);
        }

        public PhotoViewHolder(View itemView){
            super(itemView);
            imgThumb = (ImageView)itemView.findViewById(R.id.imgvThumbnail);
        }
    }
}
