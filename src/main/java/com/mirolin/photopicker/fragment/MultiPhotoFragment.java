/*
 * Loads the images of one MediaStore bucket and shows them in a multi-select grid. onCreate reads
 * the bucket id from the arguments, and onCreateView builds the grid with an adapter over an empty
 * list. onActivityCreated starts a PhotoLoader, and its onLoadFinished refills that same list in
 * place. A row whose path matches an item in pickedPhotos reuses that object, so a pick flag
 * toggled here is also seen in the caller's picked list. For that reuse to happen, setPickedPhotos
 * must be called before the load finishes.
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
import com.mirolin.photopicker.adapter.MultiPhotosAdapter;
import com.mirolin.photopicker.adapter.OnItemClickListener;
import com.mirolin.photopicker.loader.PhotoLoader;
import com.mirolin.photopicker.model.PhotoItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiPhotoFragment extends Fragment {

    /**
     * Argument key under which the caller stores the bucket id as a long.
     */
    public static final String BUCKET_ID = "BUCKET_ID";

    RecyclerView recyclerView;

    private MultiPhotosAdapter adapter;

    /**
     * Shared by reference with the adapter; it is cleared and refilled instead of being replaced.
     */
    private List<PhotoItem> photos;

    /**
     * Supplied by setPickedPhotos; during conversion, its objects take the place of new items
     * whenever the paths are equal.
     */
    private List<PhotoItem> pickedPhotos;

    private long bucketId;

    /**
     * Identifies this fragment's loader within its own LoaderManager.
     */
    private static int loaderId = 0x02;

    /**
     * Lets the host redraw the badges after it changes flags elsewhere; it does nothing before
     * onCreateView has created the adapter.
     */
    public void notifyDataSetChanged() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    public void setPickedPhotos(List<PhotoItem> selectedPhotos) {
        this.pickedPhotos = selectedPhotos;
    }

    public MultiPhotoFragment() {
        // The listener is built in the constructor so that it exists before onCreateView attaches
        // it. A tap flips isPicked, redraws the whole grid, and tells the activity only if the
        // activity implements OnPhotoSelectedListener.
        itemClickListener = new OnItemClickListener() {
            @Override
            public void onItemClicked(View v, int position) {
                PhotoItem pi = photos.get(position);
                pi.isPicked = !pi.isPicked;
                adapter.notifyDataSetChanged();
                Activity activity = getActivity();
                if (activity instanceof OnPhotoSelectedListener) {
                    ((OnPhotoSelectedListener) activity).onPhotoSelected(pi);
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
        this.adapter = new MultiPhotosAdapter(getActivity(), this.photos);
        this.adapter.setOnItemClickListener(this.itemClickListener);
        this.recyclerView.setAdapter(this.adapter);
        return fragmentView;
    }

    /**
     * Columns requested from MediaStore; toPhotoItems reads only DATA and BUCKET_ID.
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
                // The list is cleared in place rather than replaced, because the adapter holds
                // this same object and would otherwise keep showing old rows.
                if (photos == null) {
                    photos = new ArrayList<PhotoItem>();
                } else {
                    photos.clear();
                }

                // Creates and attaches an adapter only when none exists yet.
                if (adapter == null) {
                    adapter = new MultiPhotosAdapter(getActivity(), photos);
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

        // initLoader reuses an existing loader with this id, together with its last result,
        // instead of starting a second query.
        getLoaderManager().initLoader(loaderId, null, callbacks);
    }

    /**
     * Linear search by exact path; it returns null when no picked list is set or nothing matches.
     * For example, if the picked list holds 3 items and the second one's path is equal, that
     * second object is returned, so each row costs up to one pass over the picked list.
     */
    private PhotoItem findPickedPhoto(String path) {
        if (this.pickedPhotos == null) return null;
        for (int i = 0; i < this.pickedPhotos.size(); i++) {
            PhotoItem p = this.pickedPhotos.get(i);
            if (p.path.equals(path)) return p;
        }
        return null;
    }

    /**
     * Returns a new list, empty for a null or empty cursor, and moves the cursor from its first
     * row to past the last.
     */
    private List<PhotoItem> toPhotoItems(Cursor cursor) {
        List<PhotoItem> photos = new ArrayList<>();

        if (cursor == null || cursor.getCount() == 0) {
            return photos;
        }

        cursor.moveToFirst();

        // Each column index is looked up once per cursor; getColumnIndex gives -1 for a column the
        // cursor lacks.
        Map<String, Integer> columnIndexes = new HashMap<>();

        for (String column : this.projection) {
            columnIndexes.put(column, cursor.getColumnIndex(column));
        }

        while (!cursor.isAfterLast()) {
            int dataIndex = columnIndexes.get(MediaStore.Images.Media.DATA);
            String path = cursor.getString(dataIndex);
            // Reusing the picked object keeps its isPicked flag and makes this grid and the picked
            // list share one object.
            PhotoItem p = this.findPickedPhoto(path);
            if (null == p) {
                p = new PhotoItem();
                p.path = path;
                // Only path and bucket_id are filled in; the other projected columns are not read.
                p.bucket_id = cursor.getLong(columnIndexes.get(MediaStore.Images.Media.BUCKET_ID));
            }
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
