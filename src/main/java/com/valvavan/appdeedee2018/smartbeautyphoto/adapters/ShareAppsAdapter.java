/*
 * Shows a list of apps, given as ResolveInfo entries, each with its icon and label, and reports
 * which row was tapped. Icons and labels are looked up through the supplied PackageManager each
 * time a row is bound, so the caller keeps the ResolveInfo list and uses the reported position to
 * pick the app. The click listener is optional and is checked on every tap.
 */
package com.valvavan.appdeedee2018.smartbeautyphoto.adapters;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvavan.appdeedee2018.smartbeautyphoto.AppConfigs;
import com.valvavan.appdeedee2018.smartbeautyphoto.R;

import java.util.List;

public class ShareAppsAdapter extends RecyclerView.Adapter<ShareAppsAdapter.ShareAppViewHolder> {
    private PackageManager packageManager;
    private LayoutInflater inflater;
    private List<ResolveInfo> resolveInfos;
    private OnItemClickListener itemClickListener;

    public ShareAppsAdapter(Context context, PackageManager packageManager, List<ResolveInfo> resolveInfos) {
        inflater = LayoutInflater.from(context);
        this.resolveInfos = resolveInfos;
        this.packageManager = packageManager;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public ShareAppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.share_app_item, parent, false);
        return new ShareAppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ShareAppViewHolder holder, final int position) {
        ResolveInfo ri = resolveInfos.get(position);
        // loadIcon and loadLabel query the PackageManager on the UI thread at every bind, so rows
        // scrolled back into view repeat the lookup.
        Drawable icon = ri.loadIcon(packageManager);
        holder.icon.setImageDrawable(icon);
        holder.label.setText(ri.loadLabel(packageManager));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClicked(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return resolveInfos == null ? 0 : resolveInfos.size();
    }

    class ShareAppViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView label;

        ShareAppViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.share_intent_item_icon);
            label = (TextView) itemView.findViewById(R.id.share_intent_item_text);
            // The typeface from the AppConfigs singleton is applied once per holder, not on each
            // bind, and recycled rows keep it.
            label.setTypeface(AppConfigs.getInstance().APP_TYPE_FACE);
        }
    }
}
