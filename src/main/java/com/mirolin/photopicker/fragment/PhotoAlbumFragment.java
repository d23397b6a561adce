/*
 * Lists photo albums from a BucketLoader query. onCreateView builds the list and its adapter
 * around the buckets list, then onActivityCreated starts the loader, whose results replace the
 * list's contents and refresh the adapter. Clicks index the same list, so positions match the last
 * load.
 */
package com.mirolin.photopicker.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.LoaderManager;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mirolin.photopicker.R;
import com.mirolin.photopicker.adapter.OnItemClickListener;
import com.mirolin.photopicker.adapter.PhotoAlbumsAdapter;
import com.mirolin.photopicker.loader.BucketLoader;
import com.mirolin.photopicker.model.BucketItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Album list; a click passes the album to the host activity.
 */
public class PhotoAlbumFragment extends Fragment {

    private RecyclerView recyclerView;

    private PhotoAlbumsAdapter adapter;

    /**
     * Refilled in place on every load and never replaced, so the click listener indexes current
     * rows.
     */
    private List<BucketItem> buckets = new ArrayList<>();

    /**
     * GroupByUtils fills rows in this order.
     */
    private final String[] projection = {MediaStore.Images.Media._ID,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_photos, container, false);
        recyclerView = (RecyclerView) fragmentView.findViewById(R.id.rcvPhotos);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new PhotoAlbumsAdapter(getActivity(), buckets);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClicked(View v, int position) {
                Activity activity = getActivity();
                // A host that does not implement OnAlbumSelectedListener makes clicks do nothing.
                if (activity instanceof OnAlbumSelectedListener) {
                    ((OnAlbumSelectedListener) activity).onAlbumSelected(buckets.get(position));
                }
            }
        });
        recyclerView.setAdapter(adapter);
        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Started here, after onCreateView, because onLoadFinished uses the adapter built there;
        // id 0x01 lets a recreated fragment reconnect to the same loader.
        getLoaderManager().initLoader(0x01, null, new LoaderManager.LoaderCallbacks<Cursor>() {
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                return new BucketLoader(getActivity(), projection);
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
                // Cleared first so an empty or null result leaves no stale rows.
                buckets.clear();
                // GroupByUtils gives null when there are no photos.
                if (cursor != null) {
                    // A kept loader hands back the same cursor, so reading starts again from the first row.
                    for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                        BucketItem item = new BucketItem();
                        // Indexes follow the projection: 1 is BUCKET_ID, 2 BUCKET_DISPLAY_NAME, 4
                        // DATA; _ID and DISPLAY_NAME are not read.
                        item.bucket_id = cursor.getLong(1);
                        item.bucket_display_name = cursor.getString(2);
                        item.path = cursor.getString(4);
                        buckets.add(item);
                    }
                }
                // Runs even for a null cursor, so the list then shows empty.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {
            }
        });
    }
}
