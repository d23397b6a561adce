/*
 * Shows the frames read from the app assets in a grid and passes a tapped frame to the host
 * activity. The view is built first with a loading indicator shown. A worker thread then reads the
 * frame list into the shared frames field, and a message to a main-thread handler builds the
 * adapter and hides the indicator. The order matters because the adapter must only be created
 * after frames is assigned.
 */
package com.valvavan.appdeedee2018.smartbeautyphoto.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvavan.appdeedee2018.smartbeautyphoto.AppConfigs;
import com.valvavan.appdeedee2018.smartbeautyphoto.R;
import com.valvavan.appdeedee2018.smartbeautyphoto.adapters.ListFrameAdapter;
import com.valvavan.appdeedee2018.smartbeautyphoto.adapters.OnItemClickListener;
import com.valvavan.appdeedee2018.smartbeautyphoto.assets.FrameLoader;
import com.valvavan.appdeedee2018.smartbeautyphoto.listeners.OnFrameClickListener;
import com.valvavan.appdeedee2018.smartbeautyphoto.models.FrameEntity;
import com.valvavan.appdeedee2018.smartbeautyphoto.widgets.LoadingController;

import java.util.List;

public class ListFrameFrament extends Fragment {
    private RecyclerView recyclerView;
    private ListFrameAdapter adapter;
    private List<FrameEntity> frames;
    private LoadingController loadingController;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_list_frames, container, false);
        loadingController = new LoadingController(root);
        // Columns are as many whole items as fit across the device width, e.g. 1080 px over 300 px
        // items gives 3 after integer division.
        int spanCount = AppConfigs.getInstance().deviceW /
                getResources().getDimensionPixelSize(R.dimen.list_frame_item_size);
        recyclerView = (RecyclerView) root.findViewById(R.id.rcvFrames);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), spanCount);
        recyclerView.setLayoutManager(layoutManager);
        loadFrames();
        return root;
    }

    private void setUpAdapter() {
        adapter = new ListFrameAdapter(getActivity(), frames);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                FrameEntity frame = frames.get(position);
                FragmentActivity activity = getActivity();
                // Taps are dropped when the host activity does not implement OnFrameClickListener.
                if (activity instanceof OnFrameClickListener) {
                    ((OnFrameClickListener) activity).onFrameClicked(frame);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // Hidden only here, once the adapter is attached.
        loadingController.hide();
    }

    private void loadFrames() {
        loadingController.show();
        // Created on the UI thread inside onCreateView, so handleMessage, and with it the adapter
        // and view updates, runs on that thread.
        final Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                setUpAdapter();
                return false;
            }
        });
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                FrameLoader loader = new FrameLoader(getActivity());
                frames = loader.readFramesFromAsset();
                // Sent only after frames is assigned, so setUpAdapter sees the loaded list.
                handler.sendEmptyMessage(0);
            }
        });
        thread.start();
    }
}
