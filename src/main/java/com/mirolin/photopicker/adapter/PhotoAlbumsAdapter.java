/*
 * Lists photo buckets (albums) as rows with a thumbnail and a name, and reports row taps by
 * position to an optional listener. onBindViewHolder passes the row's BucketItem to the holder's
 * setBucketData. That method writes bucket_display_name into the name text and has Picasso load
 * the file at the bucket's path. The bucket list is held by reference, so the caller refreshes the
 * adapter after it changes the list.
 */
package com.mirolin.photopicker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirolin.photopicker.LibConfig;
import com.mirolin.photopicker.R;
import com.mirolin.photopicker.model.BucketItem;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class PhotoAlbumsAdapter extends RecyclerView.Adapter<PhotoAlbumsAdapter.PhotoAlbumHolder> {
    /**
     * Read by index in onBindViewHolder; a null list shows no rows.
     */
    private List<BucketItem> buckets;
    private LayoutInflater inflater;
    private Context context;

    /**
     * It stays null until setOnItemClickListener is called, and then taps do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener){
        this.onItemClickListener = listener;
    }

    public PhotoAlbumsAdapter(Context context, List<BucketItem> buckets) {
        this.context = context;
        this.buckets = buckets;

        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public PhotoAlbumHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_albums, parent, false);
        return new PhotoAlbumHolder(view);
    }

    @Override
    public void onBindViewHolder(PhotoAlbumHolder vh, final int position) {
        // The data is set before the listener, and both are redone each time a recycled holder is
        // bound.
        vh.setBucketData(buckets.get(position));

        vh.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position passed on is the one this row was bound with.
                    onItemClickListener.onItemClicked(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return buckets == null ? 0 : buckets.size();
    }

    public class PhotoAlbumHolder extends RecyclerView.ViewHolder {
        public ImageView imgThumb;
        public TextView txtName;
        public TextView txtPhotoCount;

        /**
         * The thumbnail is scaled to a square of thumbW by thumbW and then cropped at the center;
         * the photo adapters use thumbW by thumbH instead.
         */
        public void setBucketData(BucketItem bi) {
            txtName.setText(bi.bucket_display_name);

            File file = new File(bi.path);
            Picasso.with(context)
                    .load(file)
                    .placeholder(R.drawable.ic_place_holder)
                    .centerCrop()
                    .resize(LibConfig.getInstance().thumbW, LibConfig.getInstance().thumbW)
                    .into(imgThumb);
        }

        /**
         * Views are looked up once here, so binding does no findViewById calls.
         */
        public PhotoAlbumHolder(View itemView){
            super(itemView);
            imgThumb = (ImageView)itemView.findViewById(R.id.imgvThumbnail);
            txtName = (TextView)itemView.findViewById(R.id.txtName);
            txtPhotoCount = (TextView)itemView.findViewById(R.id.txtPhotoCount);
        }
    }
}
