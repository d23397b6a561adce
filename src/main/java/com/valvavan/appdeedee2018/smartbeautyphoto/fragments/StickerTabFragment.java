/*
 * Shows one sticker category as a three-column grid and returns the tapped sticker's image path as
 * the host activity's result. onCreateView reads the category id from the fragment arguments, so
 * the fragment must be created with a Bundle holding STICKER_CATEGORY_ID. setUpGrid then looks
 * that id up in the category list held by AppConfigs and binds its stickers to the adapter.
 */
package com.valvavan.appdeedee2018.smartbeautyphoto.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvavan.appdeedee2018.smartbeautyphoto.AppConfigs;
import com.valvavan.appdeedee2018.smartbeautyphoto.R;
import com.valvavan.appdeedee2018.smartbeautyphoto.adapters.OnItemClickListener;
import com.valvavan.appdeedee2018.smartbeautyphoto.adapters.StickerGridAdapter;
import com.valvavan.appdeedee2018.smartbeautyphoto.models.StickerItem;

import java.util.List;

public class StickerTabFragment extends Fragment {

    /**
     * Argument key for the id of the category this tab shows.
     */
    public static final String STICKER_CATEGORY_ID = "STICKER_CATEGORY_ID";
    private static int spanCount = 3;

    private View rootView;
    private int categoryId;
    private List<StickerItem> stickers;
    private RecyclerView stickerGrid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        categoryId = getArguments().getInt(STICKER_CATEGORY_ID);
        rootView = inflater.inflate(R.layout.fragment_sticker_layout, container, false);
        setUpGrid(rootView);
        return rootView;
    }

    private void setUpGrid(View parentView) {
        // The scan does not stop at a match, so with duplicate ids the last category wins; with no
        // match stickers stays null.
        for (int i = 0; i < AppConfigs.getInstance().stickers.size(); i++) {
            if (AppConfigs.getInstance().stickers.get(i).id == categoryId) {
                stickers = AppConfigs.getInstance().stickers.get(i).stickers;
            }
        }
        stickerGrid = (RecyclerView) parentView.findViewById(R.id.stickerGrid);
        stickerGrid.setLayoutManager(new GridLayoutManager(getActivity(), spanCount));
        StickerGridAdapter stickerGridAdapter = new StickerGridAdapter(getActivity().getBaseContext(), stickers);
        stickerGridAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                String stickerPath = stickers.get(position).image;
                Intent data = new Intent();
                Bundle bundle = new Bundle();
                // The result carries the sticker's image field under the key STICKER_PATH.
                bundle.putString("STICKER_PATH", stickerPath);
                data.putExtras(bundle);
                Activity activity = getActivity();
                // The result goes to the parent activity when this one is embedded in another,
                // otherwise to the activity itself; either way the activity then finishes.
                if (activity.getParent() == null) {
                    activity.setResult(Activity.RESULT_OK, data);
                } else {
                    activity.getParent().setResult(Activity.RESULT_OK, data);
                }
                activity.finish();
            }
        });
        stickerGrid.setAdapter(stickerGridAdapter);
    }

}
