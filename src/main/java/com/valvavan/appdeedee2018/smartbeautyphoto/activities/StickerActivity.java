/*
 * Hosts the sticker categories in a swipeable pager with a tab strip bound to it; EditorActivity
 * starts it for a result.
 */
package com.valvavan.appdeedee2018.smartbeautyphoto.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.valvavan.appdeedee2018.smartbeautyphoto.R;
import com.valvavan.appdeedee2018.smartbeautyphoto.adapters.StickerTabFragmentAdapter;

/**
 * One tab per sticker category; StickerTabFragment returns the chosen sticker as the result.
 */
public class StickerActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        // setupWithViewPager on the next line makes one tab per adapter page, titled by the
        // adapter's page titles.
        pager.setAdapter(new StickerTabFragmentAdapter(getSupportFragmentManager()));
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(pager);
    }
}
