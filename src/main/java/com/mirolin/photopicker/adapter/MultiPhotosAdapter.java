/*
 * Shows a list of photos as grid cells, each with a thumbnail and a picked or unpicked badge, and
 * reports taps by position to an optional listener. onCreateViewHolder inflates item_multi_photo,
 * and the holder looks up its two views once. onBindViewHolder then sets the badge from the item's
 * isPicked flag and has Picasso load the file at the item's path. The adapter keeps a reference to
 * the caller's list rather than a copy, so the owner must call notifyDataSetChanged after it
 * changes items or flags.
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
import com.mirolin.photopicker.widget.SquareImageView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class MultiPhotosAdapter extends RecyclerView.Adapter<MultiPhotosAdapter.ImageViewHolder> {
    /**
     * Passed to Picasso on every bind to load thumbnails.
     */
    private Context context;

    private LayoutInflater inflater;

    private List<PhotoItem> photos;

    private OnItemClickListener onItemClickListener;


    /**
     * The listener may stay null, and then taps are ignored.
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        this.onItemClickListener = listener;
    }

    public MultiPhotosAdapter(Context context, List<PhotoItem> photos) {
        this.context = context;
        this.photos = photos;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_multi_photo, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder imageViewHolder, final int position) {
        // The click handler keeps the position it was bound with, not the holder's current
        // position.
        imageViewHolder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClicked(v, position);
                }
            }
        });

        PhotoItem item = photos.get(position);
        String path = item.path;
        // The badge follows isPicked only at bind time, so a flipped flag shows only after the row
        // is bound again.
        int resId = item.isPicked ? R.drawable.ic_photo_picked : R.drawable.ic_photo_none_pick;
        imageViewHolder.btnUnpick.setImageResource(resId);

        File file = new File(path);
        // Picasso shows the placeholder while it decodes the file, then scales the image and crops
        // its center to fill thumbW by thumbH from LibConfig.
        Picasso.with(context)
                .load(file)
                .placeholder(R.drawable.ic_place_holder)
                .resize(LibConfig.getInstance().thumbW, LibConfig.getInstance().thumbH)
                .centerCrop()
                .into(imageViewHolder.imgThumb);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of failing.
        return photos == null ? 0 : photos.size();
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {

        public ImageView btnUnpick;
        public SquareImageView imgThumb;

        public ImageViewHolder(final View itemView) {
            super(itemView);
            btnUnpick = (ImageView) itemView.findViewById(R.id.btnUnPick);
            // The cast requires that the view with this id in item_multi_photo is a
            // SquareImageView, or it throws ClassCastException.
            imgThumb = (SquareImageView) itemView.findViewById(R.id.item_folder_image_iv);
        }
    }
}
