/*
 * Shows the picked photos in a list, each with a thumbnail and a remove button. Tapping the button
 * flips the item's isPicked flag and passes that same item to an optional OnPhotoSelectedListener.
 * The adapter neither removes the item from its list nor refreshes itself, so any change to the
 * list and the call to notifyDataSetChanged are left to the listener's code.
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
import com.mirolin.photopicker.fragment.OnPhotoSelectedListener;
import com.mirolin.photopicker.model.PhotoItem;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class PickedPhotoAdapter extends RecyclerView.Adapter<PickedPhotoAdapter.PickedPhotoViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<PhotoItem> photos;
    /**
     * Optional; while it is null, a tap still flips the flag but nobody is told.
     */
    private OnPhotoSelectedListener photoSelectedListener;

    public PickedPhotoAdapter(Context context, List<PhotoItem> photos) {
        this.context = context;
        this.photos = photos;
        this.inflater = LayoutInflater.from(context);
    }

    public void setOnPhotoSelectedListener(OnPhotoSelectedListener listener){
        this.photoSelectedListener = listener;
    }

    @Override
    public PickedPhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.item_picked_photo, parent, false);
        return new PickedPhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PickedPhotoViewHolder vh, int position) {
        // The item is captured as final so that the remove handler acts on this exact object, not
        // on a position read later.
        final PhotoItem photo = this.photos.get(position);

        vh.btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped rather than set to false, so a picked item becomes unpicked
                // and a second tap would pick it again.
                photo.isPicked = !photo.isPicked;
                if (photoSelectedListener != null) {
                    photoSelectedListener.onPhotoSelected(photo);
                }
            }
        });

        File file = new File(photo.path);
        // Unlike the other adapters, this load sets no placeholder; it scales the image to thumbW
        // by thumbH and crops the center.
        Picasso.with(this.context)
                .load(file)
                .centerCrop()
                .resize(LibConfig.getInstance().thumbW, LibConfig.getInstance().thumbH)
                .into(vh.imvPhoto);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return this.photos == null ? 0 : this.photos.size();
    }

    public class PickedPhotoViewHolder extends RecyclerView.ViewHolder {
        public ImageView imvPhoto;
        public ImageView btnRemove;

        public PickedPhotoViewHolder(View itemView) {
            super(itemView);
            this.imvPhoto = (ImageView) itemView.findViewById(R.id.imvPhoto);
            this.btnRemove = (ImageView) itemView.findViewById(R.id.btnRemove);
        }
    }
}
