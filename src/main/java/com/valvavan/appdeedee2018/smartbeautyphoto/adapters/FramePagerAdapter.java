/*
 * Supplies a tabbed pager with one page per entry in the titles array, using that entry as the tab
 * label and a new ListFrameFrament as the page.
 */
package com.valvavan.appdeedee2018.smartbeautyphoto.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valvavan.appdeedee2018.smartbeautyphoto.fragments.ListFrameFrament;

public class FramePagerAdapter extends FragmentPagerAdapter {
    private String[] titles;

    public FramePagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        ListFrameFrament fragment = null;
        switch (position) {
            case 0:
                fragment = new ListFrameFrament();
                break;
            case 1:
                fragment = new ListFrameFrament();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // A null titles array gives no pages, and otherwise the count is the array length, so the
        // pager only asks for indexes below it.
        return titles == null ? 0 : titles.length;
    }
}
