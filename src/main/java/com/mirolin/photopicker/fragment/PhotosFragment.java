/*
 * Loads the images of one MediaStore bucket into a single-select grid and forwards the tapped
 * photo to the host activity. The arguments give the bucket id, onCreateView builds the grid with
 * an adapter over an empty list, and onActivityCreated starts a PhotoLoader. Its onLoadFinished
 * clears and refills that same list, then notifies the adapter. Unlike the multi-select fragment,
 * a tap changes no flag, and each load builds fresh PhotoItem objects.
 */
package com.mirolin.photopicker.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.LoaderManager;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mirolin.photopicker.LibConfig;
import com.mirolin.photopicker.R;
import com.mirolin.photopicker.adapter.OnItemClickListener;
import com.mirolin.photopicker.adapter.PhotosAdapter;
import com.mirolin.photopicker.loader.PhotoLoader;
import com.mirolin.photopicker.model.PhotoItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotosFragment extends Fragment {

    /**
     * Argument key under which the caller stores the bucket id as a long.
     */
    public static final String BUCKET_ID = "BUCKET_ID";

    RecyclerView recyclerView;

    private PhotosAdapter adapter;

    /**
     * Shared by reference with the adapter, so it must be refilled in place.
     */
    private List<PhotoItem> photos;

    private long bucketId;

    /**
     * Identifies this fragment's loader within its own LoaderManager.
     */
    private static int loaderId = 0x02;

    public PhotosFragment() {
        // The listener is built in the constructor so that it exists before onCreateView attaches
        // it. It passes the item at the tapped position to the activity only when the activity
        // implements OnPhotoSelectedListener.
        itemClickListener = new OnItemClickListener() {
            @Override
            public void onItemClicked(View v, int position) {
                PhotoItem pi = photos.get(position);
                Activity activity = getActivity();
                if (activity instanceof OnPhotoSelectedListener) {
                    ((OnPhotoSelectedListener)activity).onPhotoSelected(pi);
                }
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        // getLong gives 0 when the key is missing; getArguments must not be null here.
        this.bucketId = arguments.getLong(BUCKET_ID);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_photos, container, false);
        recyclerView = (RecyclerView) fragmentView.findViewById(R.id.rcvPhotos);
        // The number of grid columns comes from LibConfig.PHOTO_COLUMNS.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity().getApplicationContext(), LibConfig.getInstance().PHOTO_COLUMNS);
        recyclerView.setLayoutManager(layoutManager);

        this.photos = new ArrayList<PhotoItem>();
        this.adapter = new PhotosAdapter(getActivity(), this.photos);
        this.adapter.setOnItemClickListener(this.itemClickListener);
        this.recyclerView.setAdapter(this.adapter);
        return fragmentView;
    }

    /**
     * Columns requested from MediaStore; toPhotoItems reads only BUCKET_ID and DATA.
     */
    private final String[] projection = {MediaStore.Images.Media._ID,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.DATE_TAKEN,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA};


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        LoaderManager.LoaderCallbacks<Cursor> callbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                // The query is limited to this bucket and ordered newest first by DATE_TAKEN.
                PhotoLoader loader = new PhotoLoader(getActivity(), projection);
                loader.setBucketId(bucketId);
                loader.setSortOrder(MediaStore.Images.Media.DATE_TAKEN + " DESC");
                return loader;
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
                // The list is cleared rather than replaced, because the adapter reads this same
                // object.
                if (photos == null) {
                    photos = new ArrayList<PhotoItem>();
                } else {
                    photos.clear();
                }

                // Creates and attaches an adapter only when none exists yet.
                if (adapter == null) {
                    adapter = new PhotosAdapter(getActivity(), photos);
                    adapter.setOnItemClickListener(itemClickListener);
                    recyclerView.setAdapter(adapter);
                }

                photos.addAll(toPhotoItems(cursor));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {
            }
        };

        // initLoader reuses an existing loader with this id and its last result instead of
        // starting a new query.
        getLoaderManager().initLoader(loaderId, null, callbacks);
    }

    /**
     * Returns a new list with one item per cursor row, or an empty list for a null or empty
     * cursor; it advances the cursor past its last row.
     */
    private List<PhotoItem> toPhotoItems(Cursor cursor) {
        List<PhotoItem> photos = new ArrayList<>();

        if (cursor == null || cursor.getCount() == 0) {
            return photos;
        }

        cursor.moveToFirst();

        // Each column index is looked up once per cursor; getColumnIndex gives -1 for a missing
        // column.
        Map<String, Integer> columnIndexes = new HashMap<>();

        for (String column : this.projection) {
            columnIndexes.put(column, cursor.getColumnIndex(column));
        }

        while (!cursor.isAfterLast()) {
            // Every row gets a new object, so no state carries over between loads.
            PhotoItem p = new PhotoItem();
            p.bucket_id = cursor.getLong(columnIndexes.get(MediaStore.Images.Media.BUCKET_ID));
            int dataIndex = columnIndexes.get(MediaStore.Images.Media.DATA);

            p.path = cursor.getString(dataIndex);
            photos.add(p);
            cursor.moveToNext();
        }

        return photos;
    }


    /**
     * Set in the constructor and attached to every adapter this fragment creates.
     */
    private OnItemClickListener itemClickListener;

}
