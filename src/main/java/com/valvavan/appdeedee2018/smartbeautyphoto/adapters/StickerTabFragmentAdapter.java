/*
 * Builds one StickerTabFragment per sticker category held in the AppConfigs singleton, passing
 * each page its category id and using the upper-cased category name as the tab title.
 */
package com.valvavan.appdeedee2018.smartbeautyphoto.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valvavan.appdeedee2018.smartbeautyphoto.AppConfigs;
import com.valvavan.appdeedee2018.smartbeautyphoto.fragments.StickerTabFragment;
import com.valvavan.appdeedee2018.smartbeautyphoto.models.StickerCategory;

import java.util.List;

public class StickerTabFragmentAdapter extends FragmentPagerAdapter {
    /**
     * This is read once, when the adapter is constructed, so the singleton's stickers list must
     * already be loaded and non-null at that point.
     */
    private List<StickerCategory> categories = AppConfigs.getInstance().stickers;

    public StickerTabFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new StickerTabFragment();
        Bundle args = new Bundle();
        // The page gets the category's own id, not its pager position, and the two differ when the
        // ids are not consecutive from zero.
        args.putInt(StickerTabFragment.STICKER_CATEGORY_ID, categories.get(position).id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).name.toUpperCase();
    }
}
