/*
 * Shows frame pages with tabs and a credits button. Tapping a frame stores it and starts the photo
 * picker in single mode, and a successful pick starts EditorActivity with the photo path and the
 * stored frame.
 */
package com.valvavan.appdeedee2018.smartbeautyphoto.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.mirolin.photopicker.PhotoPicker;
import com.mirolin.photopicker.PickMode;
import com.valvavan.appdeedee2018.smartbeautyphoto.R;
import com.valvavan.appdeedee2018.smartbeautyphoto.adapters.FramePagerAdapter;
import com.valvavan.appdeedee2018.smartbeautyphoto.dialogs.CCAuthoursDialog;
import com.valvavan.appdeedee2018.smartbeautyphoto.listeners.OnFrameClickListener;
import com.valvavan.appdeedee2018.smartbeautyphoto.models.FrameEntity;

/**
 * Frame pages; a tapped frame asks the picker for a photo, then both open the editor.
 */
public class MainActivity extends FragmentActivity implements OnFrameClickListener {
    /**
     * Request code tying the picker's result to onActivityResult.
     */
    private static final int PICK_PHOTO = 1;
    /**
     * Frame tapped last, held until the picker result arrives and then passed to the editor.
     */
    private FrameEntity frame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        // The tab strip below mirrors this adapter, one tab per page, titled by the adapter.
        pager.setAdapter(new FramePagerAdapter(getSupportFragmentManager(),
                getResources().getStringArray(R.array.frame_pages)));
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(pager);
        findViewById(R.id.btnCredits).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CCAuthoursDialog(MainActivity.this).show();
            }
        });
    }

    @Override
    public void onFrameClicked(FrameEntity frame) {
        this.frame = frame;
        // Single mode, so the result carries one path under PICKED_PHOTO_SINGLE.
        PhotoPicker.getInstance().setMode(PickMode.SINGLE_MODE).startPhotoPicker(this, PICK_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick keeps the frame stored and opens nothing.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK) {
            Intent intent = new Intent(this, EditorActivity.class);
            intent.putExtra(EditorActivity.PHOTO_PATH, data.getStringExtra(PhotoPicker.PICKED_PHOTO_SINGLE));
            // FrameEntity travels as a Parcelable; EditorActivity reads it with
            // getParcelableExtra.
            intent.putExtra(EditorActivity.FRAME, frame);
            startActivity(intent);
        }
    }
}
