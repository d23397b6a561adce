/*
 * Lets the user pick several photos. The user opens an album from the base album list, and the
 * album appears as a MultiPhotoFragment. Toggling photos there adds them to or removes them from
 * pickedPhotos, which a horizontal strip shows. One list object is shared by this activity, the
 * strip's PickedPhotoAdapter and each MultiPhotoFragment, so changes made here appear in both
 * views once they are notified. The OK button returns the picked paths with RESULT_OK.
 */
package com.mirolin.photopicker.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mirolin.photopicker.LibConfig;
import com.mirolin.photopicker.PhotoPicker;
import com.mirolin.photopicker.R;
import com.mirolin.photopicker.adapter.PickedPhotoAdapter;
import com.mirolin.photopicker.fragment.MultiPhotoFragment;
import com.mirolin.photopicker.fragment.OnAlbumSelectedListener;
import com.mirolin.photopicker.fragment.OnPhotoSelectedListener;
import com.mirolin.photopicker.model.BucketItem;
import com.mirolin.photopicker.model.PhotoItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MultiPickerActivity extends PickerBaseActivity implements OnAlbumSelectedListener, OnPhotoSelectedListener {
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnOK) {
            onDone();
        }

        super.onClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The list must exist before super.onCreate, because the base calls setupViews and that
        // builds PickedPhotoAdapter on this list; reversing the two would hand the adapter null.
        pickedPhotos = new ArrayList<>();
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.activity_multi_photo_picker;
    }


    @Override
    protected void onDone() {
        // An empty selection only shows a toast and keeps the picker open.
        if (pickedPhotos.size() == 0) {
            Toast.makeText(this, "Please pick at least one photo", Toast.LENGTH_SHORT).show();
            return;
        }

        ArrayList<String> paths = new ArrayList<>();
        for (PhotoItem item : pickedPhotos) {
            paths.add(item.path);
        }
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(PhotoPicker.PICKED_PHOTO_MULTIPLE, paths);
        data.putExtras(bundle);

        // If this activity is embedded in a parent activity, the result is set on the parent;
        // otherwise it is set here.
        if (getParent() == null) {
            this.setResult(RESULT_OK, data);
        } else {
            this.getParent().setResult(RESULT_OK, data);
        }
        this.finish();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        // The base setupViews has already wired back and done; the OK button, the count text and
        // the strip are added here.
        btnOK = (ImageView) findViewById(R.id.btnOK);
        btnOK.setOnClickListener(this);
        txtCount = (TextView) findViewById(R.id.txtCount);
        pickedList = (RecyclerView) findViewById(R.id.rcvPickedList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        pickedList.setLayoutManager(layoutManager);
        adapter = new PickedPhotoAdapter(this, pickedPhotos);
        pickedList.setAdapter(adapter);
        adapter.setOnPhotoSelectedListener(this);
        // In multi mode with the default limit, the first text reads "Selected 0/10 photos".
        updateCountText();
    }

    private void updateCountText() {
        // Reaching the limit turns the text red; for example, 10 picked out of 10 shows "Reach the
        // limit 10/10 photos".
        if (pickedPhotos.size() >= LibConfig.getInstance().maxPhotos) {
            String s = String.format(Locale.US, "Reach the limit %d/%d photos", pickedPhotos.size(), LibConfig.getInstance().maxPhotos);
            txtCount.setText(s);
            txtCount.setTextColor(Color.RED);
        } else {
            String s = String.format(Locale.US, "Selected %d/%d photos", pickedPhotos.size(), LibConfig.getInstance().maxPhotos);
            txtCount.setText(s);
            txtCount.setTextColor(Color.WHITE);
        }
    }

    @Override
    public void onAlbumSelected(BucketItem bucket) {
        Bundle bundle = new Bundle();
        bundle.putLong(MultiPhotoFragment.BUCKET_ID, bucket.bucket_id);
        // Each album gets a new fragment, given the shared selection list. The field keeps the
        // latest fragment so that onPhotoSelected can refresh it.
        photoFragment = new MultiPhotoFragment();
        photoFragment.setPickedPhotos(pickedPhotos);
        photoFragment.setArguments(bundle);
        getFragmentManager().beginTransaction().replace(R.id.container, photoFragment, "PHOTO_FRAGMENT_TAG")
                .addToBackStack("PHOTO_FRAGMENT_TAG")
                .commit();
    }

    @Override
    public void onPhotoSelected(PhotoItem item) {
        // isPicked arrives holding the requested state. If the list is already full, the flag is
        // flipped back and the item is not added: with 10 of 10 picked, an eleventh tap is undone
        // and the grid refreshed.
        if (item.isPicked) {
            if (pickedPhotos.size() >= LibConfig.getInstance().maxPhotos) {
                item.isPicked = !item.isPicked;
                photoFragment.notifyDataSetChanged();
                updateCountText();
                return;
            }
            pickedPhotos.add(item);
        } else {
            // Removal can come from the grid or from the strip, because the adapter also reports
            // to this listener. The grid is refreshed so that it shows the photo as unpicked.
            pickedPhotos.remove(item);
            photoFragment.notifyDataSetChanged();

        }
        adapter.notifyDataSetChanged();
        updateCountText();


    }


    private ImageView btnOK;
    private RecyclerView pickedList;
    private MultiPhotoFragment photoFragment;
    private TextView txtCount;
    /**
     * The one selection list shared with the adapter and with every MultiPhotoFragment created
     * here.
     */
    private List<PhotoItem> pickedPhotos;
    private PickedPhotoAdapter adapter;
}
